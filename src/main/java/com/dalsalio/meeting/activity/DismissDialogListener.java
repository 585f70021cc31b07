package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class DismissDialogListener
implements android.content.DialogInterface.OnClickListener
{

    final RegistrationBAAActivity activity;

    DismissDialogListener(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Closing the dialog is the only effect of this button.
        dialoginterface.dismiss();
    }
}
