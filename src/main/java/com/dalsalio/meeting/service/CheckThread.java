/*
 * Runs one server check for new push items on a thread separate from the handler's thread.
 */
package com.dalsalio.meeting.service;

final class CheckThread extends Thread {
	final ControlHandler handler;
	
	CheckThread(ControlHandler controlhandler)
	{
		handler=controlhandler;
	}
	
	@Override
	public final void run() {
		handler.service.notifier.checkServer(handler.service.getApplicationContext());
	}
}
