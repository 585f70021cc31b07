/*
 * Handles a tap on RegistrationBAAActivity's attendee list by opening the member dialog for that
 * row. The list position goes to the adapter unchanged, so any header offset is the adapter's job.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.AdapterView;

final class RegistrationRecordClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final RegistrationBAAActivity activity;

    RegistrationRecordClickListener(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // A position the adapter has no record for yields null here.
        RegistrationRecord record = (RegistrationRecord)activity.adapter.getItem(i);
        // getItem returns null outside its range. Those positions and disabled items are ignored
        // and never selected.
        if(record != null && !record.disabled)
            RegistrationBAAActivity.showMemberDialog(activity, record);
    }
}
