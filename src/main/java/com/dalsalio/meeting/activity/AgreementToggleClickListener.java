/*
 * Flips the cb_agreement checkbox of the owning SignUpActivity on each click, so a view other than
 * the checkbox can toggle it. AgreementCheckClickListener later reads the resulting state.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.CheckBox;

import com.dalsalio.meeting.R;

final class AgreementToggleClickListener
implements android.view.View.OnClickListener
{

    final SignUpActivity activity;

    AgreementToggleClickListener(SignUpActivity signupactivity)
    {
        activity = signupactivity;
    }

    @Override
    public final void onClick(View view)
    {
        CheckBox checkbox = (CheckBox)activity.findViewById(R.id.cb_agreement);
        if(checkbox.isChecked())
            checkbox.setChecked(false);
        else
            checkbox.setChecked(true);
    }
}
