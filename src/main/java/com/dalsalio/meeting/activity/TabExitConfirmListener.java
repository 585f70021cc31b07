/*
 * Click handler for a confirm dialog on the tab screen: it closes the dialog and has
 * MeetingTabActivity log in again through relogin, whatever button index arrived.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class TabExitConfirmListener implements DialogInterface.OnClickListener {

	final MeetingTabActivity activity;
	
	TabExitConfirmListener(MeetingTabActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The confirm dialog is closed before relogin runs.
		dialog.dismiss();
		activity.relogin();
	}

}
