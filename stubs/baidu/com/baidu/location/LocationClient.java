// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The device's position comes from the system properties location.latitude, location.longitude
 * and location.city. After start() or requestLocation() each registered listener gets one fix on
 * the main thread: the first fix after start() at once, later ones one scan span apart. Nothing is
 * reported while latitude or longitude is unset.
 */
public class LocationClient {
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;
	private boolean delivered = false;
	/**
	 * Builds the fix from system properties in this stub, while the Baidu SDK gets the device's
	 * position from its own positioning service.
	 */
	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			String lat = System.getProperty("location.latitude");
			String lon = System.getProperty("location.longitude");
			if (!started || lat == null || lon == null)
				return;
			delivered = true;
			BDLocation location = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lon),
					System.getProperty("location.city"));
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(location);
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		delivered = false;
		schedule();
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	/** @return 0 when a fix is on its way, 1 when the client is not started */
	public int requestLocation() {
		if (!started)
			return 1;
		schedule();
		return 0;
	}

	private void schedule() {
		handler.removeCallbacks(deliver);
		handler.postDelayed(deliver, delivered ? Math.max(option.scanSpan, 1000) : 0);
	}
}
