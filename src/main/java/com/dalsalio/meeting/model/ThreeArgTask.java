package com.dalsalio.meeting.model;

/**
 * Runnable that hands a city, its weather JSON and a retry count to onWeatherReady, e.g. when
 * posted to another thread.
 */
final class ThreeArgTask implements Runnable {
	final WeatherFetcher fetcher;
	final String cityName;
	final String weatherJson;
	final int retryCount;
	
	ThreeArgTask(final WeatherFetcher weatherFetcher, final String city, final String json, final int retry) {
		this.fetcher = weatherFetcher;
		this.cityName = city;
		this.weatherJson = json;
		this.retryCount = retry;
	}
	
	@Override
	public void run() {
		this.fetcher.onWeatherReady(cityName, weatherJson, retryCount);
	}
}
