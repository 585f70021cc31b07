/*
 * Closes MeetingCommentActivity when clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class CommentFinishClick implements View.OnClickListener {

	final MeetingCommentActivity activity;

	CommentFinishClick(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
