package com.dalsalio.meeting.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import com.dalsalio.meeting.R;

final class CheckinAllUsersConfirmListener implements DialogInterface.OnClickListener
{
    final RegistrationBAAActivity activity;

    CheckinAllUsersConfirmListener(RegistrationBAAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.findViewById(R.id.menu2).setVisibility(View.GONE);
        String s;
        // Radio button menu2_rb2 sends status "0". Any other choice, including no selection, sends
        // "1". The menu is hidden before sending.
        if(((RadioGroup)activity.findViewById(R.id.menu2_rg1)).getCheckedRadioButtonId() == R.id.menu2_rb2)
            s = "0";
        else
            s = "1";
        activity.sendStatusChange(s);
    }
}
