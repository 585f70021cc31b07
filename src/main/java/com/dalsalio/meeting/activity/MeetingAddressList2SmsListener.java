/*
 * Click handler that opens an SMS compose screen addressed to every checked contact of
 * MeetingAddressList2Activity. It joins the phone numbers from contactAdapter.getCheckedItems with
 * semicolons into one smsto URI and starts ACTION_SENDTO.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

final class MeetingAddressList2SmsListener implements View.OnClickListener {
	final MeetingAddressList2Activity activity;
	
	MeetingAddressList2SmsListener(MeetingAddressList2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ArrayList<Contact> items = activity.contactAdapter.getCheckedItems();
		
		// A null or empty selection does nothing.
		if ((null != items) && (items.size() > 0)) {
			String strAddress = "";
			
			for (Contact contact : items) {
				// Contacts without a phone number are skipped.
				if (null == contact.phone)
					continue;
				// Each number is appended with its separator, so duplicates and empty strings go
				// in as given.
				strAddress += contact.phone + ";";
			}
			
			// Nothing happens when no checked contact has a number.
			if (strAddress.length() > 0) {
				if (strAddress.endsWith(";")) {
					// The trailing separator is dropped, so 123 and 456 become "smsto:123;456".
					strAddress = strAddress.substring(0, strAddress.length() - 1);
				}
				Uri uri = Uri.parse("smsto:" + strAddress);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri); 
				activity.startActivity(intent);
			}
		}
	}
}
