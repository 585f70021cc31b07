package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class LogoutClickListener implements DialogInterface.OnClickListener {

    final mainActivity activity;

    LogoutClickListener(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        mainActivity.exitApp(activity);
    }
}
