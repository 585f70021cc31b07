/*
 * Finds the current city with the location helper, then downloads and parses its weather and calls
 * onWeatherReady on the UI thread. startLocation stores the activity and starts location with a
 * LocationReceiver, which stops location on a fix and starts a WeatherFetchThread with the city.
 * fetchWeather maps the city to a code, fetches the base URL plus code plus .html, reads the
 * weatherinfo object and posts the city, temperature range and icon. stopLocation ends both
 * location and any fetch thread. startLocation must come before fetchWeather because the stored
 * activity posts the result.
 */
package com.dalsalio.meeting.model;

import android.app.Activity;

import com.baidu.location.BDLocationListener;
import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.meeting.util.ErrorMessages;
import com.dalsalio.meeting.util.GlobalPrefs;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件:com.dalsalio.meeting.model.WeatherFetcher.java
 * 
 * 此类用于获取天气信息。主要的方法有：<br>startLocation方法，开启百度定位监听<br>
 * stopLocation方法，停止定位监听及获取天气的线程<br>
 * fetchWeather方法，根据城市从网络获取天气的JSON数据并解析，然后在UI线程中回调onWeatherReady<br>
 */
public abstract class WeatherFetcher
{
  /**
   * Package-visible so that LocationReceiver can stop it and replace fetchThread.
   */
  LocationHelper locationClient = new LocationHelper();
  Thread fetchThread = null;
  private Activity activity = null;
  public BDLocationListener locationListener = new LocationReceiver(this);

  /*
   * 停止地理位置的监听
   */
  public final void stopLocation() {
    this.locationClient.stopLocation(this.locationListener);
    if (this.fetchThread != null)
    {
      try
      {
        // Any exception from stopping the thread is ignored, and the reference is cleared either
        // way.
        this.fetchThread.stop();
      }
      catch (Exception e)
      {
      }
      this.fetchThread = null;
    }
  }

  /*
   * 启动监听地理位置
   */
  public final void startLocation(Activity activity) {
    this.activity= activity;
    this.locationClient.startLocation(activity, this.locationListener);
  }

  /*
   * 根据请求的地理位置，处理得到网页的地址 然后根据网页的地址进行解析
   */
  public final void fetchWeather(String city) {
    String result = null;
    String cityCode = WeatherCodes.toCityCode(city);
    // The base URL comes from the weatherurl preference, falling back to a default; the city code
    // and .html are appended to it.
    String url = GlobalPrefs.getStringPref("weatherurl", ErrorMessages.DEFAULT_WEATHER_URL) + cityCode + ".html";
    HttpGet get = new HttpGet(url);
    BasicHttpParams params = new BasicHttpParams();
    // 15-second connect and read timeouts; a timeout surfaces as an IOException and leaves result
    // null.
    HttpConnectionParams.setConnectionTimeout(params, 15000);
    HttpConnectionParams.setSoTimeout(params, 15000);
    DefaultHttpClient defaultHttpClient = new DefaultHttpClient(params);
    try {
      HttpResponse response = defaultHttpClient.execute(get);
      // Any status other than 200 leaves result null, and nothing is posted.
      if (response.getStatusLine().getStatusCode() == 200)
      {
        result = EntityUtils.toString(response.getEntity());
      }
    }
    catch (IOException e)
    {
      logGlobal.log("getWeather:" + e.toString());
    }
    // One client per fetch: its connections are closed once the reply is read.
    defaultHttpClient.getConnectionManager().shutdown();
    if (result != null)
    {
      try
      {
        JSONObject json = new JSONObject(result);
        // A missing key throws JSONException, which is swallowed, so a malformed reply posts
        // nothing.
        json = json.getJSONObject("weatherinfo");
        if (json != null)
        {
          String cityName = json.getString("city");
          String temp1 = json.getString("temp1");
          String temp2 = json.getString("temp2");
          String img = json.getString("img1");
          if ((cityName != null) && (temp1 != null) && (temp2 != null) && (img != null))
          {
            int lowTemp = stringAction.toNumber(temp1);
            int highTemp = stringAction.toNumber(temp2);
            int imageId = stringAction.toNumber(img);
            // The two numbers are joined as low～high followed by ℃; 3 and 12 give 3～12℃.
            String temperature = lowTemp+"～"+highTemp+ "℃";
            // Only icon numbers 0 to 31 are posted; any other value drops the whole result.
            if ((imageId >= 0) && (imageId < 32))
            {
              int imageResource = WeatherCodes.toIconResource(imageId);
              try
              {
                  // Posting to the UI thread lets subclasses touch views in onWeatherReady; any
                  // exception here, including a null activity when startLocation was never called,
                  // is ignored.
                  this.activity.runOnUiThread(new WeatherReadyTask(this,cityName,temperature,imageResource));
              }
              catch (Exception e)
              {
            	  
              }
            }
          }
        }
      }
      catch (JSONException e)
      {
    	  
      }
    }
  }

  /*
   * 天气获取完成后的回调
   */
  public abstract void onWeatherReady(String cityName, String temperature, int imageResource);
}
