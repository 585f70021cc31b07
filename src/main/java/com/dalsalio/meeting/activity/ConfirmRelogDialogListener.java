/*
 * Dialog button handler that first erases the stored shape password and then logs out, so the next
 * session starts without the pattern lock.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class ConfirmRelogDialogListener implements DialogInterface.OnClickListener {
	final CheckImageLockActivity activity;

	ConfirmRelogDialogListener(CheckImageLockActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CheckImageLockActivity.clearShapePassword(this.activity);
	    this.activity.logout();					
	}
}
