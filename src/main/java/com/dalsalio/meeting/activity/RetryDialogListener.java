/*
 * Dialog button that closes the dialog and then calls confirmSignIn again with the activity's
 * current scannedCode.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class RetryDialogListener
implements android.content.DialogInterface.OnClickListener
{

    final RegistrationBAActivity activity;

    RetryDialogListener(RegistrationBAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // Uses whatever scannedCode holds when the button is clicked, such as the value
        // InputConfirmListener stored.
        activity.confirmSignIn(activity.scannedCode);
    }
}
