/*
 * Runnable that hides WeiboCommentReplyActivity's messageView; since it changes a view, it has to
 * run on the UI thread.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Hides the message view.
 */
final class HideMessageRunnable implements Runnable
{
	final WeiboCommentReplyActivity activity;

	HideMessageRunnable(WeiboCommentReplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// The view also gives up its layout space.
		activity.messageView.setVisibility(View.GONE);
	}
}
