/*
 * Closes the SignUpActivity on click without submitting; this handler saves nothing entered on the
 * form.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class SignUpCloseClickListener
implements android.view.View.OnClickListener
{

    final SignUpActivity activity;

    SignUpCloseClickListener(SignUpActivity signupactivity)
    {
        activity = signupactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
