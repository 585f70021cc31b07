/*
 * Opens ModifyPasswordActivity from the settings screen with an explicit intent. It uses
 * startActivity, not startActivityForResult, so no result comes back to settings.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

final class ModifyPasswordListener implements View.OnClickListener {

	final settingActivity activity;
	
	ModifyPasswordListener(settingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
        intent.setClass(this.activity, ModifyPasswordActivity.class);
        this.activity.startActivity(intent);
	}
}
