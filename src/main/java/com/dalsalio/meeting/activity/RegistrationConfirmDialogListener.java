/*
 * Starts the sign-in location request once the user confirms the dialog: it shows a progress
 * message, then starts locating with the activity's location listener, which receives the result.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

/**
 * 确认弹框点击后开始定位
 * 
 *
 */
final class RegistrationConfirmDialogListener implements DialogInterface.OnClickListener {
	
	final RegistrationAActivity activity;
	
	RegistrationConfirmDialogListener(RegistrationAActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showProgress("正在请求数据，请等待......");
		activity.helper.startLocation(activity.getApplicationContext(),activity.locationListener);
	}

}
