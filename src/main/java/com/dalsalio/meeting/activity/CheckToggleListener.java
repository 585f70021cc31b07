/*
 * Click handler that inverts the checked state of the activity's cb_contact checkbox on every
 * click. Calling setChecked also notifies any checked-change listener set on that checkbox.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.CheckBox;

import com.dalsalio.meeting.R;

final class CheckToggleListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    CheckToggleListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckBox checkBox = (CheckBox) this.activity.findViewById(R.id.cb_contact);
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }
}
