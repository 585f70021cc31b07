/*
 * Launches RegistrationBAAActivity with type "0", passing the current registrationId and date from
 * RegistrationBAActivity. The result returns under request code 23, the same code the type "2"
 * launcher uses, so onActivityResult cannot tell the two launches apart by code alone.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

final class TypeZeroClickListener
implements android.view.View.OnClickListener
{

    final RegistrationBAActivity activity;

    TypeZeroClickListener(RegistrationBAActivity registrationbaactivity)
    {
        activity = registrationbaactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("data", activity.registrationId);
        intent.putExtra("date", activity.date);
        intent.putExtra("type", "0");
        intent.setClass(activity, RegistrationBAAActivity.class);
        activity.startActivityForResult(intent, 23);
    }
}
