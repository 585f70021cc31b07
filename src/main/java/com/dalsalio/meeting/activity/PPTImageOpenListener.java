/*
 * Opens a slide's large image in an external image viewer when a view is clicked whose tag holds
 * the image URL. The cached file is looked up under the temp dir, the meeting id pref and the
 * activity's pptId, and is named by MD5.getMD5 of the URL. When no such file exists, the click
 * does nothing and shows no message.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalsalio.client.common.MD5;
import com.dalsalio.client.file.pathAction;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import java.io.File;

/**
 * ppt界面查看大图按钮listener
 *
 */
final class PPTImageOpenListener implements View.OnClickListener {

	final PPTPreviewActivity activity;

	PPTImageOpenListener(PPTPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String imageUrl = (String) v.getTag();
		String imagePath = pathAction.addSeparator(MeetingStorage.getTmpDir()+ GlobalPrefs.getStringPref("meetingid", null) + File.separator + activity.pptId + File.separator);
		imagePath += MD5.getMD5(imageUrl);
		File file = new File(imagePath);
		if(file.isFile()){
			final Intent intent = new Intent();             
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "image/*");
			activity.startActivity(intent);
		}
	}

}
