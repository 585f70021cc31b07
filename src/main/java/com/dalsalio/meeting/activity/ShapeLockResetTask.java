/*
 * Clears the mini preview and resets the main pattern view, so the user can draw again after a
 * wrong pattern.
 */
package com.dalsalio.meeting.activity;

final class ShapeLockResetTask implements Runnable {
	final CheckImageLockActivity activity;
	
	ShapeLockResetTask(CheckImageLockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		this.activity.miniPatternView.setPassword(null);
		this.activity.patternView.reset();
	}
}
