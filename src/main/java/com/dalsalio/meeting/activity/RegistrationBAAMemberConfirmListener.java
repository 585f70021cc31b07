/*
 * OK button of the member dialog. It dismisses the dialog and then submits the check-in, so the
 * activity's qrCode and operationType must be set before the dialog is shown.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class RegistrationBAAMemberConfirmListener
implements android.content.DialogInterface.OnClickListener
{

    /**
     * The activity whose stored fields are submitted.
     */
    final RegistrationBAAActivity activity;

    RegistrationBAAMemberConfirmListener(RegistrationBAAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // Submits the qrCode and operationType that showMemberDialog stored on the activity for
        // the member shown.
        activity.submitCheckIn(activity.qrCode, activity.operationType);
    }
}
