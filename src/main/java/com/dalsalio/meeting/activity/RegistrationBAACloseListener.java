/*
 * Closes the sign-in screen by finishing its activity when the close button is clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * 签到界面关闭按钮listener
 * 
 *
 */
final class RegistrationBAACloseListener implements View.OnClickListener {
	
	final RegistrationBAAActivity activity;
	
	RegistrationBAACloseListener(RegistrationBAAActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finish();
	}

}
