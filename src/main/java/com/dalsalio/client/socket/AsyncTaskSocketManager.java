/*
 * Static settings shared by every exchange (server address, timeout in seconds, retry count) plus
 * a per-instance list of running asyncTaskSocket tasks. startAsyncTask adds and starts a task,
 * each task removes itself through finished when it completes or is cancelled, and cancelAsyncTask
 * stops and forgets them all.
 */
package com.dalsalio.client.socket;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Runs socket exchanges against the one configured server. Several may be outstanding at once;
 * cancelAsyncTask stops them all and no callback follows.
 */
public class AsyncTaskSocketManager {

	private static String serverIp = null;
	private static int serverPort = 0;
	private static int timeOut = 15;//秒
	private static int retry = 3;

	/**
	 * Not synchronized; it is changed by startAsyncTask, cancelAsyncTask and the task callbacks
	 * that call finished.
	 */
	private final ArrayList<asyncTaskSocket> tasks = new ArrayList<asyncTaskSocket>();

	public static void setServer(String ip, int port) {
		serverIp = ip;
		serverPort = port;
	}

	public static void setServerIp(String ip) {
		serverIp = ip;
	}

	public static void setServerPort(int port) {
		serverPort = port;
	}

	public static String getServerIP() {
		return serverIp;
	}

	public static int getServerPort() {
		return serverPort;
	}

	//seconds: 连接和接收的超时; retries: 连接失败后的重试次数
	public static void setTimeOut(int seconds, int retries) {
		timeOut = seconds;
		retry = retries;
	}

	/**
	 * Read by asyncTaskSocket at the start of each background run, so a change applies to tasks
	 * that have not yet begun connecting.
	 */
	static int getTimeOut() {
		return timeOut;
	}

	static int getRetry() {
		return retry;
	}

	public void startAsyncTask(String xml, asyncTaskSocket.onDataRecvListener listener, int requestCode) {
		asyncTaskSocket task = new asyncTaskSocket(this, xml, listener, requestCode);
		tasks.add(task);
		// THREAD_POOL_EXECUTOR lets several exchanges run in parallel instead of queuing one after
		// another.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void cancelAsyncTask() {
		for (asyncTaskSocket task : tasks)
			task.stop();
		tasks.clear();
	}

	//回调执行前已为false
	public boolean isRunning() {
		return !tasks.isEmpty();
	}

	void finished(asyncTaskSocket task) {
		tasks.remove(task);
	}
}
