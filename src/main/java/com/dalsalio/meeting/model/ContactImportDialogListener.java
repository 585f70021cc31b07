/*
 * Ends a contact import when its progress dialog is cancelled: cancels the task with interruption
 * allowed, then dismisses that task's dialog.
 */
package com.dalsalio.meeting.model;

import com.dalsalio.client.layout.processDlgAction;

final class ContactImportDialogListener implements processDlgAction.onProcessDialogListener {
	final ContactImportTask task;
	
	ContactImportDialogListener(final ContactImportTask task) {
		this.task = task;
	}
	
	@Override
	public final void onCancelled() {
		task.cancel(true);
		task.progressDialog.dismissDialog();
	}
}
