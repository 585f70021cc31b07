package com.dalsalio.meeting.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows editIcon again, drops focus from the input and hides the soft
 * keyboard.
 */
final class KeyboardHideCallback implements Refreshable {
    final MeetingWeiboActivity activity;

    KeyboardHideCallback(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // com.dalsalio.meeting.activity.Refreshable
    public final void refresh() {
        this.activity.editIcon.setVisibility(View.VISIBLE);
        View currentFocus = this.activity.getCurrentFocus();
        // No view holds focus means no window token, so the keyboard is left alone.
        // Focus is read before the input drops it.
        if (currentFocus != null) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        this.activity.inputEdit.clearFocus();
    }
}
