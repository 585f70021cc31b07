/*
 * Runnable that hides the comment-reply activity's messageView; because it changes view
 * visibility, it must run on the UI thread.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class HideViewRunnable implements Runnable {
    
    private final MeetingCommentReplyActivity activity;
    
    HideViewRunnable(MeetingCommentReplyActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        activity.messageView.setVisibility(View.GONE);
    }
}
