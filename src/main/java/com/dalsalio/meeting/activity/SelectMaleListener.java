/*
 * Follows the same flow with sex code "1" and label "男": it dismisses the picker if shown, updates
 * the label, then submits a profile update through requestData.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.util.MeetingStorage;

final class SelectMaleListener implements android.view.View.OnClickListener {

	final UpdateSexClickListener picker;
	
	SelectMaleListener(UpdateSexClickListener picker){
		this.picker = picker;
	}
	

	@Override
	public final void onClick(View v) {
		if(picker.activity.dialog != null){
			picker.activity.dialog.dismiss();
		}
		xmlNode reqNode = MeetingStorage.newProfileUpdateRequest();
		reqNode.setText("root:sex","1");
		picker.activity.sexView.setText("男");
		picker.activity.requestData(reqNode);
	}
	
}
