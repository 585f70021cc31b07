/*
 * String helpers for integer checks and extraction, dotted-quad IP matching and text between two
 * markers; both regex patterns are compiled once and shared by all calls.
 */
package com.dalsalio.client.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class stringAction {

	/**
	 * An optional minus sign, then digits; toNumber takes the first such run, so "1.5" gives 1.
	 */
	private static final Pattern NUMBER = Pattern.compile("-?\\d+");
	private static final Pattern IP = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

	//是否为整数，null和空串为false
	public static boolean IsNumber(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	//取出第一个整数，例如"-3℃"为-3，"d1.gif"为1；没有数字时为0
	public static int toNumber(String s) {
		if (s != null) {
			Matcher m = NUMBER.matcher(s);
			if (m.find()) {
				try {
					// A digit run too long for an int throws here and falls through to 0, e.g.
					// "99999999999" gives 0.
					return Integer.parseInt(m.group());
				} catch (NumberFormatException e) {
				}
			}
		}
		return 0;
	}

	public static boolean isIP(String s) {
		return s != null && IP.matcher(s).matches();
	}

	//k1之后到下一个k2之前的文本，找不到时为null
	public static String findBetween(String s, String k1, String k2) {
		// k2 is searched only after the end of k1; e.g. findBetween("x=1;y=2;", "y=", ";") finds
		// "y=" at 4, starts at 6, finds ";" at 7 and gives "2".
		int i = s.indexOf(k1);
		if (i < 0)
			return null;
		i += k1.length();
		int j = s.indexOf(k2, i);
		return j < 0 ? null : s.substring(i, j);
	}

	public static String trim(String s) {
		return s == null ? null : s.trim();
	}
}
