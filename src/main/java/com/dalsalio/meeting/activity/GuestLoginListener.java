/*
 * Click handler for the guest login button that shows loginActivity's progressDialog, with the
 * activity's progressListener attached, and only then calls requestLogin.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.meeting.R;

/**
 * Shows the login progress dialog, then requests a login of type 3 (guest: no username or password).
 */
final class GuestLoginListener implements View.OnClickListener
{
	final loginActivity activity;

	GuestLoginListener(loginActivity loginactivity)
	{
		activity = loginactivity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.progressDialog.showDialog(activity, activity.getResources().getString(R.string.login_message), activity.progressListener);
		activity.requestLogin(3);
	}
}
