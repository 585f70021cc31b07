/*
 * Binding through this connection gives the application no handle to the service's IBinder, and a
 * disconnect releases nothing here.
 */
package com.dalsalio.meeting.application;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Both callbacks ignore connection and disconnection events.
 */
final class AppServiceConnection implements ServiceConnection {
	final meetingApplication application;

	AppServiceConnection(meetingApplication application) {
		this.application = application;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
