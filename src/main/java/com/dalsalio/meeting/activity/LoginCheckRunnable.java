package com.dalsalio.meeting.activity;

/**
 * Result 0 closes the splash screen. Any other result is sent as the login type to requestLogin.
 */
final class LoginCheckRunnable implements Runnable
{
	final loginActivity activity;

	LoginCheckRunnable(loginActivity loginactivity)
	{
		activity = loginactivity;
	}

	@Override
	public final void run()
	{
		int loginType = activity.getAutoLoginType();
		if(loginType == 0)
			activity.splashDialog.dismissSplash();
		else
			activity.requestLogin(loginType);
	}
}
