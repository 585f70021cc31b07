/*
 * Builds and shows a face picker dialog on each click: a grid backed by FaceImageAdapter inside an
 * inflated layout. The dialog is stored in activity.alertDialog so FaceItemClickListener can close
 * it after a pick. It is also set as the root view's tag so FaceDialogCancelListener can close it
 * when the area around the grid is tapped.
 */
package com.dalsalio.meeting.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalsalio.meeting.R;

final class FaceSelectListener implements android.view.View.OnClickListener {

	final MeetingSendWeiboActivity activity;
	
	FaceSelectListener(MeetingSendWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		LayoutInflater factory = LayoutInflater.from(activity);
		LinearLayout faceView = (LinearLayout) factory.inflate(R.layout.face_image_view, null);
		GridView gridview = (GridView) faceView.findViewById(R.id.FaceActivityGrid);
		gridview.setAdapter(new FaceImageAdapter(activity.getApplicationContext()));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Each click replaces activity.alertDialog with a new dialog.
		activity.alertDialog = builder.create();
		activity.alertDialog.setView(faceView, 0, 0, 0, 0);
		faceView.setTag(activity.alertDialog);
		faceView.setOnClickListener(new FaceDialogCancelListener(this));
		activity.alertDialog.setCanceledOnTouchOutside(true);
		activity.alertDialog.show();
		// Setting the item listener after show works because taps are delivered later through the
		// UI event loop.
		gridview.setOnItemClickListener(new FaceItemClickListener(this));
	}
	
}
