/*
 * Closes settingActivity when its back control is clicked. This listener saves nothing.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class SettingBackListener implements View.OnClickListener {

    final settingActivity activity;

    SettingBackListener(settingActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }
}
