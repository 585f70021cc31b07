/*
 * Closes the sex picker dialog that UpdateSexClickListener stored on the activity, and does
 * nothing if no dialog was ever created; no request is sent.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class DismissSexDialogListener implements android.view.View.OnClickListener {

	final UpdateSexClickListener picker;
	
	DismissSexDialogListener(UpdateSexClickListener picker){
		this.picker = picker;
	}
	

	@Override
	public final void onClick(View view) {
		if(picker.activity.dialog != null){
			picker.activity.dialog.dismiss();
		}
	}
	
}
