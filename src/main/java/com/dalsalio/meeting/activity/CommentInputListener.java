/*
 * Puts the comment input back to its idle look when refreshed: shows the edit icon, drops focus
 * and closes the soft keyboard.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CommentInputListener implements Refreshable {

	final MeetingCommentActivity activity;

	CommentInputListener(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void refresh() {
		activity.editIcon.setVisibility(View.VISIBLE);
    	activity.commentEdit.clearFocus();
    	// The keyboard is hidden using the field's window token, so the field must still be
    	// attached to a window.
    	InputMethodManager imm = (InputMethodManager) activity.getSystemService(
    			Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(),
    			InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
