package com.dalsalio.meeting.model;

/**
 * Runs fetchWeather for the given address off the calling thread.
 */
final class StringCallThread extends Thread {
	final WeatherFetcher fetcher;
	final String addr;
	
	StringCallThread(final WeatherFetcher weatherFetcher, final String address) {
		this.fetcher = weatherFetcher;
		this.addr = address;
	}
	
	@Override
	public void run() {
		this.fetcher.fetchWeather(addr);
	}
}
