/*
 * Back control of WeiboCommentReplyActivity. MeetingWeiboActivity, which opens that screen with
 * request code 15, updates a row's counts only from a result with code 2 that carries id,
 * watchcount and replycount.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Back button on the reply screen.
 */
final class WeiboReplyBackListener implements View.OnClickListener {
    final WeiboCommentReplyActivity activity;

    WeiboReplyBackListener(WeiboCommentReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The result has to be set before finish, or the caller will not receive it.
        activity.returnResult();
        activity.finish();
    }
}
