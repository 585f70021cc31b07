/*
 * Pattern-lock callbacks. Every change copies the partial pattern into miniPatternView. A finished
 * pattern is compared with the per-user "ShapePassword", and nothing happens if either value is
 * null. A match finishes the lock activity. A miss decrements remainingTries, shows the count, and
 * then either schedules resetTask after one second or, at zero, clears the pattern and logs out.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.meeting.util.UserPrefs;

final class ShapeLockCallback implements PatternListener {
	final CheckImageLockActivity activity;

	ShapeLockCallback(CheckImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPatternChanged(String value) {
		activity.miniPatternView.setPassword(value);
	}
	
	@Override
	public final void onPatternFinished(String value) {
		String storedPassword = UserPrefs.getUserString(activity, "ShapePassword");
        // 已保存手势密码且有输入时才校验
        if(storedPassword != null && value != null){
    		if(storedPassword.compareTo(value) == 0){
    			this.activity.finish();
    		}
    		else{
    			activity.remainingTries--;
    			activity.hintView.setText("密码错误，还可以再输入" + activity.remainingTries + "次");
    			// Example: with 1 try left, a miss drops the count to 0, so no redraw is offered
    			// and logout follows at once.
    			if(activity.remainingTries > 0){
    				activity.handler.postDelayed(activity.resetTask, 1000);
    			}
    			else{
    				CheckImageLockActivity.clearShapePassword(activity);
    				activity.logout();
    			}
    		}
        }
	}
}
