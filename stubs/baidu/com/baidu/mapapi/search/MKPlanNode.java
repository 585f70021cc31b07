// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** A start or end of a route search. */
public class MKPlanNode {
	public GeoPoint pt;
}
