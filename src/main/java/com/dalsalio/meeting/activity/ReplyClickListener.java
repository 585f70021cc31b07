/*
 * Reply button for a comment thread. Replying is allowed for functionNo 902 when weiboswitch is
 * "1", and for functionNo 602 when newscommswitch is "1"; both preferences default to "0". An
 * allowed reply opens MeetingSendWeiboActivity for result with request code 14, carrying
 * functionNo and commentId.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.util.ErrorMessages;
import com.dalsalio.meeting.util.GlobalPrefs;

final class ReplyClickListener implements View.OnClickListener {
    
	private final MeetingCommentReplyActivity activity;
	
	ReplyClickListener(MeetingCommentReplyActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		
        // 检查微博配置开关
        if ((activity.functionNo == 902
                && GlobalPrefs.getStringPref("weiboswitch", "0").compareTo("1") == 0
                || activity.functionNo == 602
                && GlobalPrefs.getStringPref("newscommswitch", "0").compareTo("1") == 0
                ) ) {
        	
        	Intent intent = new Intent();
        	intent.putExtra("functionno", activity.functionNo);
        	intent.putExtra("commentid", activity.commentId);
        	intent.setClass(activity, MeetingSendWeiboActivity.class);
        	activity.startActivityForResult(intent, 14);
        }
		else {
            // Every other functionNo, such as 601, always ends here, as does 902 or 602 when its
            // switch is off.
            showDlgAction.showInfoDialog(activity,  
                    "信息", ErrorMessages.getDisabledPrefix() + "回复功能");
		}
	}
}
