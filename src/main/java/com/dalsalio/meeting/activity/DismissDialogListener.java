/*
 * Closes the dialog whose button was clicked; the RegistrationBAAActivity reference is kept but
 * not used by this handler.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class DismissDialogListener
implements android.content.DialogInterface.OnClickListener
{

    final RegistrationBAAActivity activity;

    DismissDialogListener(RegistrationBAAActivity act)
    {
        activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
