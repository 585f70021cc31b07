/*
 * Checks the server for new items and turns the XML reply into status bar notifications that open
 * loginActivity with extras naming the item. checkServer is the only public entry. It sends a
 * request built from the x10001 resource with the stored userid and token, retrying on failure.
 * From the reply, notifyNewMeetings handles the top-level meeting list, and dispatchNewInfo walks
 * per-meeting entries, handing each to the news, notice, weibo reply and comment notifiers.
 * notifyCount is instance state, shared by every notification this object posts.
 */
package com.dalsalio.meeting.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dalsalio.client.common.timeoutAction;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.socket.socketAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.loginActivity;
import com.dalsalio.meeting.util.GlobalPrefs;

public final class PushNotifier {
	/**
	 * Per-attempt connect and read timeout in milliseconds, also multiplied by retryCount for the
	 * overall wait in checkServer.
	 */
	private int timeoutMs = 10000; 
    private int retryCount=3; 
    
    private String charCode = "utf-8";
    /**
     * Next notification ID and PendingIntent request code. It rises by one per notification, so
     * each posts alongside earlier ones instead of replacing them.
     */
    private int notifyCount = 0; 

    //是否报警
	private boolean bPlayMusic=true;
	
	/**
	 * Posts one notification with the given title and text. It also adds FLAG_ACTIVITY_CLEAR_TOP
	 * and bAutoLogin=false to the caller's Intent, so a caller reusing that Intent sees both
	 * changes.
	 */
	private final void showNotification(Context context,CharSequence title,CharSequence value,Intent intentservice)
	{
        final NotificationManager notificationManager = (NotificationManager)
    	context.getSystemService(Context.NOTIFICATION_SERVICE);
    	int icon = R.drawable.ic_launcher;
    	CharSequence tickerText = context.getString(R.string.app_name);
    	long when = System.currentTimeMillis();

    	Notification notification = new Notification(icon, tickerText, when);
    	
    	notification.flags|=Notification.FLAG_ONGOING_EVENT;
    	notification.defaults=Notification.DEFAULT_LIGHTS;
    	notification.flags=Notification.FLAG_AUTO_CANCEL;

    	intentservice.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intentservice.putExtra("bAutoLogin", false);
    	// Using notifyCount as the request code keeps each PendingIntent distinct, so
    	// FLAG_UPDATE_CURRENT does not overwrite the extras behind earlier notifications.
    	PendingIntent contentIntent = PendingIntent.getActivity(context,notifyCount, intentservice, PendingIntent.FLAG_UPDATE_CURRENT);

    	notification.setLatestEventInfo(context, title, value, contentIntent);

    	notificationManager.notify(notifyCount, notification);
    	
    	notifyCount++;
	}
	
	/**
	 * Posts a single notification for the whole newmeetinglist, if that node is present.
	 */
	private final void notifyNewMeetings(xmlNode node,Context context)
	{
    	String strVal="";
		//处理新的会议列表
		xmlNode datalistnode=node.getChildNode("newmeetinglist");
		if(datalistnode!=null){
			//还有信息没有获取
			int size=datalistnode.getChildCount();
			Intent intentservice = new Intent(context, loginActivity.class);

			
    		// With one meeting, a tap opens it directly (activityType 2) with its id, title and
    		// file location. With several, titles are joined, so A, B, C gives "A,B,C", and
    		// activityType is 1. An empty list still posts, with empty text and no activityType.
    		if(size==1){
    			xmlNode usernode=datalistnode.getChildNode(0);
    			strVal=usernode.getChildNodeText("meetingtitle");
				intentservice.putExtra("meetingid",usernode.getChildNodeText("meetingid") );
				intentservice.putExtra("activityType", 2);
				intentservice.putExtra("meetingtitle",strVal);
				intentservice.putExtra("filelocation",usernode.getChildNodeText("filelocation"));
    		}else if(size>1){
    			//在此显示本次登陆收到全部新的会议标题
    			strVal= datalistnode.getChildNode(0).getChildNodeText("meetingtitle");
    			
    			for(int index=1;index<size;index++)
    			{
    				strVal +=  "," + datalistnode.getChildNode(index).getChildNodeText("meetingtitle");
    			}
				intentservice.putExtra("activityType", 1);
    		}

    		showNotification(context,"您有新的会议",strVal,intentservice);
		}
	}
	
	/**
	 * Posts one notification per newslist item, setting activityType 16 and that item's newsid on
	 * the shared Intent. The text is the meeting title passed in.
	 */
	private final void notifyNews(xmlNode node,Context context,Intent intentservice,String strVal)
	{
		//处理新闻列表
		xmlNode datalistnode=node.getChildNode("newslist");
		if(datalistnode!=null){
			//还有信息没有获取
			int size=datalistnode.getChildCount();

			for(int i=0;i<size;i++){
				xmlNode item=datalistnode.getChildNode(i);
                String newsid=item.getChildNodeText("newsid");
                intentservice.putExtra("activityType", 16);
    			intentservice.putExtra("newsid",newsid);
    			
    			showNotification(context,"您有新的会议新闻",strVal, intentservice);
			}
			
		}
	}
	
	/**
	 * Walks newinfolist. For each meeting entry, one Intent carrying the meeting's id, title and
	 * location goes in turn through the news, notice, weibo, weibo reply and news comment steps.
	 */
	private final void dispatchNewInfo(xmlNode node,Context context)
	{
		//处理新文件
		xmlNode newinfolistnode=node.getChildNode("newinfolist");
		if(newinfolistnode!=null){
			//还有信息没有获取
			int size=newinfolistnode.getChildCount();
			for(int index=0;index<size;index++)
			{
				xmlNode newinfoeachnode=newinfolistnode.getChildNode(index);
    			String id=newinfoeachnode.getChildNodeText("meetingid");
    			String title=newinfoeachnode.getChildNodeText("meetingtitle");
    			String filelocation=newinfoeachnode.getChildNodeText("filelocation");

    			// Each step overwrites activityType and adds its own id on this same Intent.
    			// Extras set earlier, such as newsid, therefore stay on later notifications for
    			// the same meeting.
    			Intent intentservice = new Intent(context, loginActivity.class);
    			intentservice.putExtra("meetingid",id );
				intentservice.putExtra("meetingtitle",title);
				intentservice.putExtra("filelocation",filelocation);

				notifyNews(newinfoeachnode,context,intentservice,title);
				notifyNotices(newinfoeachnode,context,intentservice,title);
				
				// Only the presence of weibocount is checked; its value is never read.
				if(newinfoeachnode.getChildNodeText("weibocount")!=null){
	    			intentservice.putExtra("activityType", 18);
					showNotification(context,"您有新的微博",title,intentservice);
				}

				notifyWeiboReplies(newinfoeachnode,context,intentservice,title);
				notifyNewsComments(newinfoeachnode,context,intentservice,title);
			}
		}
	}
	
	/**
	 * Posts one notification per noticelist item, with activityType 19 and that item's noticeid.
	 */
	private final void notifyNotices(xmlNode node,Context context,Intent intentservice,String strVal)
	{
		//处理通知列表
		xmlNode datalistnode=node.getChildNode("noticelist");
		if(datalistnode!=null){
			//还有信息没有获取
			int size=datalistnode.getChildCount();

			for(int i=0;i<size;i++){
				xmlNode item=datalistnode.getChildNode(i);
	            String noticeid=item.getChildNodeText("noticeid");
	            intentservice.putExtra("activityType", 19);
				intentservice.putExtra("noticeid",noticeid);
	    			
				showNotification(context,"您有新的会议通知",strVal, intentservice);
			}
			
		}
	}
	
	/**
	 * Posts one notification per weiboreply item, with activityType 20 and that item's weiboid.
	 */
	private final void notifyWeiboReplies(xmlNode node,Context context,Intent intentservice,String strVal)
	{
	    //处理微博回复
		xmlNode datalistnode=node.getChildNode("weiboreply");
		if(datalistnode!=null){
			//还有信息没有获取
			int size=datalistnode.getChildCount();
			for(int i=0;i<size;i++){
				xmlNode item=datalistnode.getChildNode(i);
	            String weiboid=item.getChildNodeText("weiboid");
	            logGlobal.log("dealWeiboReplay:"+weiboid);
	            intentservice.putExtra("activityType", 20);
				intentservice.putExtra("weiboid",weiboid);
				node.getChildNodeText("weiboreply");
    			
				showNotification(context,"您有新的微博回复",strVal, intentservice);
			}
		}
	}
	
	/**
	 * Posts one notification per newscomment item, with activityType 21 and that item's newsid.
	 */
	private void notifyNewsComments(xmlNode node,Context context,Intent intentservice,String strVal)
	{
	    //处理新闻评论
		xmlNode datalistnode=node.getChildNode("newscomment");
		if(datalistnode!=null){
			//还有信息没有获取
			int size=datalistnode.getChildCount();
			for(int i=0;i<size;i++){
				xmlNode item=datalistnode.getChildNode(i);
	            String newsid=item.getChildNodeText("newsid");
	            intentservice.putExtra("activityType", 21);
				intentservice.putExtra("newsid",newsid);
				node.getChildNodeText("commentcount");
    			
				showNotification(context,"您有新的新闻评论",strVal, intentservice);
			}
			
		}
	}
	
	/**
	 * Called once per heartbeat on a CheckThread, and it blocks on socket I/O until it gets a
	 * reply or gives up.
	 */
	public final void checkServer(Context context)
	{
		// retriesLeft counts down after each failed round, so with retryCount 3 there are up to four
		// connection attempts, also bounded by the overall wait of timeoutMs * 3 = 30000 ms.
		int retriesLeft = retryCount;
		socketAction socket = new socketAction();

		timeoutAction timeout = new timeoutAction();
		timeout.setWaitTime(timeoutMs * retriesLeft);
		timeout.start();

		socket.setTimeOut(timeoutMs, timeoutMs);

		String serverip = GlobalPrefs.getStringPref("serverip", null);
		int serverport = GlobalPrefs.getIntPref("serverport", 0);

		// If no server address is stored, or the port is 0, no connection is attempted.
		if (serverip != null && serverport != 0) {
			while (true) {
				if (socket.connect(serverip, serverport)) {
					// The request is rebuilt on every attempt from the x10001 XML resource, then
					// filled with the stored userid and token.
					xmlNode root=xmlParser.parserXML(context.getResources().getXml(R.xml.x10001));
					
					String userid=GlobalPrefs.getStringPref("userid", null);
					String token=GlobalPrefs.getStringPref("token", null);
					
					root.setText("root:userid", userid);
					root.setText("root:token", token);
					
					if(socket.sendString(root.createXML(), charCode))	{	
						String val=socket.recvString(charCode);
						
						// Any non-null reply ends the loop, even one that fails to parse. Only a
						// failed connect, send or receive leads to another attempt.
						if(val!=null){
							logGlobal.log("NotifyRecvSocket:doRecvString:"+val);
							
							root = xmlParser.parserXML(val, charCode);
							if(root!=null){
	                        	notifyNewMeetings(root,context);
	                        	dispatchNewInfo(root,context);
							}
    						socket.close();
    						break;
						}
					}
					socket.close();
				}
				// The overall timeout is checked before the retry count, so slow failing attempts
				// can end the loop before the retries run out.
				if (timeout.isTimeOut())
					break;
				if (retriesLeft-- <= 0) break;
			}
		}
	}
}
