/*
 * Wraps one Baidu LocationClient. startLocation creates and configures it on first use, starts it
 * and requests a fix; requestLocation asks again while it is started; stopLocation unregisters the
 * listener, stops the client and drops it so the next start builds a new one. The client is kept
 * between calls, so the listener given at creation keeps receiving results until stopLocation.
 */
package com.dalsalio.meeting.model;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalsalio.client.global.logGlobal;

public final class LocationHelper {
	private LocationClient locClient = null;
	
	/**
	 * Later calls reuse the existing client and ignore the listener passed, since registration
	 * happens only when the client is created.
	 */
	public final void startLocation(final Context context, final BDLocationListener bdLocationListener) {
		if (locClient == null) {
			locClient = new LocationClient(context); // 创建LocationClient
			locClient.registerLocationListener(bdLocationListener); // 注册监听函数
            // 设置参数
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);//设置使用gps
			option.setAddrType("all");//返回的定位结果包含地址信息
			option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
			option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
			option.disableCache(true);//禁止启用缓存定位
			option.setPoiNumber(2);//最多返回POI个数	
			option.setPoiDistance(1000);//poi查询距离		
			option.setPoiExtraInfo(false);//不需要POI的电话和地址等详细信息	
			locClient.setLocOption(option); 
		}

		if (!locClient.isStarted())
			locClient.start(); // start之后还需requestLocation发起定位
									// 发起定位，要先判断client是否start
		if (locClient != null && locClient.isStarted())
			locClient.requestLocation(); // 发起定位
		else
			logGlobal.log("locClient is null or not started");
	}
	
	/**
	 * Asks a started client for the next fix; the listener was registered by startLocation.
	 */
	public final void requestLocation(final BDLocationListener bdLocationListener) {
		if (locClient != null && locClient.isStarted())
			locClient.requestLocation(); // 发起定位
		else
			logGlobal.log("locClient is null or not started");
	}

	/**
	 * The listener should be the one registered by startLocation; afterwards requestLocation only
	 * logs until startLocation runs again.
	 */
	public final void stopLocation(final BDLocationListener bdLocationListener) {
        if(locClient != null) {
            locClient.unRegisterLocationListener(bdLocationListener); // 注销监听函数
            locClient.stop(); // 关闭client
            locClient = null;
        }		
	}
}
