/*
 * Passes the WebView load progress, 0 to 100, to webTabActivity.updateProgress for the tab
 * activity held here.
 */
package com.dalsalio.meeting.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebTabProgressClient extends WebChromeClient {
	final webTabActivity activity;
	
	WebTabProgressClient(webTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(WebView webview, int progress){
		webTabActivity.updateProgress(this.activity, progress);
	}
}
