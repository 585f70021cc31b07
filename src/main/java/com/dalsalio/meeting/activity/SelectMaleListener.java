package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.util.MeetingStorage;

/**
 * Option that stores sex code "1": closes the picker, sets the label to "男", then sends the
 * profile update.
 */
final class SelectMaleListener implements android.view.View.OnClickListener {

	final UpdateSexClickListener activity;
	
	SelectMaleListener(UpdateSexClickListener activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		if(activity.activity.dialog != null){
			activity.activity.dialog.dismiss();
		}
		xmlNode reqNode = MeetingStorage.newProfileUpdateRequest();
		reqNode.setText("root:sex","1");
		activity.activity.sexView.setText("男");
		activity.activity.requestData(reqNode);
	}
	
}
