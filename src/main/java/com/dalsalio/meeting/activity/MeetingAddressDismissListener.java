/*
 * Dialog button handler that closes the dialog it belongs to and leaves the meeting address screen
 * open.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class MeetingAddressDismissListener implements DialogInterface.OnClickListener {
	final MeetingAddressActivity activity;
	
	MeetingAddressDismissListener(MeetingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
