package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Hides editIcon when the watched view gains focus. Losing focus leaves it
 * hidden.
 */
final class FocusHideListener implements View.OnFocusChangeListener {
    final MeetingWeiboActivity activity;

    FocusHideListener(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.editIcon.setVisibility(View.GONE);
        }
    }
}
