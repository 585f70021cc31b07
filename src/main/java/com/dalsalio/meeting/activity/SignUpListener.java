/*
 * Opens SignUpActivity from settings through an explicit intent with startActivity, so no result
 * comes back to the settings screen.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

final class SignUpListener implements View.OnClickListener {
	final settingActivity activity;

	SignUpListener(settingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		Intent intent = new Intent();
        intent.setClass(this.activity, SignUpActivity.class);
        this.activity.startActivity(intent);
	}
}
