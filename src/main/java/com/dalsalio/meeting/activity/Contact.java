/*
 * Mutable holder for one contact: all fields are public and set from outside, and each instance
 * keeps the ContactAdapter passed to its constructor.
 */
package com.dalsalio.meeting.activity;

/**
 * 联系人 (one row of ContactAdapter)
 */
public final class Contact {

	public boolean selected;
	public boolean visible;
	public String sex;
	public String name;
	public String department;
	public String phone;
	public String company;
	public String office;
	public String mail;

	final ContactAdapter adapter;

	public Contact(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
