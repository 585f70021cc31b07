/*
 * Converts Chinese text to pinyin one character at a time through pinyin4j, using one shared
 * output format that the static block sets up once. getPinyin(String) joins the readings, and
 * getPinyin(char) keeps only the first letter.
 */
package com.dalsalio.meeting.model;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音 (pinyin4j): lower-case pinyin without tones or separators, for sorting and searching
 * names. Other characters are kept, lower-cased.
 */
public final class PinyinHelper {
	private static final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	static {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 女 gives "nv" rather than a ü form.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	private static String spell(char c) {
		try {
			String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			// A character with several readings uses only the first one, so the spelling may not
			// match the reading intended in context.
			if (readings != null && readings.length > 0)
				return readings[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
		// Characters with no reading, and a format exception, fall back to the character
		// lower-cased. For example, 'A' gives "a" and '3' gives "3".
		return String.valueOf(Character.toLowerCase(c));
	}

	/** "张三" gives "zhangsan"; null gives "", so a nameless entry sorts first. */
	public static String getPinyin(String s) {
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
			sb.append(spell(s.charAt(i)));
		return sb.toString();
	}

	/** The initial letter of a character's pinyin ('z' for '张'), or the character itself. */
	public static char getPinyin(char c) {
		return spell(c).charAt(0);
	}
}
