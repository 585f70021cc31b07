/*
 * Opens the import confirmation for MeetingAddressListActivity when the button is pressed.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class AddressListCheckClick implements View.OnClickListener {

	final MeetingAddressListActivity activity;

	AddressListCheckClick(MeetingAddressListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// Without a checked contact the click does nothing at all.
		if(activity.contactAdapter.hasCheckedItems())
        	MeetingAddressListActivity.confirmImportContacts(activity);
	}
}
