/*
 * LinearLayout that hands both touch decisions to a SlideState when one is set, after the normal
 * LinearLayout processing has run. Interception returns canSlideLeft, and touch handling returns
 * canSlideRight.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dalsalio.meeting.model.SlideState;

public class TouchLinearLayout extends LinearLayout {
	/**
	 * While this is null, both overrides return the plain LinearLayout result.
	 */
	private SlideState touchHandler = null;

	public TouchLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = super.onInterceptTouchEvent(ev);
		if(touchHandler != null) {
			return touchHandler.canSlideLeft();
		}
		return ret;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = super.onTouchEvent(event);
		if(touchHandler != null) {
			return touchHandler.canSlideRight();
		}
		return ret;
	}
}
