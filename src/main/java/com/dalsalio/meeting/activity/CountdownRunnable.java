package com.dalsalio.meeting.activity;

/**
 * Ticks the resend countdown on the get-password button once per second.
 */
final class CountdownRunnable implements Runnable
{
	final loginActivity activity;

	CountdownRunnable(loginActivity loginactivity)
	{
		activity = loginactivity;
	}

	@Override
	public final void run()
	{
		// The count is decremented before the check, so a start of 60 first shows "(59)". At 0 or
		// below the button is restored by stopCountdown and no longer reposts.
		activity.countdownRemaining--;
		if(activity.countdownRemaining <= 0)
			activity.stopCountdown();
		else
		{
			activity.getPasswordButton.setText(activity.getPasswordText + "(" + String.valueOf(activity.countdownRemaining) + ")");
			activity.countdownHandler.postDelayed(this, 1000L);
		}
	}
}
