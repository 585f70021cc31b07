package com.dalsalio.meeting.activity;

/**
 * Result 0 stops the login tracker. Any other result is sent as the login type to requestLogin.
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
		int result = activity.getAutoLoginType();
		if(result == 0)
			activity.loginTracker.dismissSplash();
		else
			activity.requestLogin(result);
	}
}
