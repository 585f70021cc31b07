/*
 * Back control of RegistrationBAAActivity's parent screen, RegistrationBAActivity. It only
 * finishes the activity and sends nothing.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class RegistrationBABackListener
implements android.view.View.OnClickListener
{

    final RegistrationBAActivity activity;

    RegistrationBABackListener(RegistrationBAActivity registrationbaactivity)
    {
        activity = registrationbaactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Closes RegistrationBAActivity. No result is set here.
        activity.finish();
    }
}
