/*
 * Static access to one app-wide preference store named saveDataGrobal. init opens it and seeds
 * defaults for timeout, retry, server address, auto login and auto update, writing each only when
 * its key is absent, so values already saved are kept. The getters and setters pass straight to
 * the store, with fixed fallbacks.
 */
package com.dalsalio.meeting.util;

import android.content.Context;

import com.dalsalio.client.file.sharedPrefAction;

public final class GlobalPrefs {
	private static sharedPrefAction prefs=new sharedPrefAction();
	public static void init(Context c)
	{
		prefs.open(c, "saveDataGrobal");
		
		//输入重试参数
		if(!prefs.contains("timeout"))
			prefs.putInt("timeout",15);//15S
		if(!prefs.contains("retry")) 
			prefs.putInt("retry", 3);//3次重试
		
		//输入服务器地址
		if(!prefs.contains("serverip")) 
			prefs.putString("serverip", ErrorMessages.DEFAULT_SERVER_IP);
		if(!prefs.contains("serverport"))
			prefs.putInt("serverport",ErrorMessages.DEFAULT_SERVER_PORT);
		
		//输入自动登录参数
		if(!prefs.contains("autologin"))
			prefs.putBoolean("autologin", true);
		
		//输入自动更新系统提示
		if(!prefs.contains("autoupdate"))
			prefs.putBoolean("autoupdate", true);
	}
	
	//保存boolean类型参数
	public static boolean setBoolPref(String key,boolean value)
	{
		return (prefs!=null) ? prefs.putBoolean(key, value) : false;
	}
	
	//读取boolean类型参数
	public static boolean getBoolPref(String key)
	{
		// An unset key reads as false; callers cannot choose a different default.
		return (prefs!=null) ? prefs.getBoolean(key, false) : false;
	}
	
	//保存Int类型参数
	public static boolean setIntPref(String key,int value)
	{
		return (prefs!=null) ? prefs.putInt(key, value) : false;
	}
	
	//读取Int类型参数
	public static int getIntPref(String key,int defaultvalue)
	{
		// The caller's default applies only to a missing key in the opened store.
		return (prefs!=null) ? prefs.getInt(key, defaultvalue) : 0;
	}
	
	//保存String类型参数
	public static boolean setStringPref(String key,String value)
	{	
		return (prefs!=null) ? prefs.putString(key, value) : false;
	}
	
	//读取String类型参数
	public static String getStringPref(String key,String defaultvalue)
	{
			return (prefs!=null) ? prefs.getString(key, defaultvalue) : null;
	}
}
