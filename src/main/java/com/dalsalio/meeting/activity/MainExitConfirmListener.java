/*
 * Dialog button handler that calls the static mainActivity.exitApp with the stored activity, for
 * any button index.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class MainExitConfirmListener implements DialogInterface.OnClickListener {

    final mainActivity activity;

    MainExitConfirmListener(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        mainActivity.exitApp(activity);
    }
}
