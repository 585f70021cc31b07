package com.dalsalio.meeting.activity;

import com.dalsalio.client.layout.processDlgAction;

/**
 * Cancelling the login dialog closes the splash screen, cancels the socket request, then closes the dialog.
 */
final class LoginCancelListener implements processDlgAction.onProcessDialogListener
{
	final loginActivity activity;

	LoginCancelListener(loginActivity loginactivity)
	{
		activity = loginactivity;
	}

	@Override
	public final void onCancelled()
	{
		activity.splashDialog.dismissSplash();
		activity.socketManager.cancelAsyncTask();
		activity.progressDialog.dismissDialog();
	}
}
