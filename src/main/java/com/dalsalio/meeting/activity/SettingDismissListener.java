/*
 * Dialog button handler that only dismisses the clicked dialog. The held settings activity is
 * never used by the click.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class SettingDismissListener implements DialogInterface.OnClickListener {
	final settingActivity activity;

	SettingDismissListener(settingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
