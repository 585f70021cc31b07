/*
 * Opens RegistrationBAActivity for the clicked item. The view's tag, cast to String, is sent as
 * the "data" extra, and the result comes back under request code 24.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

final class TagClickListener
implements android.view.View.OnClickListener
{

    final RegistrationBActivity activity;

    TagClickListener(RegistrationBActivity registrationbactivity)
    {
        activity = registrationbactivity;
    }

    @Override
    public final void onClick(View view)
    {
        String s = (String)view.getTag();
        Intent intent = new Intent();
        intent.putExtra("data", s);
        intent.setClass(activity, RegistrationBAActivity.class);
        activity.startActivityForResult(intent, 24);
    }
}
