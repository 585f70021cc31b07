/*
 * Dialog button handler that turns the choice in radio group menu2_rg1 into a status string for
 * RegistrationBAAActivity.sendStatusChange. The button index is not read, so any button of the
 * dialog sends a status.
 */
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
    public final void onClick(DialogInterface dialog, int which)
    {
        // Both views are looked up on the activity, not the dialog, so they must be in the
        // activity's layout.
        activity.findViewById(R.id.menu2).setVisibility(View.GONE);
        String status;
        // Radio button menu2_rb2 sends status "0". Any other choice, including no selection, sends
        // "1". The menu is hidden before sending.
        if(((RadioGroup)activity.findViewById(R.id.menu2_rg1)).getCheckedRadioButtonId() == R.id.menu2_rb2)
            status = "0";
        else
            status = "1";
        activity.sendStatusChange(status);
    }
}
