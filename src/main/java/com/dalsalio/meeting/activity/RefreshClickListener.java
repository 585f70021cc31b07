package com.dalsalio.meeting.activity;

import android.view.View;

final class RefreshClickListener
implements android.view.View.OnClickListener
{

    final RegistrationBAAActivity activity;

    RefreshClickListener(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Re-runs the same load that FilterMenuConfirmListener triggers after changing checkType.
        activity.loadDetail();
    }
}
