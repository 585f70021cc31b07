/*
 * A click does nothing here; the activity passed to the constructor is only held in a field.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * 签到界面空按钮listener
 * 
 *
 */
final class RegistrationBAANoopClickListener implements View.OnClickListener {

	@SuppressWarnings("unused")
	final RegistrationBAAActivity activity;
	
	RegistrationBAANoopClickListener(RegistrationBAAActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {}
}
