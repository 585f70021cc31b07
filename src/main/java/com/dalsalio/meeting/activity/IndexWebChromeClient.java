/*
 * Passes each progress update from the index WebView to MeetingIndexActivity.setLoadProgress.
 */
package com.dalsalio.meeting.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class IndexWebChromeClient extends WebChromeClient {
    
	private final MeetingIndexActivity activity;
	
	IndexWebChromeClient(MeetingIndexActivity act) {
		activity = act;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.setLoadProgress(newProgress);
	}
}
