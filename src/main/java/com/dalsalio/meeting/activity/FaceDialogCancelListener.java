/*
 * Closes the face picker when its root view is tapped, finding the dialog through the view's tag,
 * which FaceSelectListener sets to the dialog it shows.
 */
package com.dalsalio.meeting.activity;

import android.app.AlertDialog;
import android.view.View;

final class FaceDialogCancelListener implements android.view.View.OnClickListener {

	final FaceSelectListener owner;
	
	FaceDialogCancelListener(FaceSelectListener owner){
		this.owner = owner;
	}
	

	@Override
	public final void onClick(View view) {
		// A view without a tag gives null here, so the click is ignored.
		AlertDialog dialog = (AlertDialog)(view.getTag());
		if(dialog != null){
			dialog.cancel();
			dialog.dismiss();
		}
	}
	
}
