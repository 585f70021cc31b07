/*
 * Opens a messaging app addressed to the phone number shown on the contact screen, using an
 * ACTION_SENDTO intent with an smsto: URI. An empty number does nothing.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SmsClickListener implements View.OnClickListener {
    
	private final MeetingContactPeopleInfo activity;
	
	SmsClickListener(MeetingContactPeopleInfo act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
        String phone = activity.phoneView.getText().toString();
        if (phone != null && phone.length() > 0) {
	        Uri smsToUri = Uri.parse("smsto:" + phone);
	        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
	        activity.startActivity(intent);
        }
	}
}
