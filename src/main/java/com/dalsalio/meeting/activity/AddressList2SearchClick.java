package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Forwards taps on the search button to the activity's search().
 */
final class AddressList2SearchClick implements View.OnClickListener {

	final MeetingAddressList2Activity activity;

	AddressList2SearchClick(MeetingAddressList2Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.search();
	}
}
