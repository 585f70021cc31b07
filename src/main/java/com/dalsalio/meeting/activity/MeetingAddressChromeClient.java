/*
 * Forwards page-loading progress to the meeting address screen: each change, from 0 to 100, is
 * passed to MeetingAddressActivity.updateProgress.
 */
package com.dalsalio.meeting.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class MeetingAddressChromeClient extends WebChromeClient {
	
	final MeetingAddressActivity activity;
	
	MeetingAddressChromeClient(MeetingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		MeetingAddressActivity.updateProgress(activity, newProgress);
	}
}
