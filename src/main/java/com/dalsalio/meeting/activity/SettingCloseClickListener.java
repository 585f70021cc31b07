/*
 * Closes the SettingUpdateActivity on click without saving anything, unlike
 * SettingSaveClickListener, which finishes only after a valid value is stored.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class SettingCloseClickListener
implements android.view.View.OnClickListener
{

    final SettingUpdateActivity activity;

    SettingCloseClickListener(SettingUpdateActivity settingupdateactivity)
    {
        activity = settingupdateactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
