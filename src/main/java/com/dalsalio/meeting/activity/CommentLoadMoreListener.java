/*
 * Turns pull gestures on the comment list into fetch requests, using the adapter's id range to
 * choose the starting id.
 */
package com.dalsalio.meeting.activity;

final class CommentLoadMoreListener implements BoolHandler {

	final MeetingCommentActivity activity;

	CommentLoadMoreListener(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean handle(boolean isPullDown) {
		// With ids 10 to 20 shown, pulling down asks for 21 in mode 1 (prepend), and pulling up
		// asks for 9 in mode 2 (append).
		if(isPullDown) {
			int commId = activity.adapter.getMaxId() + 1;
			activity.loadComments(commId, 1);
		} else {
			int commId = activity.adapter.getMinId() - 1;
			activity.loadComments(commId, 2);
		}
		// Always returns true, so every gesture counts as handled.
		return true;
	}
}
