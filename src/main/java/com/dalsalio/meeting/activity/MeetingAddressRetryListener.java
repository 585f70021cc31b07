/*
 * Retry button handler: when no load is showing (progress bar gone), it clears the error flag,
 * shows the progress views, hides the retry view and reloads the page.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class MeetingAddressRetryListener implements View.OnClickListener {
	
	final MeetingAddressActivity activity;
	
	MeetingAddressRetryListener(MeetingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.progressBar.getVisibility() == View.GONE) {
			activity.hasError = false;
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.reloadView.setVisibility(View.GONE);
			activity.webView.reload();
		}
	}
}
