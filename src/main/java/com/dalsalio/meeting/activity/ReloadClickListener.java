/*
 * Has the same effect as RegistrationBARefreshListener: each click calls requestRecords on the
 * owning RegistrationBAActivity.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class ReloadClickListener
implements android.view.View.OnClickListener
{

    final RegistrationBAActivity activity;

    ReloadClickListener(RegistrationBAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Requests the records again with 1101.
        activity.requestRecords();
    }
}
