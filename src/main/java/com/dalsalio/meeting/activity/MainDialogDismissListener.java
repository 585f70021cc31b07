/*
 * Dialog button handler for mainActivity that only dismisses the dialog it was pressed in, for any
 * button.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class MainDialogDismissListener implements DialogInterface.OnClickListener {

    final mainActivity activity;

    MainDialogDismissListener(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
