/*
 * Handles the title bar button of MeetingTabActivity by checking which child activity is showing.
 * The weibo tab opens the post composer or explains that posting is off, the two registration tabs
 * reload, and every other tab opens the personal center. Screens are started on the tab activity,
 * so their results return to MeetingTabActivity rather than to the child.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.util.ErrorMessages;
import com.dalsalio.meeting.util.GlobalPrefs;

/**
 * The tab bar button's action depends on which tab is showing; with no current activity it does
 * nothing.
 */
final class TabProfileClickListener implements android.view.View.OnClickListener {

	final MeetingTabActivity activity;
	
	TabProfileClickListener(MeetingTabActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		// Null before any tab is showing, in which case the click is ignored.
		Activity current = activity.getCurrentActivity();
		if(current != null){
			if(current instanceof MeetingWeiboActivity){
				// Posting is allowed only when "weiboswitch" is "1"; a missing pref defaults to
				// "0".
				String weiboFlag = GlobalPrefs.getStringPref("weiboswitch", "0");
				// compareTo equal to 0 is an exact match, so values like " 1" or "01" count as
				// off.
				if(weiboFlag.compareTo("1") == 0){
					Intent intent = new Intent();
					// functionno 901 and request code 14 go with the post screen.
					intent.putExtra("functionno", 901);
					intent.setClass(activity, MeetingSendWeiboActivity.class);
					// Request code 14 arrives at MeetingTabActivity, which then calls the weibo
					// tab's refresh.
					activity.startActivityForResult(intent, 14);
				}
				else{
					// The message is the disabled prefix followed by the feature name.
					showDlgAction.showInfoDialog(activity, "信息", ErrorMessages.getDisabledPrefix()+"微博功能");
				}
			}
			else if(current instanceof RegistrationAActivity){
				// Registration tabs reload their data in place instead of opening a screen.
				((RegistrationAActivity) current).loadRecords();
			}
			else if(current instanceof RegistrationBActivity){
				((RegistrationBActivity) current).reload();
			}
			else{
				// Any other tab opens the personal center with request code 2.
				Intent intent = new Intent();
				intent.setClass(activity, MeetingPersonalCenterActivity.class);
				activity.startActivityForResult(intent,2);			
			}
		}
	}
	
}
