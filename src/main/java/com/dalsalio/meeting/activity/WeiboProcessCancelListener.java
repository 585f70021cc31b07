/*
 * Runs when the compose screen's progress dialog is cancelled: it cancels the socket task for the
 * pending post, then dismisses the progress dialog.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.layout.processDlgAction;

final class WeiboProcessCancelListener implements processDlgAction.onProcessDialogListener {

	final MeetingSendWeiboActivity activity;
	
	WeiboProcessCancelListener(MeetingSendWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onCancelled(){
		activity.socketManager.cancelAsyncTask();
		activity.processDialog.dismissDialog();
	}
	
}
