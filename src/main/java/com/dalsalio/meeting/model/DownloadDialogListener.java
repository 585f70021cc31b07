/*
 * Stops a FileDownloadTask when its dialog is cancelled: clearing keepRunning ends the read loop
 * and retries, cancel(true) interrupts the task, and the dialog is dismissed.
 */
package com.dalsalio.meeting.model;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.processDlgAction;

final class DownloadDialogListener implements processDlgAction.onProcessDialogListener {
	final FileDownloadTask task;
	
	DownloadDialogListener(final FileDownloadTask task) {
		this.task = task;
	}
	
	@Override
	public final void onCancelled() {
		logGlobal.log("onProcessDialogListener:onCancelled");
		task.keepRunning.set(false);
		task.cancel(true);
		task.progressDialog.dismissDialog();
	}
}
