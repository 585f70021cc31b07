/*
 * Finish button of the compose screen; it ends the activity without setting a result or asking
 * first.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class FinishWeiboListener implements android.view.View.OnClickListener {

	final MeetingSendWeiboActivity activity;
	
	FinishWeiboListener(MeetingSendWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
