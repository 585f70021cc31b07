/*
 * Applies fetched comment lists to MeetingCommentActivity. commandType selects the mode: 0 is a
 * full load that replaces the list, 1 prepends newer comments, 2 appends older ones. Afterwards it
 * closes whichever progress indicator that mode used.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.util.ErrorMessages;

final class CommentDataRecvListener implements asyncTaskSocket.onDataRecvListener {

	final MeetingCommentActivity activity;

	CommentDataRecvListener(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDataRecv(String data, int commandType) {
		xmlNode xml = xmlParser.parserXML(data, "utf-8");
		if(xml != null) {
        	String tempStatus = xml.getText("root:result");
        	if(tempStatus != null) {
        		// 更新完成
        		String hintMessage;
            	// On "ok" the hint reads "no new comments" unless the comment node has children;
            	// then it gives their count.
            	if(tempStatus.compareToIgnoreCase("ok") == 0) {
        			hintMessage = "没有新的评论";
        			// 取得新的评论
        			xmlNode commentXML = xml.getChildNode("comment");
        			if(commentXML != null && commentXML.getChildCount() > 0) {
        				hintMessage = "更新了" + commentXML.getChildCount() + "条评论";
        				// Mode 0 clears the old list only when new items arrived, so an empty
        				// reply keeps what is shown.
        				if(commandType == 0) {
        					// 清空本地数据
        					activity.adapter.clearComments();
        				}
        				if(commandType == 1) {
        					activity.adapter.prependComments(commentXML);
        				} else {
							activity.adapter.appendComments(commentXML);
        				}
        			}
        			MeetingCommentActivity.showMessage(activity, hintMessage);
        			// The adapter is notified even when nothing changed, after the hint is shown.
        			activity.adapter.notifyDataSetChanged();
            	} else {
            		String errorInfo = xml.getText("root:errorinfo");
            		String errorCode = xml.getText("root:errorcode");
        			// Error code "9" shows the activity's alert and returns at once, so the dialog
        			// or refresh view below stays open.
        			if("9".equals(errorCode)) {
        				MeetingCommentActivity.showAlert(activity, errorInfo);
        				xml.deinit();
        				return;
        			} else if(errorInfo != null) {
            			showDlgAction.showAlertDialog(activity, errorInfo);
            		}
                	xml.deinit();
        		}
        	}
		}
        // Mode 0 used the blocking dialog, and modes 1 and 2 used the pull refresh views; true
        // means the top view for mode 1.
        if(commandType == 0) {
			activity.dialogAction.dismissDialog();
		} else {
			activity.listView.hideRefreshView(commandType == 1);
		}
	}

	/**
	 * The same mode split closes the indicator before the error text is shown.
	 */
	@Override
	public final void onError(int error, int commandType) {
		if(commandType == 0) {
			activity.dialogAction.dismissDialog();
		} else {
			activity.listView.hideRefreshView(commandType == 1);
		}
    	showDlgAction.showAlertDialog(activity,
				ErrorMessages.getMessage(error));
        logGlobal.log("onError " + error);
	}
}
