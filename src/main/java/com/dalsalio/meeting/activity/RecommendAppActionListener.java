/*
 * On click, sends the recommendation text message by passing the activity to its static
 * sendRecommendSms helper.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * 推荐应用发送按钮listener
 * 
 *
 */
final class RecommendAppActionListener implements View.OnClickListener {

	final RecommendAppActivity activity;
	
	RecommendAppActionListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		RecommendAppActivity.sendRecommendSms(activity);
	}

}
