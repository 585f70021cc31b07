/*
 * Two lookup tables for the weather display. One maps city names to the weather service's city
 * codes, falling back to the default city. The other maps each weather code to one of five icons
 * through a string with one digit per code.
 */
package com.dalsalio.meeting.model;

import com.dalsalio.meeting.R;

import java.util.HashMap;

/**
 * 城市代码和天气图标: the weather service's code of a city, and the icon of a weather code
 * (0 晴 .. 31 强沙尘暴), one icon per kind of weather.
 */
final class WeatherCodes {
	//默认城市: 杭州
	private static final String DEFAULT_CITY_CODE = "101210101";
	private static final HashMap<String, String> cityCodes = new HashMap<String, String>();
	static {
		cityCodes.put("北京", "101010100");
		cityCodes.put("上海", "101020100");
		cityCodes.put("天津", "101030100");
		cityCodes.put("重庆", "101040100");
		cityCodes.put("南京", "101190101");
		cityCodes.put("杭州", "101210101");
		cityCodes.put("武汉", "101200101");
		cityCodes.put("广州", "101280101");
		cityCodes.put("深圳", "101280601");
		cityCodes.put("成都", "101270101");
	}
	private static final int[] ICONS = { R.drawable.weather_sunny, R.drawable.weather_cloudy, R.drawable.weather_rain,
			R.drawable.weather_snow, R.drawable.weather_fog };
	//每个天气代码的种类(ICONS的下标): 0 晴, 1 多云/阴, 2 雨, 3 雪/雨夹雪, 4 雾/沙尘
	private static final String KINDS = "01122232222223333342422222333444";

	/** A city that is null or not in the table gives the default city's code. */
	static String toCityCode(String city) {
		String code = cityCodes.get(city);
		return code != null ? code : DEFAULT_CITY_CODE;
	}

	/** code must be 0..31. */
	static int toIconResource(int code) {
		// Subtracting '0' turns the digit into an index 0..4. A code outside 0..31 makes charAt
		// throw StringIndexOutOfBoundsException.
		return ICONS[KINDS.charAt(code) - '0'];
	}
}
