/*
 * A timer task that, on each tick of the service's Timer, posts an empty message to the service's
 * ControlHandler; the message carries no data.
 */
package com.dalsalio.meeting.service;

import android.os.Message;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
	final ServiceAction service;
	
	HeartbeatTask(ServiceAction service)
	{
		super();
		this.service=service;
	}
	
	@Override
	public final void run()  {
		Message message = new Message();
        service.handler.sendMessage(message);
	}
}
