/*
 * Ends the profile screen on click by finishing MeetingProfileActivity; nothing is saved or
 * returned.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class FinishProfileListener implements android.view.View.OnClickListener {

	final MeetingProfileActivity activity;
	
	FinishProfileListener(MeetingProfileActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
