/*
 * Click listener for the guide screen that finishes GuideViewActivity at once, whatever view was
 * clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Closes the guide screen on click; no state is saved.
 */
final class GuideViewSkipListener implements View.OnClickListener {
	
	final GuideViewActivity activity;
	
	GuideViewSkipListener(GuideViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
