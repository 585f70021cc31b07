/*
 * Dialog button handler that dismisses the dialog, then calls logout on the activity it was built
 * with.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class ConfirmCloseListener implements DialogInterface.OnClickListener
{
	final BaseActivity activity;

	ConfirmCloseListener(BaseActivity baseActivity)
	{
		activity = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.logout();
	}
}
