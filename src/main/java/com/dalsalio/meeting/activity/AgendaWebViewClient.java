/*
 * Tracks load errors for the agenda WebView: onReceivedError sets hasError, and onPageFinished
 * either swaps in the retry view and shows a toast, or cancels the toast.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AgendaWebViewClient extends WebViewClient {

	final MeetingAgendaActivity activity;
	
	AgendaWebViewClient(MeetingAgendaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The retry view shown here is hidden again by AgendaRetryClick, which also clears
		// hasError.
		super.onPageFinished(view, url);
		// onReceivedError sets hasError, so true here means this load failed and the retry
		// view replaces the page.
		if(activity.hasError) {
			MeetingAgendaActivity.showToast(activity, "网络不给力");
			activity.progressBar.setVisibility(View.GONE);
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.reloadView.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
		} else {
			MeetingAgendaActivity.cancelToast(activity);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.hasError = true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	   // Links load inside this WebView, and returning true stops the system from handing them to
	   // another app.
	   view.loadUrl(url);
       return true;
	}
}
