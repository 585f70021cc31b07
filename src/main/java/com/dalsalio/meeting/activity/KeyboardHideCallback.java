package com.dalsalio.meeting.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows bottomView again (0 is View.VISIBLE), drops focus from the input and hides the soft
 * keyboard.
 */
final class KeyboardHideCallback implements Refreshable {
    final MeetingWeiboActivity activity;

    KeyboardHideCallback(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // com.dalsalio.meeting.activity.Refreshable
    public final void refresh() {
        this.activity.bottomView.setVisibility(0);
        View currentFocus = this.activity.getCurrentFocus();
        // No view holds focus means no window token, so the keyboard is left alone. Flag 2 is
        // HIDE_NOT_ALWAYS. Focus is read before the input drops it.
        if (currentFocus != null) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
        }
        this.activity.inputEdit.clearFocus();
    }
}
