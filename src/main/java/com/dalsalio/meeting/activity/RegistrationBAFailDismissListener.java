/*
 * Button handler for a dialog on RegistrationBAActivity that only dismisses it, so no retry or
 * other request follows the click.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class RegistrationBAFailDismissListener
implements android.content.DialogInterface.OnClickListener
{

    final RegistrationBAActivity activity;

    RegistrationBAFailDismissListener(RegistrationBAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
