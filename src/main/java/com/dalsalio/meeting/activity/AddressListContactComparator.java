/*
 * Sorts AddressListContact entries by the pinyin form of their names, converting both names
 * through PinyinHelper on every comparison.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.meeting.model.PinyinHelper;

import java.util.Comparator;

public final class AddressListContactComparator implements Comparator {

	final AddressListContactAdapter adapter;
	
	public AddressListContactComparator(AddressListContactAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Orders by the pinyin of the name. String.compareTo compares UTF-16 code units, so the order
	 * is case-sensitive.
	 */
	public final int compare(Object left, Object right) {
		// Both arguments must be AddressListContact; since this raw Comparator takes plain
		// Objects, any other type throws ClassCastException here.
		String leftPinyin = PinyinHelper.getPinyin(((AddressListContact) left).name);
		String rightPinyin = PinyinHelper.getPinyin(((AddressListContact) right).name);
		return leftPinyin.compareTo(rightPinyin);
	}

}
