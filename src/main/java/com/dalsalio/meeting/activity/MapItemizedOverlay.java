/*
 * Overlay of markers on a Baidu map view for BaiduMapActivity. Marker taps are printed to standard
 * output and reported as handled, while taps on the map itself are passed to the base class.
 */
package com.dalsalio.meeting.activity;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MapItemizedOverlay extends ItemizedOverlay {

	final BaiduMapActivity activity;
	
    public MapItemizedOverlay(BaiduMapActivity activity,Drawable marker,MapView mapView) {
            super(marker, mapView);
            this.activity = activity;
    }
    
    @Override
    protected final boolean onTap(int index) {
            //在此处理item点击事件
            System.out.println("item onTap: "+index);
            // Returning true reports the item tap as handled.
            return true;
    }
    
    @Override
    public final boolean onTap(GeoPoint pt, MapView mMapView) {
            //在此处理MapView的点击事件
            super.onTap(pt,mMapView);
            // False is returned whatever the base class returned.
            return false;
    }
}
