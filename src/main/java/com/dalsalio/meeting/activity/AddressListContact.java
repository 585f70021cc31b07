/*
 * Mutable data for one contact row, filled by AddressListContactAdapter from the address XML and
 * read by its getView, filter and checked-item methods.
 */
package com.dalsalio.meeting.activity;

/**
 * 联系人条目 (one row of AddressListContactAdapter)
 */
public final class AddressListContact {

	/**
	 * Header letter for this row; 0 means no header.
	 */
	public char sectionLetter;
	public boolean checked;
	/**
	 * false hides the contact from the list without removing it; filterContacts sets it.
	 */
	public boolean visible;
	public String sex;
	public String name;
	public String department;
	public String phoneNumber;
	public String company;
	public String office;
	public String mail;

	/**
	 * The adapter that created this contact; nothing in this class reads it.
	 */
	final AddressListContactAdapter adapter;

	public AddressListContact(AddressListContactAdapter adapter) {
		this.adapter = adapter;
	}
}
