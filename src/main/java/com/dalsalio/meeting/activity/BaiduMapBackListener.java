/*
 * Click handler that closes the map screen: any click finishes the BaiduMapActivity passed to its
 * constructor.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class BaiduMapBackListener implements View.OnClickListener {

	final BaiduMapActivity activity;
	
	BaiduMapBackListener(BaiduMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
