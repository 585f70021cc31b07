/*
 * Keeps page loads for the meeting address screen inside its WebView and switches to the retry
 * view once a load has failed.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MeetingAddressWebViewClient extends WebViewClient {
	
	final MeetingAddressActivity activity;
	
	MeetingAddressWebViewClient(MeetingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// hasError is set only by onReceivedError, so the error view appears only after a
		// failed load.
		if (activity.hasError) {
			MeetingAddressActivity.showToast(activity, "网络不给力");
			activity.progressBar.setVisibility(View.GONE);
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.reloadView.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Only the flag is set here; the toast and the retry view follow when onPageFinished runs
		// for the same load.
		activity.hasError = true;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in this view and returning true keeps link navigation inside the app's
		// WebView instead of handing it to another app.
		view.loadUrl(url);
		return true;
	}
}
