/*
 * Handles a pick in the face grid: it appends the face text for the tapped position to the compose
 * box, then closes the picker dialog stored on the activity.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.meeting.util.ContentRenderer;

final class FaceItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final FaceSelectListener owner;
	
	FaceItemClickListener(FaceSelectListener owner){
		this.owner = owner;
	}
	

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The grid position goes straight to getFaceText, so the adapter's order decides which
		// text is appended.
		owner.activity.contentEdit.append(ContentRenderer.getFaceText(owner.activity, position));
		owner.activity.alertDialog.dismiss();
	}
	
}
