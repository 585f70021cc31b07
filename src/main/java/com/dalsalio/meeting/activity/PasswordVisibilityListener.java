package com.dalsalio.meeting.activity;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.dalsalio.meeting.R;

/**
 * Switches all three password fields between visible and hidden text together.
 */
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ModifyPasswordActivity activity;

    PasswordVisibilityListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        EditText editText = (EditText) this.activity.findViewById(R.id.et1);
        EditText editText2 = (EditText) this.activity.findViewById(R.id.et2);
        EditText editText3 = (EditText) this.activity.findViewById(R.id.et3);
        // 145: visible password text, 129: hidden password text
        int i = z ? 145 : 129;
        // 145 is TYPE_CLASS_TEXT (1) plus VISIBLE_PASSWORD (144). 129 is 1 plus
        // TYPE_TEXT_VARIATION_PASSWORD (128).
        editText.setInputType(i);
        editText2.setInputType(i);
        editText3.setInputType(i);
    }
}
