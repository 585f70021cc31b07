/*
 * ListView whose touch results can be replaced by a SlideState. Normal ListView processing still
 * runs for every event. When an interceptor is present, its canSlideLeft decides interception and
 * its canSlideRight decides whether a touch counts as consumed.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dalsalio.meeting.model.SlideState;

public class TouchListView extends ListView {
	
	/**
	 * While this is null, both overrides return the ListView's own result unchanged.
	 */
	private SlideState touchInterceptor = null;

	public TouchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouchListView(Context context, AttributeSet attrs) {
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
