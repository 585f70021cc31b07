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
	public void onReceiveLocation(BDLocation arg0) {

		// A null location only hides the progress. Either way location stops, so one confirm gives
		// one fix.
		if (arg0!=null) {
			final double lon = arg0.getLongitude();
			final double lat = arg0.getLatitude();
			RegistrationAActivity.submitLocation(activity, lat, lon);
		}else{
			activity.hideProgress();
		}
		activity.helper.stopLocation(activity.locationListener);
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {}

}
