/*
 * Confirms a manually typed code. If the EditText is not empty, its text becomes the activity's
 * scannedCode and is looked up through requestPersonInfo; the dialog is dismissed in both cases.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputConfirmListener
implements android.content.DialogInterface.OnClickListener
{

    final RegistrationBAActivity activity;
    final EditText input;

    InputConfirmListener(RegistrationBAActivity act, EditText edittext)
    {
        activity = act;
        input = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(input.length() > 0)
        {
            // Stored on the activity so that later steps, such as RetryDialogListener calling
            // confirmSignIn, reuse the same code.
            activity.scannedCode = input.getText().toString();
            activity.requestPersonInfo(activity.scannedCode);
        }
        dialog.dismiss();
    }
}
