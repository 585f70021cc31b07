/*
 * Receives location fixes for the meeting address screen and stores each latitude and longitude on
 * the activity as the start point, which the map button later passes to the map screen.
 */
package com.dalsalio.meeting.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalsalio.client.global.logGlobal;

final class MeetingAddressLocationListener implements BDLocationListener {
	
	final MeetingAddressActivity activity;
	
	MeetingAddressLocationListener(MeetingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation bdLocation) {
		if (bdLocation != null) {
			activity.startLatitude = bdLocation.getLatitude();
			activity.startLongitude = bdLocation.getLongitude();
			logGlobal.log("onReceiveLocation:"+activity.startLatitude+":"+activity.startLongitude);
		}
		// A new request is issued after every callback, including a null fix, so the activity's
		// start coordinates keep being refreshed.
		activity.locationHelper.requestLocation(activity.locationListener);
	}

	@Override
	public final void onReceivePoi(BDLocation bdLocation) {}
}
