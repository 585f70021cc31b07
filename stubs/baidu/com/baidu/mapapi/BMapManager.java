// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.mapapi;

import android.content.Context;

/** The map engine: nothing to start here, so any key is accepted. */
public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public void destroy() {
	}
}
