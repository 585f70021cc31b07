/*
 * Confirm handler for a settings dialog that re-checks the login password before opening
 * ImageLockActivity. The typed text is compared, ignoring case, with the password stored at login;
 * a mismatch shows an error and empty input does nothing. The dialog is closed in every case.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.util.GlobalPrefs;

final class PasswordConfirmListener implements DialogInterface.OnClickListener {

    final EditText input;
    final settingActivity settings;

    PasswordConfirmListener(settingActivity settings,
                                 EditText input) {
        this.settings = settings;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                                       int arg1) {
        if (input.length() > 0) {
            String password = input.getText()
                    .toString(); // 登录密码
            String loginPwd = GlobalPrefs.getStringPref(
                    "password", null);
            // If no password was stored at login, the check always fails.
            if (password != null && loginPwd != null
                    && password.compareToIgnoreCase(loginPwd) == 0) {
                Intent handLock = new Intent();
                handLock.setClass(settings, ImageLockActivity.class);
                settings.startActivity(handLock);

            } else {
                showDlgAction.showAlertDialog(settings, "登陆密码不正确");
            }

        }
        dialog.dismiss();
    }
}
