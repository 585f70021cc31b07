/*
 * Opens the reply screen for a tapped comment, passing the comment's fields and the activity's
 * functionNo as extras.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.meeting.model.WeiboComment;

final class CommentItemClick implements AdapterView.OnItemClickListener {

	final MeetingCommentActivity activity;

	CommentItemClick(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list's first position is a header row, so list position 1 is adapter item 0.
		WeiboComment item = (WeiboComment) activity.adapter.getItem(position-1);
		// A null item launches nothing.
		if(item != null) {
			Intent intent = new Intent();
			intent.putExtra("commentid", item.id);
			intent.putExtra("title", item.title);
			intent.putExtra("content", item.content);
			intent.putExtra("watchcount", item.watchCount);
			intent.putExtra("replycount", item.replyCount);
			intent.putExtra("date", item.date);
			intent.putExtra("image", item.image);
			intent.putExtra("url", item.imageUrl);
			intent.putExtra("functionno", activity.functionNo);
			intent.setClass(activity, MeetingCommentReplyActivity.class);
			// Request code 15 tags the result when the reply screen returns.
			activity.startActivityForResult(intent, 15);
		}
	}
}
