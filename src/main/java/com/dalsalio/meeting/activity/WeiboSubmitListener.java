package com.dalsalio.meeting.activity;

import android.view.View;

final class WeiboSubmitListener implements android.view.View.OnClickListener {

	final MeetingSendWeiboActivity activity;
	
	WeiboSubmitListener(MeetingSendWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		// All checks and sending happen in sendContent; this listener checks nothing itself.
		activity.sendContent();
	}
	
}
