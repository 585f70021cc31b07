/*
 * Passes each progress update from the news WebView to MeetingNewsWebActivity.setLoadProgress.
 */
package com.dalsalio.meeting.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class NewsWebChromeClient extends WebChromeClient {
    
	private final MeetingNewsWebActivity activity;
	
	NewsWebChromeClient(MeetingNewsWebActivity act) {
		activity = act;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.setLoadProgress(newProgress);
	}
}
