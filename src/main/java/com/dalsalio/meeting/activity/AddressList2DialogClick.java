package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

/**
 * Any button of this dialog imports the checked contacts; which button is ignored.
 */
final class AddressList2DialogClick implements DialogInterface.OnClickListener {

	final MeetingAddressList2Activity activity;

	AddressList2DialogClick(MeetingAddressList2Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MeetingAddressList2Activity.importContacts(activity);
	}
}
