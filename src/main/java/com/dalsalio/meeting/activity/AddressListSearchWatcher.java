/*
 * Filters the contacts of MeetingAddressListActivity as the user types in the search box.
 */
package com.dalsalio.meeting.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AddressListSearchWatcher implements TextWatcher {

	final MeetingAddressListActivity activity;

	AddressListSearchWatcher(MeetingAddressListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable s) {
		String val = s.toString();
        // Non-empty text is lowercased before filtering; an empty string passes through and clears
        // the filter.
        if(val != null && val.length() > 0)
        	val = val.toLowerCase();
        activity.contactAdapter.filterContacts(val);
	}

	/**
	 * Only afterTextChanged acts, so filtering uses the finished text of each edit.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {}
}
