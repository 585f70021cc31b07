/*
 * Starts a location request on each click; the result arrives in the activity's locationListener.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class BaiduMapButtonClick implements View.OnClickListener {

	final BaiduMapActivity activity;

	BaiduMapButtonClick(BaiduMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.locator.startLocation(activity.getApplicationContext(), activity.locationListener);
	}
}
