/*
 * Opens BaiduMapActivity with the meeting's destination coordinates as extras, plus the user's
 * current position when one is known.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

final class MeetingAddressMapClickListener implements View.OnClickListener {
	
	final MeetingAddressActivity activity;
	
	MeetingAddressMapClickListener(MeetingAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("dLatitude", activity.endLatitude);
		intent.putExtra("dLongitude", activity.endLongitude);
		
		// Zero serves as the "not located yet" value, so a start point with either coordinate
		// exactly 0 is left out and the map receives only the destination.
		if (activity.startLatitude != 0 && activity.startLongitude != 0) {
			intent.putExtra("dMeLatitude", activity.startLatitude);
			intent.putExtra("dMeLongitude", activity.startLongitude);
		}

		intent.setClass(activity, BaiduMapActivity.class);
		activity.startActivity(intent);
	}
}
