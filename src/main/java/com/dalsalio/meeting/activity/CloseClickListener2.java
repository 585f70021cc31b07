package com.dalsalio.meeting.activity;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

    final settingActivity activity;

    CloseClickListener2(settingActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }
}
