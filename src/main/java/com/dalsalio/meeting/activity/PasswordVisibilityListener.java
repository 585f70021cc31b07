/*
 * When the watched button's checked state changes, switches the et1, et2 and et3 fields of
 * ModifyPasswordActivity together between shown and masked password text.
 */
package com.dalsalio.meeting.activity;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dalsalio.meeting.R;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ModifyPasswordActivity activity;

    PasswordVisibilityListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean visible) {
        EditText editText = (EditText) this.activity.findViewById(R.id.et1);
        EditText editText2 = (EditText) this.activity.findViewById(R.id.et2);
        EditText editText3 = (EditText) this.activity.findViewById(R.id.et3);
        // Checked selects VISIBLE_PASSWORD and unchecked selects PASSWORD. Both keep
        // TYPE_CLASS_TEXT as the input class, and all three fields get the same value.
        int inputType = InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setInputType(inputType);
        editText2.setInputType(inputType);
        editText3.setInputType(inputType);
    }
}
