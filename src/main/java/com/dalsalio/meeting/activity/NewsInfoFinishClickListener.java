/*
 * Click handler that closes the news-info activity by calling finish on it.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class NewsInfoFinishClickListener implements View.OnClickListener {
    
	private final MeetingNewsInfoActivity activity;
	
	NewsInfoFinishClickListener(MeetingNewsInfoActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
