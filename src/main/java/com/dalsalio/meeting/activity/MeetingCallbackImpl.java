package com.dalsalio.meeting.activity;

import com.dalsalio.meeting.model.WeatherFetcher;

final class MeetingCallbackImpl extends
        WeatherFetcher {

    final mainActivity activity;

    MeetingCallbackImpl(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onWeatherReady(String gprs,
                                          String temperate, int weatherCode) {
        mainActivity.showWeather(activity, gprs, temperate,
                weatherCode);
    }
}
