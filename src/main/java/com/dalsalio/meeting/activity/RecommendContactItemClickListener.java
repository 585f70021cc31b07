/*
 * Returns the tapped contact's number to the calling screen. The row's tag holds the phone string
 * set by RecommendContactAdapter, and it is sent back as the phone extra with result code 2.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 通讯录选择监听器
 *
 *
 */
final class RecommendContactItemClickListener implements AdapterView.OnItemClickListener {

	final RecommendContact2Activity activity;
	
	RecommendContactItemClickListener(RecommendContact2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {

		String phone = (String) view.getTag();
		
		if (phone != null) {
			
			final Intent intent = new Intent();
	
			intent.putExtra("phone", phone);
	
			activity.setResult(2, intent);
	
			activity.finish();
		}
	}
}
