package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class ReloadDialogListener
implements android.content.DialogInterface.OnClickListener
{

    final RegistrationBAAActivity activity;

    ReloadDialogListener(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // Resubmits using the qrCode and operationType already stored on the activity, so both
        // must still hold the failed attempt's values.
        activity.submitCheckIn(activity.qrCode, activity.operationType);
    }
}
