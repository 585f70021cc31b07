/*
 * Opens the camera to add a photo to the compose screen, but only while the activity holds no
 * image yet; if it already has one, an error dialog is shown instead.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.client.layout.showDlgAction;

final class CaptureImageListener implements android.view.View.OnClickListener {

	final MeetingSendWeiboActivity activity;
	
	CaptureImageListener(MeetingSendWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		if(activity.hasImage() == false){
			try {
				Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				// Request code 2 marks a camera result, while PickImageListener uses 1 for gallery
				// picks. Any exception while starting the camera, such as no app handling the
				// intent, is swallowed.
				activity.startActivityForResult(getImageByCamera, 2);
			} catch (Exception e) {
			}
		}else{
			showDlgAction.showInfoDialog(activity, "错误提示", "只能发表一张图片");
		}
	}
	
}
