package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Forwards taps on the search button to the activity's search().
 */
final class AddressListSearchClick implements View.OnClickListener {

	final MeetingAddressListActivity activity;

	AddressListSearchClick(MeetingAddressListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.search();
	}
}
