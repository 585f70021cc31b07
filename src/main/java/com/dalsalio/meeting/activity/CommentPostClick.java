/*
 * Posts the typed comment: shows a cancellable progress dialog, builds the request from the x0603
 * XML template with the session values from GlobalPrefs, and sends it with postDataListener as the
 * reply handler.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

final class CommentPostClick implements View.OnClickListener {

	final MeetingCommentActivity activity;

	CommentPostClick(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		String input = activity.commentEdit.getText().toString();
    	// Text made only of whitespace posts nothing, but non-blank text is sent untrimmed.
    	if(input.trim().equals(""))
    		return;
    	// 提交评论
		activity.dialogAction.showDialog(activity,
				activity.getResources().getString(R.string.post_message),
				activity.dialogListener);
		xmlNode request = xmlParser.parserXML(
				activity.getResources().getXml(R.xml.x0603));
		request.setText("root:newsid", GlobalPrefs.getStringPref(
				"meetingnewsid", null));
		request.setText("root:userid", GlobalPrefs.getStringPref(
				"userid", null));
		request.setText("root:token", GlobalPrefs.getStringPref(
				"token", null));
		request.setText("root:meetingid", GlobalPrefs.getStringPref(
				"meetingid", null));
		request.setText("root:content", input);
		String tempStr = request.createXML();
		// The template tree is released once it is serialized, as only the string is sent.
		request.deinit();
		activity.socketManager.startAsyncTask(tempStr,
				activity.postDataListener, 0);
	}
}
