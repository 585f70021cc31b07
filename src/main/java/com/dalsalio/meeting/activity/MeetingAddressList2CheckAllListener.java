/*
 * Listener that passes every checked change of its box straight to contactAdapter.setAllChecked on
 * MeetingAddressList2Activity; the button argument is ignored.
 */
package com.dalsalio.meeting.activity;

import android.widget.CompoundButton;

final class MeetingAddressList2CheckAllListener implements CompoundButton.OnCheckedChangeListener {
	final MeetingAddressList2Activity activity;
	
	MeetingAddressList2CheckAllListener(MeetingAddressList2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton cb, boolean checked) {
		// Select-all box that checks or unchecks every contact to match.
		activity.contactAdapter.setAllChecked(checked);
	}
}
