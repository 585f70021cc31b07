/*
 * Plain holder filled in by RegistrationRecordAdapter. The flags drive display and selection:
 * RegistrationRecordClickListener ignores disabled records.
 */
package com.dalsalio.meeting.activity;

/**
 * One attendee row of RegistrationRecordAdapter. sectionChar 0 means no letter header.
 */
final class RegistrationRecord {

	final RegistrationRecordAdapter adapter;

	boolean visible;
	boolean male;
	boolean signedIn;
	/**
	 * When true, a tap on the row opens no member dialog.
	 */
	boolean disabled;

	String name;
	String phoneNumber;
	String company;
	String office;
	String department;
	String qrCodeId;

	/**
	 * A letter starts a new section header above this row. 0 means none.
	 */
	char sectionChar;

	RegistrationRecord(RegistrationRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
