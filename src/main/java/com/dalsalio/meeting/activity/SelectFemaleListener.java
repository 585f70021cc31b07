/*
 * Sets sex code "2": it closes the picker dialog if shown, sets the sex label to "女" at once and
 * then sends the update, so the label changes before the server answers.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.util.MeetingStorage;

final class SelectFemaleListener implements android.view.View.OnClickListener {

	final UpdateSexClickListener picker;
	
	SelectFemaleListener(UpdateSexClickListener picker){
		this.picker = picker;
	}
	

	@Override
	public final void onClick(View v) {
		if(picker.activity.dialog != null){
			picker.activity.dialog.dismiss();
		}
		xmlNode reqNode = MeetingStorage.newProfileUpdateRequest();
		reqNode.setText("root:sex","2");
		picker.activity.sexView.setText("女");
		picker.activity.requestData(reqNode);
	}
	
}
