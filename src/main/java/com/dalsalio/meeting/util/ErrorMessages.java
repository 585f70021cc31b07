/*
 * Holds constant defaults and a small table from error code to text. The table exists only after
 * init(), since messages starts null, so calling getMessage earlier throws NullPointerException.
 */
package com.dalsalio.meeting.util;

import android.util.SparseArray;

/**
 * 错误信息和缺省设置: the texts of the error codes the client framework hands to onError
 * (0 connect, 1 send, 2 receive) and the defaults of the server settings.
 */
public final class ErrorMessages {
	//缺省服务器地址和端口
	public static final String DEFAULT_SERVER_IP = "127.0.0.1";
	public static final int DEFAULT_SERVER_PORT = 9600;
	//缺省下载地址, only shown in the recommendation SMS
	public static final String DEFAULT_UPDATE_SERVER = "http://" + DEFAULT_SERVER_IP + "/";
	//天气服务地址前缀, the default of the "weatherurl" setting
	public static final String DEFAULT_WEATHER_URL = "http://www.weather.com.cn/data/cityinfo/";
	//功能未开放提示的前缀
	private static final String DISABLED_PREFIX = "当前版本不提供";

	private static SparseArray<String> messages = null;

	public static void init() {
		// Each call replaces the table with a new one holding the same three entries.
		messages = new SparseArray<String>();
		messages.put(0, "连接服务器失败");
		messages.put(1, "发送数据失败");
		messages.put(2, "接收数据失败");
	}

	/** Null for any other code, and an alert with a null text shows nothing. */
	public static String getMessage(int code) {
		return messages.get(code);
	}

	public static String getDisabledPrefix() {
		return DISABLED_PREFIX;
	}
}
