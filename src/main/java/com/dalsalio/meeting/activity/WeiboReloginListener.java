/*
 * OK button of MeetingWeiboActivity's session error dialog. relogin finishes the weibo screen, so
 * the dialog is dismissed first and does not remain attached to a finishing activity.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the dialog first, then passes control to the activity
 * through relogin().
 */
final class WeiboReloginListener implements DialogInterface.OnClickListener {
    final MeetingWeiboActivity activity;

    WeiboReloginListener(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.relogin();
    }
}
