/*
 * Back arrow of ModifyPasswordActivity. Finishing leaves the typed passwords unsent and the stored
 * password unchanged.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * Closes the password screen without submitting anything.
 */
final class ModifyPasswordBackListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    ModifyPasswordBackListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
