/*
 * Click listener that holds the activity and, on any tap, calls its static showGroupDialog with
 * that activity; the tapped view is ignored.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Forwards taps on the group button to the activity's group dialog.
 */
final class AddressList2GroupClick implements View.OnClickListener {

	final MeetingAddressList2Activity activity;

	AddressList2GroupClick(MeetingAddressList2Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		MeetingAddressList2Activity.showGroupDialog(activity);
	}
}
