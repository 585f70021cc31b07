/*
 * Opens MeetingUpdateProfileActivity to edit the job title, passing type "useroffice", the office
 * view's current text and the screen title. ProfileSaveListener later uses that type to choose the
 * 20-character limit and the root:useroffice field.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

final class OfficeEditListener implements android.view.View.OnClickListener {

	final MeetingPersonalCenterActivity activity;
	
	OfficeEditListener(MeetingPersonalCenterActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("type","useroffice");
		intent.putExtra("coment",activity.officeView.getText().toString());
		intent.putExtra("title", "修改职位");
		intent.setClass(activity, MeetingUpdateProfileActivity.class);
		// Uses request code 10, as MailEditListener does.
		activity.startActivityForResult(intent,10);
	}
	
}
