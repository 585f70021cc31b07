/*
 * GONE also frees the view's layout space, unlike INVISIBLE. The task keeps no state of its own,
 * so it can be run again.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Runnable that hides tipView.
 */
final class HideViewTask implements Runnable {
    final MeetingWeiboActivity activity;

    HideViewTask(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.tipView.setVisibility(View.GONE);
    }
}
