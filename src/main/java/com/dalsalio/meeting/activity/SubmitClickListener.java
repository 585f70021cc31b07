package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Submit button. All the work happens in ModifyPasswordActivity.modifyPassword.
 */
final class SubmitClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    SubmitClickListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.modifyPassword();
    }
}
