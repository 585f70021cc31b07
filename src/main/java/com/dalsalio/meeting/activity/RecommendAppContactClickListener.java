/*
 * Opens the contact picker for a result with request code 1; RecommendContactItemClickListener
 * answers with result code 2 and a phone extra.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

/**
 * 推荐应用界面添加联系人按钮listener
 * 
 *
 */
final class RecommendAppContactClickListener implements View.OnClickListener {
	
	final RecommendAppActivity activity;
	
	RecommendAppContactClickListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		final Intent intent = new Intent();
        intent.setClass(activity,  RecommendContact2Activity.class);
        activity.startActivityForResult(intent, 1);
	}

}
