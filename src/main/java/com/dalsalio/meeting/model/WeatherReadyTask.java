/*
 * Carries a finished weather result as a Runnable. The values are fixed in final fields at
 * construction, so onWeatherReady receives exactly what the fetching thread captured, whichever
 * thread runs it.
 */
package com.dalsalio.meeting.model;

/**
 * Runnable that hands a city, its temperature text and its icon to onWeatherReady, e.g. when
 * posted to another thread.
 */
final class WeatherReadyTask implements Runnable {
	final WeatherFetcher fetcher;
	final String cityName;
	final String temperature;
	final int imageResource;
	
	WeatherReadyTask(final WeatherFetcher weatherFetcher, final String city, final String temperature, final int imageResource) {
		this.fetcher = weatherFetcher;
		this.cityName = city;
		this.temperature = temperature;
		this.imageResource = imageResource;
	}
	
	@Override
	public void run() {
		this.fetcher.onWeatherReady(cityName, temperature, imageResource);
	}
}
