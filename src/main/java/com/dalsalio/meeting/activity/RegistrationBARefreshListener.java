/*
 * Passes every click straight to requestRecords on the owning RegistrationBAActivity, with no
 * checks or arguments of its own.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class RegistrationBARefreshListener
implements android.view.View.OnClickListener
{

    final RegistrationBAActivity activity;

    RegistrationBARefreshListener(RegistrationBAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Refreshes the counts with request 1101.
        activity.requestRecords();
    }
}
