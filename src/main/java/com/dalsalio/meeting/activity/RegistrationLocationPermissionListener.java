package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.layout.showDlgAction;

/**
 * 显示确认弹框
 * 
 *
 */
final class RegistrationLocationPermissionListener implements View.OnClickListener {
	
	final RegistrationAActivity activity;
	
	RegistrationLocationPermissionListener(RegistrationAActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Locating starts only if the user confirms, through the activity's locationConfirmListener.
		showDlgAction.showInfoDialogConfirm(activity, "确认",
				"自助签到需要对您进行定位，是否允许定位",
				activity.locationConfirmListener);
	}

}
