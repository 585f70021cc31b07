/*
 * Wi-Fi switch on the settings screen. When Wi-Fi is enabled, it turns it off through
 * settingActivity and shows the closed icon. Otherwise it opens the system wireless settings with
 * request code 1 and leaves the icon unchanged.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dalsalio.meeting.R;

final class WifiToggleListener implements View.OnClickListener {
	
	final settingActivity activity;

	WifiToggleListener(settingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(settingActivity.getWifiManager(activity).isWifiEnabled()){
			settingActivity.disableWifi(activity);
			activity.wifiImage.setImageResource(R.drawable.ic_setting_close);
		}
		else{
			// 跳转到系统的无线设置界面（此界面有打开wifi功能）
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			activity.startActivityForResult(intent, 1);
		}
	}
}
