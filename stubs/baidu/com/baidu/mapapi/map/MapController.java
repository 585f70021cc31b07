// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
	}

	/**
	 * The level is ignored here, while the SDK zooms the map.
	 */
	public void setZoom(float level) {
	}
}
