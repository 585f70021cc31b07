// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

/**
 * Answers a driving route search from its input: one plan holding one route from the start node
 * to the end node, delivered to the listener on the main thread after drivingSearch returns.
 */
public class MKSearch {
	private MKSearchListener listener = null;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int setDrivingPolicy(int policy) {
		return 0;
	}

	/** @return 0 when the search is accepted, -1 without a listener or a start/end point */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (listener == null || start == null || end == null || start.pt == null || end.pt == null)
			return -1;
		final MKSearchListener l = listener;
		// Builds a single straight route from the two nodes, while the SDK gets its routes from
		// Baidu's route service.
		final MKDrivingRouteResult result = new MKDrivingRouteResult(new MKRoutePlan(new MKRoute(start.pt, end.pt)));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onGetDrivingRouteResult(result, 0);
			}
		});
		return 0;
	}
}
