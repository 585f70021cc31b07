package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Runs the address request again on click.
 */
final class MeetingAddressRefreshListener implements View.OnClickListener {
	final MeetingAddressActivity activity;
	
	MeetingAddressRefreshListener(MeetingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.requestAddress();
	}
}
