package com.dalsalio.meeting.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class IndexWebViewClient extends WebViewClient {
    
	private final MeetingIndexActivity activity;
	
	IndexWebViewClient(MeetingIndexActivity act) {
		activity = act;
	}

	@Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Stays true after a failed load, until the retry button
		// clears it.
		activity.hasError=true;
    }
    
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Keeps every link inside this WebView.
        view.loadUrl(url);
        return true;
    }
	
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        
        // 加载完毕，如果有错误，显示重试控件
        if (activity.hasError) {
        	// On error, hide the page and show the retry button. cancelToast runs only for loads
        	// that finish without error.
        	activity.showToast("网络不给力");
        	activity.progressBar.setVisibility(View.GONE);
        	activity.progressLayout.setVisibility(View.VISIBLE);
        	activity.reloadButton.setVisibility(View.VISIBLE);
        	activity.webView.setVisibility(View.GONE);
        }
        else {
        	// 页面加载完成
        	activity.cancelToast();
        }
    }
}
