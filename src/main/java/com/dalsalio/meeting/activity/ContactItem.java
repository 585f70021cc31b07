/*
 * One phone row of the contact picker, plus the visibility flag and section letter that the list
 * adapter sets.
 */
package com.dalsalio.meeting.activity;

/**
 * 联系人条目
 *
 */
public final class ContactItem {
	
	public boolean visible;
	
	public char sectionChar;
	
	public String phoneNumber;
	
	public String displayName;

	final RecommendContactAdapter adapter;

	public ContactItem(RecommendContactAdapter adapter) {
		this.adapter = adapter;
	}
}
