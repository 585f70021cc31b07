/*
 * Closes the compose screen by finishing its activity on any click, with no confirmation and no
 * result set.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class CloseWeiboListener implements android.view.View.OnClickListener {

	final MeetingSendWeiboActivity activity;
	
	CloseWeiboListener(MeetingSendWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
	
}
