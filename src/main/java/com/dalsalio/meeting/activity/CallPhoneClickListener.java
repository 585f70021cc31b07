/*
 * Opens the phone dialer with the number shown on the contact details screen, reading the text
 * from that screen's phoneView at click time.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallPhoneClickListener implements View.OnClickListener {

	private final MeetingContactPeopleInfo activity;

	CallPhoneClickListener(MeetingContactPeopleInfo act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		String phone = activity.phoneView.getText().toString();
		// An empty number does nothing. Otherwise the dialer opens with the number filled in.
		if (phone != null && phone.length() > 0) {
			// ACTION_DIAL only fills in the number; the call itself is left to the user.
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}
}
