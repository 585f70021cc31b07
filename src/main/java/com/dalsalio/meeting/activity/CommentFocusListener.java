/*
 * Hides the edit icon while the comment field has focus; losing focus leaves it alone, as other
 * code restores it.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class CommentFocusListener implements View.OnFocusChangeListener {

	final MeetingCommentActivity activity;

	CommentFocusListener(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus)
			activity.editIcon.setVisibility(View.GONE);
	}
}
