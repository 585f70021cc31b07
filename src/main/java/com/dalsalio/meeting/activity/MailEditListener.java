/*
 * Opens MeetingUpdateProfileActivity to edit the email, passing type "mail", the current text and
 * a title. ProfileSaveListener branches on that type to pick the 100-character limit and the
 * format check.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

final class MailEditListener implements android.view.View.OnClickListener {

	final MeetingPersonalCenterActivity activity;
	
	MailEditListener(MeetingPersonalCenterActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent();
		intent.putExtra("type", "mail");
		intent.putExtra("coment", activity.mailView.getText().toString());
		intent.putExtra("title", "修改邮箱");
		intent.setClass(activity, MeetingUpdateProfileActivity.class);
		// Uses request code 10, the same code OfficeEditListener uses.
		activity.startActivityForResult(intent,10);
	}
	
}
