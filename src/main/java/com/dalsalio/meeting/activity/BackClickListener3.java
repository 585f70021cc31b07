package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Back button on the reply screen.
 */
final class BackClickListener3 implements View.OnClickListener {
    final WeiboCommentReplyActivity activity;

    BackClickListener3(WeiboCommentReplyActivity activity)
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
