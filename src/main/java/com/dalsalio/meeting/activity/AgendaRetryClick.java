/*
 * Reloads the agenda page after a failed load, restoring the progress display first.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class AgendaRetryClick implements View.OnClickListener {

	final MeetingAgendaActivity activity;

	AgendaRetryClick(MeetingAgendaActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// A visible progress bar means a load is already running, so repeated taps are ignored.
		if(activity.progressBar.getVisibility() == View.GONE) {
			// hasError is cleared before the reload so onPageFinished does not see the old
			// failure.
			activity.hasError = false;
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.reloadView.setVisibility(View.GONE);
			activity.webView.reload();
		}
	}
}
