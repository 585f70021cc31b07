/*
 * Lets the user pick one picture from the device gallery for the compose screen; if the activity
 * already has an image, an error dialog is shown instead.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dalsalio.client.layout.showDlgAction;

final class PickImageListener implements android.view.View.OnClickListener {

	final MeetingSendWeiboActivity activity;
	
	PickImageListener(MeetingSendWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		if(activity.hasImage() == false){
			try {
				// ACTION_PICK on the external images URI opens a gallery chooser, and its result
				// returns with request code 1, while the camera uses 2. Any exception while
				// starting it is dropped without notice.
				Intent getImage = new Intent(Intent.ACTION_PICK,  
					       MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
					     activity.startActivityForResult(getImage, 1);  
			} catch (Exception e) {
			}
		}else{
			showDlgAction.showInfoDialog(activity, "错误提示", "只能一张图片");
		}
	}
	
}
