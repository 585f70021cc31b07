/*
 * Dialog button handler for the comment reply screen that dismisses the dialog, then calls
 * gotoLogin on that activity.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener
{
	final WeiboCommentReplyActivity activity;

	ConfirmDialogListener(WeiboCommentReplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.gotoLogin();
	}
}
