package com.dalsalio.meeting.activity;

import android.view.View;

final class SettingCancelClickListener
implements android.view.View.OnClickListener
{

    final SettingUpdateActivity activity;

    SettingCancelClickListener(SettingUpdateActivity settingupdateactivity)
    {
        activity = settingupdateactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Leaves without writing any preference. The updateText text is discarded.
        activity.finish();
    }
}
