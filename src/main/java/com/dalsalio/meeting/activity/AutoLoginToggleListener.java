/*
 * Click handler that flips the login screen's cb_contact checkbox and saves the new state under
 * the "autologin" preference, so the checkbox and the stored flag change together.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.CheckBox;

import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

final class AutoLoginToggleListener
	implements View.OnClickListener
{

	final loginActivity activity;

	AutoLoginToggleListener(loginActivity loginactivity)
	{
		activity = loginactivity;
	}

	@Override
	public final void onClick(View view)
	{
		CheckBox checkbox = (CheckBox)activity.findViewById(R.id.cb_contact);
		if(checkbox.isChecked())
		{
			checkbox.setChecked(false);
			GlobalPrefs.setBoolPref("autologin", false);
		} else
		{
			checkbox.setChecked(true);
			GlobalPrefs.setBoolPref("autologin", true);
		}
	}
}
