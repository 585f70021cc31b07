/*
 * A background service that polls for push notifications. Once created, it runs HeartbeatTask on a
 * Timer at a configured interval. Each tick posts a message to ControlHandler on the thread that
 * built the service, and ControlHandler then starts a CheckThread that calls notifier.checkServer.
 */
package com.dalsalio.meeting.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.meeting.util.GlobalPrefs;

import java.util.Timer;
import java.util.TimerTask;

public class ServiceAction extends Service {
	//最短时间30S
	private final int minIntervalSec=30;
	
	//最长时间10分钟
	private final int maxIntervalSec=600;
	
	//两分钟执行一次心跳
	private final int defaultIntervalSec=120;
	
	//心跳定时器
	private final Timer timer=new Timer(); 
	
	//心跳任务
    private TimerTask heartbeatTask= new HeartbeatTask(this);
    
    //推送通知
    PushNotifier notifier=new PushNotifier();

    /**
     * Created with the service object, so it binds to the looper of the thread constructing the
     * service, and heartbeat messages are handled there.
     */
    Handler handler=new ControlHandler(this);
    
    @Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		logGlobal.log("ServiceAction onCreate");
		
		// The pref is in seconds and clamped to 30..600, then converted to milliseconds. For
		// example, 10 becomes 30000 ms, 900 becomes 600000 ms, and unset gives 120000 ms.
		int interval=GlobalPrefs.getIntPref("Message_Push_TimeTicket", defaultIntervalSec);

		//最大10分钟
		if(interval>maxIntervalSec) interval=maxIntervalSec;
		
		//最小30S
		if(interval<minIntervalSec) interval=minIntervalSec;		
		interval*=1000;
		
		// The first check waits one full interval and then repeats at that same period.
		timer.schedule(heartbeatTask, interval,interval ); 
	}
	
	@Override
	public void onDestroy() {
		logGlobal.log("ServiceAction onDestroy");

		// Stops further heartbeats; the cancelled Timer cannot take new tasks.
		timer.cancel();
		super.onDestroy();
	}
}
