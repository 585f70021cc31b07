/*
 * A deadline timer: setWaitTime and start must come before isTimeOut, which compares elapsed
 * wall-clock milliseconds with the wait.
 */
package com.dalsalio.client.common;

/**
 * An overall deadline: start() begins the wait, isTimeOut() says whether it has passed.
 */
public class timeoutAction {

	private long waitTime = 0;
	private long startTime = 0;

	public void setWaitTime(int ms) {
		waitTime = ms;
	}

	public void start() {
		startTime = System.currentTimeMillis();
	}

	public boolean isTimeOut() {
		// Before start, startTime is 0, so the elapsed time is the whole clock value and this
		// reports a timeout.
		return System.currentTimeMillis() - startTime >= waitTime;
	}
}
