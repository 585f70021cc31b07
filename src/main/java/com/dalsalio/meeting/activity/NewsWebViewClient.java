package com.dalsalio.meeting.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NewsWebViewClient extends WebViewClient {
    
	private final MeetingNewsWebActivity activity;
	
	NewsWebViewClient(MeetingNewsWebActivity act) {
		activity = act;
	}

	@Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Set by any failed load until the retry button clears it.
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
        	// Hiding progressBar marks the error state. NewsWebRetryClickListener acts only
        	// while it is GONE.
        	activity.showToast("网络不给力");
        	activity.progressLayout.setVisibility(View.VISIBLE);
        	activity.progressBar.setVisibility(View.GONE);
        	activity.reloadButton.setVisibility(View.VISIBLE);
        	activity.webView.setVisibility(View.GONE);
        }
    }
}
