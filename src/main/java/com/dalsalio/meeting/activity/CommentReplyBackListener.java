/*
 * Back button handler for the comment reply screen that lets MeetingCommentReplyActivity record
 * its result and then closes that screen.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class CommentReplyBackListener implements View.OnClickListener {
    
    private final MeetingCommentReplyActivity activity;
        
    CommentReplyBackListener(MeetingCommentReplyActivity act) {
        activity = act;
    }

	@Override
	public final void onClick(View view) {
		// finishWithResult runs before finish() so whatever it records is in place when the screen
		// closes.
		activity.finishWithResult();
		activity.finish();
	}
}
