/*
 * WeatherFetcher subclass that forwards the city, temperature text and weather code it receives,
 * with its stored activity, to the static mainActivity.showWeather.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.meeting.model.WeatherFetcher;

final class MainWeatherFetcher extends
        WeatherFetcher {

    final mainActivity activity;

    MainWeatherFetcher(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onWeatherReady(String city,
                                          String temperate, int weatherCode) {
        mainActivity.showWeather(activity, city, temperate,
                weatherCode);
    }
}
