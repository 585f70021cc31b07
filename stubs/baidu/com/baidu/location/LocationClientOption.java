// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.location;

/** Only the scan span matters here; the other options have no meaning for the stand-in. */
public class LocationClientOption {
	int scanSpan = 0;

	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String type) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int ms) {
		scanSpan = ms;
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPoiDistance(float distance) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}
}
