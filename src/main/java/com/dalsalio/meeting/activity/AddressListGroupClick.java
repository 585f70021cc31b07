/*
 * Button listener that passes the MeetingAddressListActivity it was built with to the static
 * showGroupDialog, ignoring which view was clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Forwards taps on the group button to the activity's group dialog.
 */
final class AddressListGroupClick implements View.OnClickListener {

	final MeetingAddressListActivity activity;

	AddressListGroupClick(MeetingAddressListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		MeetingAddressListActivity.showGroupDialog(activity);
	}
}
