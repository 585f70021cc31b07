/*
 * Location callback for WeatherFetcher: on a fix it takes the city name, stores it as
 * Default_City, stops location updates and starts a WeatherFetchThread for that city. If the
 * location or its city is null, the stored Default_City is used instead.
 */
package com.dalsalio.meeting.model;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalsalio.meeting.util.GlobalPrefs;

/**
 * 文件:com.dalsalio.meeting.model.LocationReceiver.java
 * 
 * 此类为与Baidu定位监听连接采用的监听类，它需要onReceiveLocation和onReceivePoi两个方法。<br>
 * 其中onReceiveLocation方法中取得所在城市并保存为默认城市，定位失败时使用已保存的默认城市，<br>
 * 然后停止定位并启动线程获取天气。onReceivePoi方法不做处理
 */
final class LocationReceiver
  implements BDLocationListener
{
  final WeatherFetcher fetcher;

  LocationReceiver(WeatherFetcher weatherFetcher)
  {
    this.fetcher = weatherFetcher;
  }

  public final void onReceiveLocation(BDLocation location)
  {
    String city = null;
    if (location != null)
    {
      city = location.getCity();
      if ((city != null) && (!city.equals("")))
      {
        // Every 市 character is removed before the name is saved and used.
        city = city.replace("市", "");
        GlobalPrefs.setStringPref("Default_City", city);
      }
    }
    String cityName = city;
    if (city == null)
      cityName = GlobalPrefs.getStringPref("Default_City", null);
    // Location stops after this first fix is handled.
    this.fetcher.locationClient.stopLocation(this.fetcher.locationListener);
    // The fetch runs on its own thread; fetchThread is kept so that WeatherFetcher.stopLocation
    // can stop it.
    this.fetcher.fetchThread = new WeatherFetchThread(fetcher,cityName);
    this.fetcher.fetchThread.start();
  }

  public final void onReceivePoi(BDLocation location)
  {
  }
}
