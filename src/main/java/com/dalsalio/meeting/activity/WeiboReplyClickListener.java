/*
 * Reply button of WeiboCommentReplyActivity. The activity's functionNo picks the switch to check:
 * 902 uses "weiboswitch" and 602 uses "newscommswitch". When that switch is on, it starts
 * MeetingSendWeiboActivity with the function number and the comment id. Any other function number,
 * or a switch that is not "1", shows an info dialog instead.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.util.GlobalPrefs;

/**
 * Opens the reply composer only when replies are switched on for the current function.
 */
final class WeiboReplyClickListener implements View.OnClickListener
{
	final WeiboCommentReplyActivity activity;

	WeiboReplyClickListener(WeiboCommentReplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Each function number has its own preference switch. Only the exact value "1" enables
		// replies; a missing preference counts as "0".
		if((activity.functionNo == 902 && GlobalPrefs.getStringPref("weiboswitch", "0").compareTo("1") == 0) || (activity.functionNo == 602 && GlobalPrefs.getStringPref("newscommswitch", "0").compareTo("1") == 0))
		{
			Intent intent = new Intent();
			intent.putExtra("functionno", activity.functionNo);
			// Tells the composer which comment the reply belongs to.
			intent.putExtra("commentid", activity.commentId);
			intent.setClass(activity, com.dalsalio.meeting.activity.MeetingSendWeiboActivity.class);
			// Request code 14 identifies this composer's result when it comes back to the
			// activity.
			activity.startActivityForResult(intent, 14);
		} else
		{
			// Shown for every function number other than 902 or 602, and whenever the matching
			// switch is off.
			showDlgAction.showInfoDialog(activity, "\u4FE1\u606F", "\u5F53\u524D\u7248\u672C\u4E0D\u63D0\u4F9B\u56DE\u590D\u529F\u80FD");
		}
	}
}
