/*
 * Background request/reply over socketAction: doInBackground connects with the manager's settings
 * and retries, sends the request, reads the reply and closes the socket, recording an error code
 * for the step that failed. onPostExecute unregisters from the manager before calling the
 * listener, and onCancelled only unregisters.
 */
package com.dalsalio.client.socket;

import android.os.AsyncTask;

import com.dalsalio.client.global.logGlobal;

/**
 * One request/reply exchange run in the background for AsyncTaskSocketManager; the result goes to
 * the listener on the main thread with the caller's requestCode, which is never sent.
 */
public class asyncTaskSocket extends AsyncTask<Void, Void, String> {

	public interface onDataRecvListener {
		void onDataRecv(String reply, int requestCode);

		//code: 0 连接失败, 1 发送失败, 2 接收失败
		void onError(int code, int requestCode);
	}

	/**
	 * Static, so setLog turns on logging for every task at once; no method here resets it.
	 */
	private static boolean bLog = false;

	private final AsyncTaskSocketManager manager;
	private final String request;
	private final onDataRecvListener listener;
	private final int requestCode;
	private final socketAction socket = new socketAction();
	/**
	 * -1 until a step fails; it is read only when the reply is null.
	 */
	private int errorCode = -1;

	asyncTaskSocket(AsyncTaskSocketManager manager, String request, onDataRecvListener listener, int requestCode) {
		this.manager = manager;
		this.request = request;
		this.listener = listener;
		this.requestCode = requestCode;
	}

	//记录收发的报文
	public static void setLog() {
		bLog = true;
	}

	@Override
	protected String doInBackground(Void... params) {
		// The manager keeps seconds; 15 becomes 15000 ms for both connect and read.
		int ms = AsyncTaskSocketManager.getTimeOut() * 1000;
		socket.setTimeOut(ms, ms);
		// retries extra attempts after a failed connect
		boolean connected = false;
		// With retry 3 there are at most 4 connect attempts, and a cancel between attempts stops
		// the loop.
		for (int i = 0; i <= AsyncTaskSocketManager.getRetry() && !connected && !isCancelled(); i++) {
			connected = socket.connect(AsyncTaskSocketManager.getServerIP(), AsyncTaskSocketManager.getServerPort());
		}
		String reply = null;
		if (!connected) {
			errorCode = 0;
		} else if (!socket.sendString(request, "utf-8")) {
			errorCode = 1;
		} else {
			reply = socket.recvString("utf-8");
			if (reply == null)
				errorCode = 2;
		}
		// Closed on every path, including after a failed connect.
		socket.close();
		if (bLog)
			logGlobal.log("asyncTaskSocket:" + request + " -> " + (reply != null ? reply : "error " + errorCode));
		return reply;
	}

	//取消后不再回调
	void stop() {
		// cancel(true) alone does not unblock a socket read or connect; closing the socket makes
		// the blocked call fail so the task can end.
		cancel(true);
		socket.close();
	}

	@Override
	protected void onPostExecute(String reply) {
		// The task is unregistered even when there is no listener.
		manager.finished(this);
		if (listener == null)
			return;
		if (reply != null)
			listener.onDataRecv(reply, requestCode);
		else
			listener.onError(errorCode, requestCode);
	}

	@Override
	protected void onCancelled() {
		manager.finished(this);
	}
}
