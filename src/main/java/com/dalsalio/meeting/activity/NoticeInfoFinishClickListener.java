/*
 * Click handler that closes the notice-info activity by calling finish on it.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class NoticeInfoFinishClickListener implements View.OnClickListener {
    
	private final MeetingNoticeInfoActivity activity;
	
	NoticeInfoFinishClickListener(MeetingNoticeInfoActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {		
		activity.finish();
	}
}
