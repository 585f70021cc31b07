/*
 * Ignores clicks; it stores the activity it was built with but does nothing when clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * 签到界面空按钮listener
 * 
 *
 */
final class RegistrationBAAEmptyClickListener implements View.OnClickListener {

	final RegistrationBAAActivity activity;

	RegistrationBAAEmptyClickListener(RegistrationBAAActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {}
}
