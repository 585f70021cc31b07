/*
 * Opens settingActivity's password dialog through its static showPasswordDialog, passing the
 * activity held here.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class ShapePasswordSetupListener implements View.OnClickListener {
	final settingActivity activity;

	ShapePasswordSetupListener(settingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		settingActivity.showPasswordDialog(activity);
	}
}
