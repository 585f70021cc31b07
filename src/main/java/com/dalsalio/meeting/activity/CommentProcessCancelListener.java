/*
 * Cancels the running socket request when the user dismisses the progress dialog, then closes the
 * dialog.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.layout.processDlgAction;

final class CommentProcessCancelListener implements processDlgAction.onProcessDialogListener {

	final MeetingCommentActivity activity;

	CommentProcessCancelListener(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onCancelled() {
		activity.socketManager.cancelAsyncTask();
		activity.dialogAction.dismissDialog();
	}
}
