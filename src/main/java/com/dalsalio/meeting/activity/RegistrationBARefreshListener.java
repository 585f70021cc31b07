package com.dalsalio.meeting.activity;

import android.view.View;

final class RegistrationBARefreshListener
implements android.view.View.OnClickListener
{

    final RegistrationBAActivity activity;

    RegistrationBARefreshListener(RegistrationBAActivity registrationbaactivity)
    {
        activity = registrationbaactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Refreshes the counts with request 1101.
        activity.requestRecords();
    }
}
