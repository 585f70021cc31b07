package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Confirms the checked contacts, but only when at least one is checked; otherwise the tap does
 * nothing.
 */
final class AddressList2CheckClick implements View.OnClickListener {

	final MeetingAddressList2Activity activity;

	AddressList2CheckClick(MeetingAddressList2Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// hasCheckedItem() guards confirmImportContacts() so it never runs on an empty selection.
		if(activity.contactAdapter.hasCheckedItem())
        	MeetingAddressList2Activity.confirmImportContacts(activity);
	}
}
