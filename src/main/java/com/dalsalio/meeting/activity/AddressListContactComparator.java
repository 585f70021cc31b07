package com.dalsalio.meeting.activity;

import com.dalsalio.meeting.model.PinyinHelper;

import java.util.Comparator;

public final class AddressListContactComparator implements Comparator {

	final AddressListContactAdapter adapter;
	
	public AddressListContactComparator(AddressListContactAdapter contactadapter2) {
		adapter = contactadapter2;
	}

	/**
	 * Orders by the pinyin of the name. String.compareTo compares UTF-16 code units, so the order
	 * is case-sensitive.
	 */
	public final int compare(Object obj, Object obj1) {
		Object obj2;
		Object obj3;
		obj2 = (AddressListContact) obj;
		obj = (AddressListContact) obj1;
		obj1 = ((AddressListContact) (obj2)).name;
		obj2 = ((AddressListContact) (obj)).name;
		obj = PinyinHelper.getPinyin(((String) (obj1)));
		obj3 = PinyinHelper.getPinyin(((String) (obj2)));
		return ((String) (obj)).compareTo(((String) (obj3)));
	}

}
