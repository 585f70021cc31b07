/*
 * Orders ContactItem objects by the pinyin of their display names, so that the adapter can group
 * contacts by initial letter after sorting.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.meeting.model.PinyinHelper;

import java.util.Comparator;

/**
 * 联系人排序
 *
 */
public final class ContactItemComparator implements Comparator {

	final RecommendContactAdapter adapter;

	public ContactItemComparator(RecommendContactAdapter adapter) {
		this.adapter = adapter;
	}

    public int compare(Object arg0, Object arg1) {
    	final ContactItem item1 = (ContactItem)(arg0);
    	final ContactItem item2 = (ContactItem)(arg1);
    	final String py1 = PinyinHelper.getPinyin(item1.displayName);
    	final String py2 = PinyinHelper.getPinyin(item2.displayName);
        // This is plain case-sensitive String order on the two pinyin strings.
        return py1.compareTo(py2);
    } 
}
