package com.dalsalio.meeting.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位回调
 * 
 *
 */
final class RegistrationLocationListener implements BDLocationListener {

	final RegistrationAActivity activity;
	
	RegistrationLocationListener(RegistrationAActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {

		// A null location only hides the progress. Either way location stops, so one confirm gives
		// one fix.
		if (location!=null) {
			final double lon = location.getLongitude();
			final double lat = location.getLatitude();
			RegistrationAActivity.submitLocation(activity, lat, lon);
		}else{
			activity.hideProgress();
		}
		activity.helper.stopLocation(activity.locationListener);
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {}

}
