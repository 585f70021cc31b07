package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.meeting.util.GlobalPrefs;

/**
 * Checks the input and logs in with the stored login id. The id is null when none has been saved.
 */
final class LoginClickListener implements View.OnClickListener
{
	final loginActivity activity;

	LoginClickListener(loginActivity loginactivity)
	{
		activity = loginactivity;
	}

	@Override
	public final void onClick(View v)
	{
		String loginId = GlobalPrefs.getStringPref("loginid", null);
		activity.checkAndLogin(loginId);
	}
}
