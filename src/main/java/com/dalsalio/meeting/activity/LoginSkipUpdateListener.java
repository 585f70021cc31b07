/*
 * Dialog button handler on the login screen that shows the login progress dialog and then calls
 * loginActivity.startMainActivity, whichever button was pressed.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

import com.dalsalio.meeting.R;

final class LoginSkipUpdateListener implements
        DialogInterface.OnClickListener {

    final loginActivity activity;

    LoginSkipUpdateListener(loginActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                                   int which) {
        // The dialog uses the same login_message string and progressListener as
        // GuestLoginListener, and is shown before startMainActivity runs.
        activity.progressDialog
                .showDialog(
                        activity,
                        activity.getResources().getString(
                                R.string.login_message),
                        activity.progressListener);
        activity.startMainActivity();
    }
}
