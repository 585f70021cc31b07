/*
 * Reformats a date string through one SimpleDateFormat pattern; parse reads from the start and
 * ignores trailing text, which format then drops.
 */
package com.dalsalio.client.common;

import java.text.SimpleDateFormat;

public class dateAction {

	//按pattern重新格式化日期，例如"2013-05-02 14:30:00"为"2013-05-02 14:30"；解析失败时原样返回
	public static String subDate(String date, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			return format.format(format.parse(date));
		} catch (Exception e) {
			return date;
		}
	}
}
