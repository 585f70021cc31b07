/*
 * ViewPager with the same touch override as TouchListView: the pager still processes every event,
 * but a non-null SlideState's canSlideLeft and canSlideRight replace its interception and
 * consumption results.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalsalio.meeting.model.SlideState;

public class TouchViewPager extends ViewPager {

	/**
	 * While null, the pager behaves exactly like a plain ViewPager.
	 */
	private SlideState touchInterceptor = null; 
	
	public TouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	boolean ret = super.onInterceptTouchEvent(event);
    	
    	if(touchInterceptor != null) {
    		return touchInterceptor.canSlideLeft();
    	}
    	
    	return ret;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	boolean ret = super.onTouchEvent(event);
    	
    	if(touchInterceptor != null) {
    		return touchInterceptor.canSlideRight();
    	}   	
    	return ret;
    }

}
