/*
 * Starts CaptureActivity for a result with request code 22, so the scan outcome comes back to
 * RegistrationBAActivity's onActivityResult under that code.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.meeting.zxing.activity.CaptureActivity;

final class ScanQrClickListener
implements android.view.View.OnClickListener
{

    final RegistrationBAActivity activity;

    ScanQrClickListener(RegistrationBAActivity registrationbaactivity)
    {
        activity = registrationbaactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 22);
    }
}
