/*
 * Opens RegistrationBAAActivity with the activity's registrationId as "data", its date, and type
 * "2", expecting a result under request code 23. TypeZeroClickListener does the same with type
 * "0".
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

final class TypeTwoClickListener
implements android.view.View.OnClickListener
{

    final RegistrationBAActivity activity;

    TypeTwoClickListener(RegistrationBAActivity registrationbaactivity)
    {
        activity = registrationbaactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("data", activity.registrationId);
        intent.putExtra("date", activity.date);
        intent.putExtra("type", "2");
        intent.setClass(activity, RegistrationBAAActivity.class);
        activity.startActivityForResult(intent, 23);
    }
}
