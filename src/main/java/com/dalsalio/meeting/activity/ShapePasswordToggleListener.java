/*
 * Toggles the per-user "bUseShapePassword" flag from settings and updates its icon. Turning it off
 * always succeeds. Turning it on needs a saved "ShapePassword" and also forces the global
 * "autologin" preference to true. Without a saved pattern, an alert asks the user to set one first
 * and neither the flag nor the icon changes.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.UserPrefs;

final class ShapePasswordToggleListener implements View.OnClickListener {
	final settingActivity activity;

	ShapePasswordToggleListener(settingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(UserPrefs.getUserBool(activity, "bUseShapePassword")){
			activity.shapePasswordImage.setImageResource(R.drawable.ic_setting_close);
			UserPrefs.setUserBool(activity, "bUseShapePassword", false);
		}
		else{
			String shapePassword = UserPrefs.getUserString(activity, "ShapePassword");
			if(shapePassword!= null ){
				GlobalPrefs.setBoolPref("autologin", true);
				activity.shapePasswordImage.setImageResource(R.drawable.ic_setting_open);
				UserPrefs.setUserBool(activity, "bUseShapePassword", true);
			}
			else 
				showDlgAction.showAlertDialog(activity, "请先设置手势密码");
		}
	}
}
