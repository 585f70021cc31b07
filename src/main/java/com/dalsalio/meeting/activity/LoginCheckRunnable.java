package com.dalsalio.meeting.activity;

/**
 * Result 0 stops the login tracker. Any other result goes to handleResultCode.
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
		int result = loginActivity.checkLoginResult(activity);
		if(result == 0)
			activity.loginTracker.stop();
		else
			loginActivity.handleResultCode(activity, result);
	}
}
