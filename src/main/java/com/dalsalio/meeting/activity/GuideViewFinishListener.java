/*
 * Click handler that ends the guide screen: any click finishes the GuideViewActivity given to its
 * constructor.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class GuideViewFinishListener implements View.OnClickListener {
	final GuideViewActivity activity;
	
	GuideViewFinishListener(GuideViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
