/*
 * Refreshes the tab icons of MeetingBottomActivity whenever the selected tab changes.
 */
package com.dalsalio.meeting.activity;

import android.widget.TabHost;

final class BottomTabChangeListener implements TabHost.OnTabChangeListener {

	final MeetingBottomActivity activity;

	BottomTabChangeListener(MeetingBottomActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onTabChanged(String tabId) {
		activity.updateTabIcons();
	}
}
