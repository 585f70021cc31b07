/*
 * Comment button on the news web page. When the newscommswitch preference is "1" (it defaults to
 * "0"), it opens MeetingSendWeiboActivity for result with request code 14, passing the activity's
 * functionNo. Otherwise it shows an info dialog built from the disabled-message prefix and the
 * menutitle preference.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.util.ErrorMessages;
import com.dalsalio.meeting.util.GlobalPrefs;

final class NewsWebCommentClickListener implements View.OnClickListener {
    
	private final MeetingNewsWebActivity activity;
	
	NewsWebCommentClickListener(MeetingNewsWebActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		
		if (GlobalPrefs.getStringPref("newscommswitch", "0").compareTo("1") == 0) {
		
	       	Intent intent = new Intent();
	       	intent.putExtra("functionno", activity.functionNo);
	       	intent.setClass(activity, MeetingSendWeiboActivity.class);
	       	activity.startActivityForResult(intent, 14);
         }
		 else {
	           showDlgAction.showInfoDialog(activity, "信息", ErrorMessages.getDisabledPrefix() + GlobalPrefs.getStringPref("menutitle", null) + "评论功能");
		}
	}
}
