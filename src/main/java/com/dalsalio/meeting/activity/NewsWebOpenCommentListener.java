/*
 * Opens MeetingCommentActivity with functionno 601 and request code 12, and the news web activity
 * receives the result.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

final class NewsWebOpenCommentListener implements View.OnClickListener {
    
	private final MeetingNewsWebActivity activity;
	
	NewsWebOpenCommentListener(MeetingNewsWebActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		// 打开评论视图
		Intent intent = new Intent();
		intent.putExtra("functionno", 601);
    	intent.setClass(activity, MeetingCommentActivity.class);
    	activity.startActivityForResult(intent, 12);
	}
}
