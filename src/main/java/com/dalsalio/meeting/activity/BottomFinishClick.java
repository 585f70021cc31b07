/*
 * Closes MeetingBottomActivity when the button is clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class BottomFinishClick implements View.OnClickListener {

	final MeetingBottomActivity activity;

	BottomFinishClick(MeetingBottomActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
