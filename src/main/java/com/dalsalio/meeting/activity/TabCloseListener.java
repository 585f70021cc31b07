/*
 * Closes the tab screen by finishing MeetingTabActivity when its close view is clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class TabCloseListener implements android.view.View.OnClickListener {

	final MeetingTabActivity activity;
	
	TabCloseListener(MeetingTabActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
