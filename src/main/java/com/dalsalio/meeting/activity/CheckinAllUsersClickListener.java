/*
 * Asks for confirmation before a bulk change on RegistrationBAAActivity. A click reads which radio
 * button is checked in menu2_rg1, picks one of two messages, and opens a confirm dialog whose
 * positive action is the activity's statusConfirmListener.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.R;

final class CheckinAllUsersClickListener
implements android.view.View.OnClickListener
{

    final RegistrationBAAActivity activity;

    CheckinAllUsersClickListener(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void onClick(View view)
    {
        String message;
        // Picks the dialog message from the same menu2_rb2 check that CheckinAllUsersConfirmListener
        // uses, so the wording follows the chosen status.
        if(((RadioGroup)activity.findViewById(R.id.menu2_rg1)).getCheckedRadioButtonId() == R.id.menu2_rb2)
            message = "\u53D6\u6D88\u5168\u90E8\u7528\u6237\u7B7E\u5230";
        else
            message = "\u7B7E\u5230\u5168\u90E8\u7528\u6237";
        // Nothing is sent from this click; the change happens only if statusConfirmListener runs
        // after the user confirms.
        showDlgAction.showInfoDialogConfirm(activity, "\u786E\u8BA4", message, activity.statusConfirmListener);
    }
}
