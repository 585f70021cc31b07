package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Cancel button of the sex picker: closes it without sending anything; a null dialog is ignored.
 */
final class DismissSexDialogListener implements android.view.View.OnClickListener {

	final UpdateSexClickListener activity;
	
	DismissSexDialogListener(UpdateSexClickListener activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View view) {
		if(activity.activity.dialog != null){
			activity.activity.dialog.dismiss();
		}
	}
	
}
