/*
 * Opens the detail screen for a tapped contact of MeetingAddressListActivity, copying its fields
 * into intent extras.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AddressListItemClick implements AdapterView.OnItemClickListener {

	final MeetingAddressListActivity activity;

	AddressListItemClick(MeetingAddressListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// List positions count one header row ahead of the adapter's items, so tapping position 1
		// reads adapter item 0.
		AddressListContact item = (AddressListContact) activity.contactAdapter.getItem(position-1);
		if(item != null) {
            Intent intent = new Intent();
            intent.putExtra("sex", item.sex);
            intent.putExtra("name", item.name);
            intent.putExtra("phonenumber", item.phoneNumber);
            intent.putExtra("company", item.company);
            intent.putExtra("office", item.office);
            intent.putExtra("mail", item.mail);
            intent.setClass(activity, MeetingContactPeopleInfo.class);
        	// Request code 1 tags the result coming back from the detail screen.
        	activity.startActivityForResult(intent, 1);
		}
	}
}
