/*
 * Opens the SMS app addressed to every checked contact that has a phone number.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

final class AddressListSmsClick implements View.OnClickListener {

	final MeetingAddressListActivity activity;

	AddressListSmsClick(MeetingAddressListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		ArrayList<AddressListContact> arrList = activity.contactAdapter.getCheckedItems();
		if(arrList != null && arrList.size() > 0) {
			String numbers = "";
			// Contacts with a null phone number are skipped; if none are left, nothing launches.
			for(AddressListContact item : arrList) {
				if(item.phoneNumber != null) {
					numbers += item.phoneNumber + ";";
				}
			}
			if(numbers.length() > 0) {
				// The trailing separator is dropped, so "123;456;" becomes "123;456" in the smsto:
				// URI.
				if(numbers.endsWith(";"))
					numbers = numbers.substring(0, numbers.length()-1);
	            Uri uri = Uri.parse("smsto:" + numbers);
	    		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
	    		activity.startActivity(intent);
			}
		}
	}
}
