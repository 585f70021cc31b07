/*
 * Handles the cancel action of the progress dialog: it stops the activity's pending socket task,
 * then dismisses the dialog through the activity's dialog helper.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.layout.processDlgAction;

/**
 * 对话框取消按钮点击事件
 *
 */
final class BaseActivityProgressListener implements processDlgAction.onProcessDialogListener {
	
	final BaseActivity activity;
	
	BaseActivityProgressListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled() {
		activity.socketManager.cancelAsyncTask();
		activity.dialogHelper.dismissDialog();
	}

}
