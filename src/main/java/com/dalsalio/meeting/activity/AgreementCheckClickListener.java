/*
 * Gates sign-up submission on the agreement checkbox. A click calls submitApplication on the
 * owning SignUpActivity only when cb_agreement is checked; otherwise it shows an alert and nothing
 * is sent.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.CheckBox;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.R;

final class AgreementCheckClickListener
implements android.view.View.OnClickListener
{

    final SignUpActivity activity;

    AgreementCheckClickListener(SignUpActivity signupactivity)
    {
        activity = signupactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // The checkbox is looked up on every click, so its state includes any flips made by
        // AgreementToggleClickListener.
        if(((CheckBox)activity.findViewById(R.id.cb_agreement)).isChecked())
            activity.submitApplication();
        else
            showDlgAction.showAlertDialog(activity, "\u8BF7\u786E\u8BA4\u7528\u6237\u534F\u8BAE");
    }
}
