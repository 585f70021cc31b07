/*
 * Refreshes the tab headers each time the selected tab changes; the tag of the new tab is ignored.
 */
package com.dalsalio.meeting.activity;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {

	final MeetingTabActivity activity;
	
	TabChangeListener(MeetingTabActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onTabChanged(String tagName){
		activity.updateTabHeads();
	}

}
