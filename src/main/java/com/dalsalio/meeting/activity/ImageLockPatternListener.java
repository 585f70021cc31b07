/*
 * Drives the two-step gesture password setup. The first finished pattern is kept on the activity
 * as a draft. The second must match it exactly, and then it is saved to user preferences under
 * ShapePassword and a confirmation dialog is shown. A mismatch shows a hint and schedules the
 * activity's clear task one second later.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.util.UserPrefs;

final class ImageLockPatternListener implements PatternListener {
	
	final ImageLockActivity activity;
	
	ImageLockPatternListener(ImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPatternChanged(String str) {
		// Only the first drawing is mirrored into the small preview; during confirmation the
		// preview keeps showing the draft.
		if (null == activity.pattern) {
			activity.smallPointView.setPassword(str);
		}
	}

	@Override
	public final void onPatternFinished(String str) {
		// A null result, as when the listener reports no pattern, leaves all state unchanged.
		if (null != str) {
			if (null == activity.pattern) {
				activity.hintText.setText("请再次绘制解锁图案");
				activity.pattern = str;
				activity.patternView.reset();
			}
			else {
				if (0 == activity.pattern.compareTo(str)) {
					UserPrefs.setUserString(activity, "ShapePassword", str);
					showDlgAction.showInfoDialog(activity, "信息", "您已成功设置手势密码", activity.dialogClickListener);
				}
				else {
					activity.hintText.setText("两次密码不一致，请重新输入");
					activity.handler.postDelayed(activity.clearPatternTask, 1000);
				}
			}
		}
	}
}
