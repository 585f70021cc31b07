package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the dialog first, then passes control to the activity
 * through access$1400.
 */
final class DismissRefreshListener implements DialogInterface.OnClickListener {
    final MeetingWeiboActivity activity;

    DismissRefreshListener(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        MeetingWeiboActivity.access$1400(this.activity);
    }
}
