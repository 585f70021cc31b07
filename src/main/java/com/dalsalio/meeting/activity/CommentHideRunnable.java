/*
 * Hides the activity's message view when run.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class CommentHideRunnable implements Runnable {

	final MeetingCommentActivity activity;

	CommentHideRunnable(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.messageView.setVisibility(View.GONE);
	}
}
