/*
 * When the user cancels the progress dialog, this cancels the activity's running socket task and
 * then dismisses the dialog.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.layout.processDlgAction;

final class ProgressCancelListener  implements processDlgAction.onProcessDialogListener {
    
    private final MeetingCommentReplyActivity activity;
    
    ProgressCancelListener(MeetingCommentReplyActivity act) {
        activity = act;
    }

	@Override
	public final void onCancelled() {
		activity.socketManager.cancelAsyncTask();
		activity.dialogAction.dismissDialog();
	}
}
