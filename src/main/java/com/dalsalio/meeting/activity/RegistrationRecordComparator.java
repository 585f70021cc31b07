/*
 * Orders RegistrationRecord objects by the pinyin of their names, giving setRecords the order that
 * the section letters and index lookups rely on.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.meeting.model.PinyinHelper;

import java.util.Comparator;

/**
 * 签到记录列表排序
 *
 */
public final class RegistrationRecordComparator implements Comparator {
	
	final RegistrationRecordAdapter adapter;
	
	public RegistrationRecordComparator(RegistrationRecordAdapter adapter) {
		this.adapter = adapter;
	}

    public int compare(Object arg0, Object arg1) {
    	final RegistrationRecord item1 = (RegistrationRecord)(arg0);
    	final RegistrationRecord item2 = (RegistrationRecord)(arg1);
    	final String py1 = PinyinHelper.getPinyin(item1.name);
    	final String py2 = PinyinHelper.getPinyin(item2.name);
        // This is plain case-sensitive String order on the two pinyin strings.
        return py1.compareTo(py2);
    } 

}
