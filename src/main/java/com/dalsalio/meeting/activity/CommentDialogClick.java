/*
 * Dismisses the dialog and sends MeetingCommentActivity back to the login screen.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class CommentDialogClick implements DialogInterface.OnClickListener {

	final MeetingCommentActivity activity;

	CommentDialogClick(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MeetingCommentActivity.returnToLogin(activity);
	}
}
