/*
 * Starts importing the checked contacts of MeetingAddressListActivity by calling its static
 * importContacts when the dialog is answered.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

/**
 * Any button of this dialog imports the checked contacts.
 */
final class AddressListDialogClick implements DialogInterface.OnClickListener {

	final MeetingAddressListActivity activity;

	AddressListDialogClick(MeetingAddressListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Nothing here checks the selection again, so this relies on AddressListCheckClick having
		// opened the dialog only when some item was checked.
		MeetingAddressListActivity.importContacts(activity);
	}
}
