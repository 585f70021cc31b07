/*
 * Close button of the profile edit screen; like the back button, it only finishes the activity, so
 * unsaved input is dropped.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class ProfileCloseListener implements android.view.View.OnClickListener {

	final MeetingUpdateProfileActivity activity;
	
	ProfileCloseListener(MeetingUpdateProfileActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
	
}
