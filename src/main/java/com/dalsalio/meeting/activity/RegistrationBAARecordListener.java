/*
 * Relays a record chosen through RegistrationRecordSelectListener to the static showMemberDialog,
 * together with the activity held here.
 */
package com.dalsalio.meeting.activity;

final class RegistrationBAARecordListener
implements RegistrationRecordSelectListener
{

    /**
     * The activity passed to showMemberDialog.
     */
    final RegistrationBAAActivity activity;

    RegistrationBAARecordListener(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void onRecordSelected(RegistrationRecord record)
    {
        // Unlike RegistrationRecordClickListener, this passes the record on without checking for null or
        // disabled.
        RegistrationBAAActivity.showMemberDialog(activity, record);
    }
}
