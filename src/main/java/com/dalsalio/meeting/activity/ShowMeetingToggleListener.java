/*
 * Flips the per-user "bShowMeeting" flag and its icon, then sets the settings screen's result by
 * comparing the value before this click with activity.showMeetingEnabled.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.view.View;

import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.UserPrefs;

final class ShowMeetingToggleListener implements View.OnClickListener {
	final settingActivity activity;

	ShowMeetingToggleListener(settingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		boolean bShowMeeting = UserPrefs.getUserBool(activity, "bShowMeeting");
		if(bShowMeeting){
			activity.showMeetingImage.setImageResource(R.drawable.ic_setting_close);
			UserPrefs.setUserBool(activity, "bShowMeeting", false);
		}
		else{
			activity.showMeetingImage.setImageResource(R.drawable.ic_setting_open);
			UserPrefs.setUserBool(activity, "bShowMeeting", true);
		}
		// Result 2 is set when the pre-click value equals showMeetingEnabled, so the stored flag
		// now differs from it. A second click back to that value sets RESULT_CANCELED instead.
		if(activity.showMeetingEnabled == bShowMeeting){
			activity.setResult(2);
		}
		else{
			activity.setResult(Activity.RESULT_CANCELED);
		}
	}
}
