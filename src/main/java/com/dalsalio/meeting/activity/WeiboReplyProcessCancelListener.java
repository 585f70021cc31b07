/*
 * Lets the user abort the reply screen's initial load. It acts on the activity's socket manager
 * and on the same progress dialog that WeiboReplyDataListener dismisses for state 0.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.layout.processDlgAction;

/**
 * Cancelling the progress dialog also stops the socket request behind it.
 */
final class WeiboReplyProcessCancelListener implements processDlgAction.onProcessDialogListener
{
	final WeiboCommentReplyActivity activity;

	WeiboReplyProcessCancelListener(WeiboCommentReplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancelled()
	{
		// The request is cancelled before the dialog goes away, so no reply lands after the user
		// has given up.
		activity.socketManager.cancelAsyncTask();
		activity.processDialog.dismissDialog();
	}
}
