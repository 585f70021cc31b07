/*
 * Opens the screen for writing a new comment when commenting is switched on in GlobalPrefs;
 * otherwise it shows an info dialog saying the feature is disabled.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.util.ErrorMessages;
import com.dalsalio.meeting.util.GlobalPrefs;

final class CommentWeiboClick implements View.OnClickListener {

	final MeetingCommentActivity activity;

	CommentWeiboClick(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// The switch defaults to "0", so a missing pref counts as off, and only the exact value
		// "1" turns it on.
		String commentStatus = GlobalPrefs.getStringPref("newscommswitch", "0");
    	if(commentStatus.compareTo("1") == 0) {
			Intent intent = new Intent();
			intent.putExtra("functionno", activity.functionNo);
			intent.setClass(activity, MeetingSendWeiboActivity.class);
			// Request code 14 tags the result when the writing screen returns.
			activity.startActivityForResult(intent, 14);
    	} else {
    		// The message joins the disabled prefix, the stored menu title and a fixed suffix.
    		showDlgAction.showInfoDialog(activity, "信息",
    				ErrorMessages.getDisabledPrefix() +
    				GlobalPrefs.getStringPref("menutitle", null) +
        			"评论功能");
    	}
	}
}
