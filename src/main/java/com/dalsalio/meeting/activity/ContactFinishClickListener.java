/*
 * Click handler that closes the contact-details activity it was built with by calling finish on
 * it.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class ContactFinishClickListener implements View.OnClickListener {
    
	private final MeetingContactPeopleInfo activity;
	
	ContactFinishClickListener(MeetingContactPeopleInfo act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
