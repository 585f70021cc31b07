/*
 * Dismisses the clicked dialog and does nothing else; the RegistrationBAActivity it holds is not
 * touched here.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class RegistrationBADismissListener
implements android.content.DialogInterface.OnClickListener
{

    final RegistrationBAActivity activity;

    RegistrationBADismissListener(RegistrationBAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
