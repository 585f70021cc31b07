package com.dalsalio.meeting.activity;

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
		// 8 is View.GONE, so the view also gives up its layout space.
		activity.messageView.setVisibility(8);
	}
}
