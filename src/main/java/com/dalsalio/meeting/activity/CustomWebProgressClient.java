/*
 * WebChromeClient whose only job is reporting load progress to CustomWebActivity through its
 * static updateProgress method, on each progress callback from the WebView.
 */
package com.dalsalio.meeting.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CustomWebProgressClient extends WebChromeClient {

	final CustomWebActivity activity;

	CustomWebProgressClient(CustomWebActivity customwebactivity) {

		super();
		activity = customwebactivity;
	}

	/**
	 * Passes each progress value (0 to 100) on to the activity.
	 */
	public final void onProgressChanged(WebView webview, int progress) {
		
		CustomWebActivity.updateProgress(activity, progress);
	}

}
