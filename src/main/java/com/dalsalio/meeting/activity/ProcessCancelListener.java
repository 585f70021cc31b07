/*
 * Runs when the progress dialog is cancelled: it cancels the activity's socket task first and then
 * dismisses processDialog.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.layout.processDlgAction;

final class ProcessCancelListener implements processDlgAction.onProcessDialogListener {
    final MeetingWeiboActivity activity;

    ProcessCancelListener(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // com.dalsalio.client.layout.processDlgAction.onProcessDialogListener
    public final void onCancelled() {
        this.activity.socketTask.cancelAsyncTask();
        this.activity.processDialog.dismissDialog();
    }
}
