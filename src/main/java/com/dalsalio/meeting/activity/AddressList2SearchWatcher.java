/*
 * Filters the contacts of MeetingAddressList2Activity as the search text changes.
 */
package com.dalsalio.meeting.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AddressList2SearchWatcher implements TextWatcher {

	final MeetingAddressList2Activity activity;

	AddressList2SearchWatcher(MeetingAddressList2Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable s) {
		String val = s.toString();
        // Non-empty text is lowercased, so matching ignores case for the typed text, and an empty
        // string goes through unchanged to clear the filter.
        if(val != null && val.length() > 0)
        	val = val.toLowerCase();
        activity.contactAdapter.applyFilter(val);
	}

	/**
	 * Only afterTextChanged acts, so the filter runs once per edit on the final text.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {}
}
