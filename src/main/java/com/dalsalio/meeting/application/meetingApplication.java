/*
 * Sets up process-wide state once in onCreate: logging, error messages, storage directories,
 * preferences, the socket layer's timeout, retry and server address read from those preferences,
 * and finally the content renderer. startPushService and stopPushService record the wanted state
 * in the "Message_Push_Service_Control" preference and start or stop ServiceAction. Starting also
 * makes sure the image loader thread runs, and stopping ends it.
 */
package com.dalsalio.meeting.application;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.meeting.model.ImageLoaderThread;
import com.dalsalio.meeting.service.ServiceAction;
import com.dalsalio.meeting.util.ContentRenderer;
import com.dalsalio.meeting.util.ErrorMessages;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

public class meetingApplication extends Application {
	private ServiceConnection serviceConnection = new AppServiceConnection(this);

	/**
	 * 释放运行过程中的资源
	 */
	public static void releaseResources() {
		ImageLoaderThread.stopThread();
	}

	/** 启动服务，保持运行 */
	public final void startPushService() {
		ImageLoaderThread.ensureStarted();
		GlobalPrefs.setBoolPref("Message_Push_Service_Control", true);
		startService(new Intent(this, ServiceAction.class));
	}

	/** 停止服务 */
	public final void stopPushService() {
		logGlobal.log("deinitResource start");
		meetingApplication.releaseResources();
		logGlobal.log("deinitResource end");
		GlobalPrefs.setBoolPref("Message_Push_Service_Control", false);
		stopService(new Intent(this, ServiceAction.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		logGlobal.init(1);
		logGlobal.setLog("meeting", null);
		logGlobal.log("meetingApplication onCreate");
		ErrorMessages.init();
		asyncTaskSocket.setLog();
		MeetingStorage.initDirs(this);
		// Preferences must be initialised before the reads on the next two lines.
		GlobalPrefs.init(this);
		// Defaults of 15 and 3 apply when "timeout" and "retry" are unset.
		AsyncTaskSocketManager.setTimeOut(GlobalPrefs.getIntPref("timeout", 15), GlobalPrefs.getIntPref("retry", 3));
		AsyncTaskSocketManager.setServer(GlobalPrefs.getStringPref("serverip", ErrorMessages.DEFAULT_SERVER_IP), GlobalPrefs.getIntPref("serverport", ErrorMessages.DEFAULT_SERVER_PORT));
		ContentRenderer.init();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
