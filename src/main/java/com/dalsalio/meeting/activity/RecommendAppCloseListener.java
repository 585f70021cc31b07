/*
 * Closes the app recommendation screen by finishing its activity when the close button is clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * 推荐应用关闭按钮
 * 
 *
 */
final class RecommendAppCloseListener implements View.OnClickListener {
	
	final RecommendAppActivity activity;
	
	RecommendAppCloseListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finish();
	}

}
