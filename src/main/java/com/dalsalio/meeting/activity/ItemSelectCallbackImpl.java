package com.dalsalio.meeting.activity;

final class ItemSelectCallbackImpl
implements RegistrationRecordSelectListener
{

    final RegistrationBAAActivity activity;

    ItemSelectCallbackImpl(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void onRecordSelected(RegistrationRecord commentitem)
    {
        // Unlike RegistrationRecordClickListener, this passes the record on without checking for null or
        // disabled.
        RegistrationBAAActivity.showMemberDialog(activity, commentitem);
    }
}
