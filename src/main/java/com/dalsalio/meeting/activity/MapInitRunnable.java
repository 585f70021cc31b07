/*
 * Runnable that starts location updates through the map activity's locator, using the application
 * context and the activity's locationListener.
 */
package com.dalsalio.meeting.activity;

final class MapInitRunnable implements Runnable {
    
	private final BaiduMapActivity activity;
	
	MapInitRunnable(BaiduMapActivity act) {
		activity = act;
	}

	@Override
	public final void run() {		
        // 启动定位服务
		activity.locator.startLocation(activity.getApplicationContext(), activity.locationListener);
	}
}
