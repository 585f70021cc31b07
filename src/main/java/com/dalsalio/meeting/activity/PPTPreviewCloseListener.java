/*
 * Closes the slide preview screen by finishing its activity when the close button is clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * ppt预览界面关闭按钮listener
 *
 */
final class PPTPreviewCloseListener implements View.OnClickListener {

	final PPTPreviewActivity activity;

	PPTPreviewCloseListener(PPTPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
