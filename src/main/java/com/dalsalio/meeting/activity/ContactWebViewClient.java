/*
 * Tracks load errors for the contact page and swaps in the retry view when a failed load finishes.
 * onReceivedError sets the activity's hasError flag. onPageFinished reads it, shows a toast, hides
 * the progress bar and WebView, and shows the reload button. ContactRetryClickListener clears the
 * flag and reloads.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContactWebViewClient extends WebViewClient {
    
	private final MeetingContactActivity activity;
	
	ContactWebViewClient(MeetingContactActivity act) {
		activity = act;
	}

	@Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.hasError=true;
    }
    
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Every link opens in this same WebView instead of going to another app; returning true
        // tells the WebView the load has been handled here.
        view.loadUrl(url);
        return true;
    }
	
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        
        // 加载完毕，如果有错误，显示重试控件
        if (activity.hasError) {
        	MeetingContactActivity.showToast(activity, "网络不给力");
        	activity.progressBar.setVisibility(View.GONE);
        	activity.progressLayout.setVisibility(View.VISIBLE);
        	activity.reloadButton.setVisibility(View.VISIBLE);
        	activity.webView.setVisibility(View.GONE);
        }
    }
}
