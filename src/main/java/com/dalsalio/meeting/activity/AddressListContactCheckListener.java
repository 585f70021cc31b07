/*
 * Keeps each AddressListContact's checked flag in step with its row checkbox, finding the contact
 * through the adapter that this listener was built with.
 */
package com.dalsalio.meeting.activity;

import android.widget.CompoundButton;

final class AddressListContactCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final AddressListContactAdapter adapter;

	AddressListContactCheckListener(AddressListContactAdapter contactadapter2) {
		adapter = contactadapter2;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean isChecked) {
		// The position comes from the tag set in getView and is resolved through getItem, so it
		// counts visible rows only.
		int i = ((Integer) compoundbutton.getTag()).intValue();
		AddressListContact contact = (AddressListContact) adapter.getItem(i);
		// When getItem returns null for that position, the change is dropped.
		if (contact != null) {
			contact.checked = isChecked;
		}
	}

}
