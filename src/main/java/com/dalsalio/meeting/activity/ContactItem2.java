package com.dalsalio.meeting.activity;

/**
 * 联系人条目 (one row of ContactAdapter2)
 */
public final class ContactItem2 {

	/**
	 * Header letter for this row; 0 means no header.
	 */
	public char sectionLetter;
	public boolean checked;
	public boolean visible;
	public String sex;
	public String name;
	public String department;
	public String phoneNumber;
	public String company;
	public String office;
	public String mail;

	final ContactAdapter2 adapter;

	public ContactItem2(ContactAdapter2 adapter) {
		this.adapter = adapter;
	}
}
