/*
 * Receives one location fix for BaiduMapActivity, stores the coordinates and plans a driving route
 * from them.
 */
package com.dalsalio.meeting.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalsalio.client.global.logGlobal;

final class BaiduLocationListener implements BDLocationListener {

	final BaiduMapActivity activity;

	BaiduLocationListener(BaiduMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onReceiveLocation(BDLocation location) {
		if(location != null) {
			activity.meLongitude = location.getLongitude();
            activity.meLatitude = location.getLatitude();
            activity.searchDrivingRoute(activity.meLatitude, activity.meLongitude);
            logGlobal.log("onReceiveLocation:"+location.getLatitude()+":"+location.getLongitude());
		}
        // Location is stopped after every callback, even a null one, so each BaiduMapButtonClick
        // yields at most one route search.
        activity.locator.stopLocation(activity.locationListener);
	}

	/**
	 * POI callbacks are ignored.
	 */
	@Override
	public final void onReceivePoi(BDLocation location) {}
}
