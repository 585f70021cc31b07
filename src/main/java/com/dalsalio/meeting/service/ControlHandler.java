/*
 * Receives each heartbeat message from the service timer's task and logs the push-enabled
 * preference. When that preference is true, it starts a fresh CheckThread so the network check
 * runs on its own thread.
 */
package com.dalsalio.meeting.service;

import android.os.Handler;
import android.os.Message;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.meeting.util.GlobalPrefs;

final class ControlHandler extends Handler {
	final ServiceAction service;
	
	ControlHandler(ServiceAction service)
	{
		this.service=service;
	}
	
	@Override
	public final void handleMessage(final Message message) {
    	// getBoolPref reads an unset key as false, so polling stays off until this preference is
    	// saved as true.
    	boolean pushEnabled=GlobalPrefs.getBoolPref("Message_Push_Service_Control");
		logGlobal.log("ServiceAction loop : "+pushEnabled);
    	
    	if(pushEnabled) new CheckThread(this).start();
		super.handleMessage(message);
	}
}
