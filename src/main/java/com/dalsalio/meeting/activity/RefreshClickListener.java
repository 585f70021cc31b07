package com.dalsalio.meeting.activity;

import android.view.View;

final class RefreshClickListener
implements android.view.View.OnClickListener
{

    final RegistrationBAAActivity activity;

    RefreshClickListener(RegistrationBAAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Re-runs the same load that FilterMenuConfirmListener triggers after changing checkType.
        activity.loadDetail();
    }
}
