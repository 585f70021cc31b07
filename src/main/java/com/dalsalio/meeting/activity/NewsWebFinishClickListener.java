/*
 * Click handler that closes the news web activity by calling finish on it.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class NewsWebFinishClickListener implements View.OnClickListener {
    
	private final MeetingNewsWebActivity activity;
	
	NewsWebFinishClickListener(MeetingNewsWebActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {		
		activity.finish();
	}
}
