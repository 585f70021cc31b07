package com.dalsalio.meeting.activity;

/**
 * Runnable that hides tipView; 8 is View.GONE.
 */
final class HideViewTask implements Runnable {
    final MeetingWeiboActivity activity;

    HideViewTask(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.tipView.setVisibility(8);
    }
}
