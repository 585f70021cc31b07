package com.dalsalio.meeting.activity;

import android.view.View;

final class RefreshClickListener2 implements
        View.OnClickListener {
    final mainActivity activity;

    RefreshClickListener2(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.menu
                .settle();
    }
}
