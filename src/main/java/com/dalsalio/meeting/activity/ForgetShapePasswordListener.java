/*
 * On click, shows a confirm dialog saying that a forgotten shape password means logging in again.
 * The activity's dialogListener runs when the user confirms.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.layout.showDlgAction;

final class ForgetShapePasswordListener implements View.OnClickListener {
			
	
	final CheckImageLockActivity activity;
	ForgetShapePasswordListener(CheckImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		 showDlgAction.showInfoDialogConfirm(activity, "确认",
				"忘记手势密码需要重新登陆", activity.dialogListener);
		 
	}
}
