/*
 * Click handler that closes the personal-center activity by calling finish on it.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class PersonalCenterFinishClickListener implements View.OnClickListener {
    
	private final MeetingPersonalCenterActivity activity;
	
	PersonalCenterFinishClickListener(MeetingPersonalCenterActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
