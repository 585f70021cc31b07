package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class WeiboExitConfirmListener implements DialogInterface.OnClickListener {

	final MeetingSendWeiboActivity activity;
	
	WeiboExitConfirmListener(MeetingSendWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The confirm dialog is closed first, before relogin runs.
		dialog.dismiss();
		activity.relogin();
	}

}
