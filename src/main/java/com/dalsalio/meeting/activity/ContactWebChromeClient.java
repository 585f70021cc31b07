/*
 * Forwards each page-load progress update from the contact WebView to
 * MeetingContactActivity.updateProgress, along with the activity.
 */
package com.dalsalio.meeting.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ContactWebChromeClient extends WebChromeClient {
    
	private final MeetingContactActivity activity;
	
	ContactWebChromeClient(MeetingContactActivity act) {
		activity = act;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		MeetingContactActivity.updateProgress(activity, newProgress);
	}
}
