/*
 * Dialog button that finishes the SignUpActivity rather than just dismissing the dialog, so
 * pressing it leaves the sign-up screen entirely.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class SignUpFinishDialogListener
implements android.content.DialogInterface.OnClickListener
{

    final SignUpActivity activity;

    SignUpFinishDialogListener(SignUpActivity signupactivity)
    {
        activity = signupactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }
}
