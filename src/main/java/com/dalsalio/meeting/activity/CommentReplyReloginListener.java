/*
 * Dialog button handler that takes the user from the comment reply screen back to login, through
 * the static MeetingCommentReplyActivity.returnToLogin with the activity captured at construction.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class CommentReplyReloginListener implements DialogInterface.OnClickListener {
    
	private final MeetingCommentReplyActivity activity;
	
    CommentReplyReloginListener(MeetingCommentReplyActivity act) {
    	activity = act;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {	
		// The button index is ignored, so every button of this dialog closes it and returns to
		// the login screen.
		dialog.dismiss();
        MeetingCommentReplyActivity.returnToLogin(activity);
	}
}
