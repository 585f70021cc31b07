/*
 * Click listener that calls the static MeetingAddressActivity.startNavigation with its stored
 * activity; the clicked view is not used.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Starts Baidu Map navigation from the current position to the meeting address on click.
 */
final class MeetingAddressNaviListener implements View.OnClickListener {
	final MeetingAddressActivity activity;
	
	MeetingAddressNaviListener(MeetingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MeetingAddressActivity.startNavigation(activity);
	}
}
