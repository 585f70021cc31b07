package com.dalsalio.meeting.activity;

import android.view.View;

final class SettingsActionListener implements View.OnClickListener {
	final settingActivity activity;

	SettingsActionListener(settingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		settingActivity.showPasswordDialog(activity);
	}
}
