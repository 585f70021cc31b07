/*
 * Opens the detail screen for a tapped contact of MeetingAddressList2Activity, copying the
 * contact's fields into intent extras.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AddressList2ItemClick implements AdapterView.OnItemClickListener {

	final MeetingAddressList2Activity activity;

	AddressList2ItemClick(MeetingAddressList2Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list position is used directly as the adapter index, with no header offset.
		Contact item = (Contact) activity.contactAdapter.getItem(position);
		// A null item means nothing is launched.
		if(item != null) {
            Intent intent = new Intent();
            intent.putExtra("sex", item.sex);
            intent.putExtra("name", item.name);
            intent.putExtra("phonenumber", item.phone);
            intent.putExtra("company", item.company);
            intent.putExtra("office", item.office);
            intent.putExtra("mail", item.mail);
            intent.setClass(activity, MeetingContactPeopleInfo.class);
        	// Request code 1 is what the activity's result handler sees when the detail screen
        	// returns.
        	activity.startActivityForResult(intent, 1);
		}
	}
}
