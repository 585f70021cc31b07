/*
 * Dialog button handler that closes its ModifyPasswordActivity by calling finish, whichever button
 * index the dialog passes in.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final ModifyPasswordActivity activity;

    FinishDialogListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
