// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.mapapi.search;

/** Route search result: its plans. */
public class MKWalkingRouteResult {
	private final MKRoutePlan[] plans;

	MKWalkingRouteResult(MKRoutePlan... plans) {
		this.plans = plans;
	}

	public MKRoutePlan getPlan(int index) {
		return plans[index];
	}
}
