/*
 * Dialog button handler: whichever button is pressed, it finishes the ImageLockActivity given to
 * its constructor.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class ImageLockExitListener implements DialogInterface.OnClickListener {

	final ImageLockActivity activity;
	
	ImageLockExitListener(ImageLockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
