/*
 * Flips the global "autoupdate" preference on each click and swaps the settings screen's update
 * icon to match. The current value is read first, so a true value becomes false with the closed
 * icon, and a false value becomes true with the open icon.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

final class AutoUpdateToggleListener implements View.OnClickListener {
	final settingActivity activity;

	AutoUpdateToggleListener(settingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(GlobalPrefs.getBoolPref("autoupdate")){
			activity.updateImage.setImageResource(R.drawable.ic_setting_close);
			GlobalPrefs.setBoolPref("autoupdate", false);
		}
		else{
			activity.updateImage.setImageResource(R.drawable.ic_setting_open);
			GlobalPrefs.setBoolPref("autoupdate", true);
		}
	}
}
