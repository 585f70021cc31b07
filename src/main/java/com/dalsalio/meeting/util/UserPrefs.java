/*
 * A per-user preference store whose file is named by the curuserid global preference. Each getter
 * and setter first calls ensureOpen. That opens the current user's store when isOpen says it is
 * not open, and seeds bUseShapePassword and bShowMeeting to true when they are missing.
 */
package com.dalsalio.meeting.util;

import android.content.Context;

import com.dalsalio.client.file.sharedPrefAction;

public final class UserPrefs {
	private static sharedPrefAction prefs=new sharedPrefAction();
	
	private static void ensureOpen(Context c)
	{
		// With no curuserid stored, nothing is opened, and reads and writes go to whichever store
		// this shared object last opened, if any.
		String CurUserID=GlobalPrefs.getStringPref("curuserid", null);
			
	    if(CurUserID!=null){
	    	// One static object serves all users, so a change of curuserid reopens it on the new
	    	// user's file on the next call.
	    	if(!prefs.isOpen(CurUserID)){
	    		prefs.open(c, CurUserID);
	    		
	    	    //默认开启设备密码
	    		if(!prefs.contains("bUseShapePassword"))
	    			prefs.putBoolean("bUseShapePassword", true);

	    		//默认显示会议列表
	    		if(!prefs.contains("bShowMeeting"))
	    			prefs.putBoolean("bShowMeeting", true);
	    	}
	    }
	}
	
	//读取用户coolie对应的参数,String
	public static String getUserString(Context c,String key)
	{
		if(prefs!=null){
			ensureOpen(c);
			return prefs.getString(key, null);
		}else return null;
	}
	
	//保存用户cookie对应的参数,String
	public static boolean setUserString(Context c,String key,String value)
	{
		if(prefs!=null){
			ensureOpen(c);
			return prefs.putString(key, value);
		}else return false;
		
	}
	
	//保存boolean类型参数
	public static boolean setUserBool(Context c,String key,boolean value)
	{
		if(prefs!=null){
			ensureOpen(c);
			return prefs.putBoolean(key, value);
		}else return false;
		
	}
		
	//读取boolean类型参数
	public static boolean getUserBool(Context c,String key)
	{
		if(prefs!=null){
			ensureOpen(c);
			// An unset key reads as false.
			return prefs.getBoolean(key, false);
		}else return false;
		
	}
}
