/*
 * Restarts pattern setup from scratch: it restores the first-step hint, drops the draft pattern,
 * and clears both the small preview and the drawing view.
 */
package com.dalsalio.meeting.activity;

final class ImageLockResetTask implements Runnable {
	
	final ImageLockActivity activity;
	
	ImageLockResetTask(ImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hintText.setText("请绘制解锁图案");
		activity.pattern = null;
		activity.smallPointView.setPassword(null);
		activity.patternView.reset();
	}
}
