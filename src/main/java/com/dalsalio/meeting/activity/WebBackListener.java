/*
 * Back button handler that only finishes the web activity, returning to the screen below it.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class WebBackListener implements View.OnClickListener{
	final webActivity activity;

	WebBackListener(webActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v){
		this.activity.finish();
	}
	
}
