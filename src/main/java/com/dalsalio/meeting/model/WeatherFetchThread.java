/*
 * Each instance fetches once for one city. start() must be called rather than run(), since run()
 * would do the fetch on the caller's thread.
 */
package com.dalsalio.meeting.model;

/**
 * Runs fetchWeather for the given address off the calling thread.
 */
final class WeatherFetchThread extends Thread {
	final WeatherFetcher fetcher;
	final String city;
	
	WeatherFetchThread(final WeatherFetcher weatherFetcher, final String city) {
		this.fetcher = weatherFetcher;
		this.city = city;
	}
	
	@Override
	public void run() {
		this.fetcher.fetchWeather(city);
	}
}
