/*
 * Click listener that calls settle() on mainActivity's menu each time its view is clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class MainMenuToggleListener implements
        View.OnClickListener {
    final mainActivity activity;

    MainMenuToggleListener(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.menu
                .settle();
    }
}
