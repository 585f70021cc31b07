/*
 * Forwards the WebView load progress, which WebChromeClient reports from 0 to 100, to
 * webActivity.updateProgress for the held activity.
 */
package com.dalsalio.meeting.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebLoadProgressClient extends WebChromeClient {
	final webActivity activity;
	
	WebLoadProgressClient(webActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(WebView webview, int progress){
		webActivity.updateProgress(this.activity, progress);
	}
}
