/*
 * Closes the contact picker screen by finishing its activity when the close button is clicked.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * 关闭推荐联系人按钮
 *	
 *
 */
final class RecommendContact2CloseListener implements View.OnClickListener {
	
	final RecommendContact2Activity activity;
	
	RecommendContact2CloseListener(RecommendContact2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finish();
	}

}
