package com.dalsalio.meeting.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalsalio.meeting.util.GlobalPrefs;

/**
 * Switches tabs of MeetingBottomActivity on horizontal flings, wrapping at both ends.
 */
final class BottomGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final MeetingBottomActivity activity;
	private int flingDistance = 120;
	
    public BottomGestureListener(MeetingBottomActivity activity) {
    	this.activity = activity;
    	// The threshold is a third of the stored display width, so the default of 480 gives 160
    	// pixels and the initial 120 is always replaced.
    	flingDistance = GlobalPrefs.getIntPref("displayWidth", 480) / 3;
    }
	
    @Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		// The move must be more horizontal than vertical and at least flingDistance long.
		if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())
				&& Math.abs(e1.getX() - e2.getX()) >= flingDistance) {
			int newIndex = activity.tabHost.getCurrentTab();
			int childCount = activity.tabHost.getTabWidget().getChildCount();
			if (e1.getX() - e2.getX() < 0) {
				// A swipe to the right goes back one tab, wrapping: with 4 tabs at index 0,
				// (0+4-1)%4 is 3.
				newIndex = (newIndex + childCount -1 ) % childCount;
			} else if (e1.getX() - e2.getX() > 0) {
				// A swipe to the left goes forward one tab: with 4 tabs at index 3, (3+1)%4 is 0.
				newIndex = (newIndex + 1) % childCount;
			}
			activity.tabHost.setCurrentTab(newIndex);
			// True marks the fling as consumed; short or vertical flings return false.
			result = true;
		}
		return result;
	}
}
