/*
 * Passes WebView load progress to MeetingAgendaActivity.updateProgress so the agenda screen can
 * show it.
 */
package com.dalsalio.meeting.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AgendaChromeClient extends WebChromeClient {

	final MeetingAgendaActivity activity;
	
	AgendaChromeClient(MeetingAgendaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		MeetingAgendaActivity.updateProgress(activity, progress);
	}
}
