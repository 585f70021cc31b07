// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Hands the trip to a map app on the device, through the standard geo: view intent for the end
 * point; throws when no app takes it.
 */
public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		GeoPoint end = para.endPoint;
		String point = end.getLatitudeE6() / 1E6 + "," + end.getLongitudeE6() / 1E6;
		// The SDK starts navigation in Baidu Map; here any app that takes a geo: view intent is
		// used.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(para.endName) + ")"));
		if (context.getPackageManager().resolveActivity(intent, 0) == null)
			throw new BaiduMapAppNotSupportNaviException();
		context.startActivity(intent);
	}
}
