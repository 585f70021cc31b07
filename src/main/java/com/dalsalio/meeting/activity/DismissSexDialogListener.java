package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Cancel button of the sex picker: closes it without sending anything; a null dialog is ignored.
 */
final class DismissSexDialogListener implements android.view.View.OnClickListener {

	final UpdateSexClickListener owner;
	
	DismissSexDialogListener(UpdateSexClickListener owner){
		this.owner = owner;
	}
	

	@Override
	public final void onClick(View view) {
		if(owner.activity.dialog != null){
			owner.activity.dialog.dismiss();
		}
	}
	
}
