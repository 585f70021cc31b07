/*
 * Receives socket replies for the comment-reply screen and updates its counts and reply list.
 * onDataRecv parses the XML. On result "ok" it refreshes the counts and clears, prepends or
 * appends replies according to mode; otherwise it shows the server's error. Both callbacks end the
 * loading UI that matches the mode.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.util.ErrorMessages;

/**
 * Mode 0 is a full refresh shown with the progress dialog, 1 adds newer replies at the top,
 * and any other value adds older ones at the bottom.
 */
final class ReplyDataListener implements asyncTaskSocket.onDataRecvListener {

    private final MeetingCommentReplyActivity activity;

    ReplyDataListener(MeetingCommentReplyActivity act) {
		activity = act;
    }
	
	@Override
	public final void onError(int errorCode, int mode) {

		// Mode 0 closes the progress dialog. Other modes end the list view's load state, passing
		// true for a top (pull-down) load.
		if (mode == 0) 
			activity.dialogAction.dismissDialog();
		else
			activity.listView.hideRefreshView(mode == 1);

		// 显示错误消息框
		showDlgAction.showAlertDialog(activity, ErrorMessages.getMessage(errorCode));
		
		// The error is logged after the dialog is shown.
		logGlobal.log("onError " + errorCode);
	}

	@Override
	public final void onDataRecv(String result, int mode) {

		String info;

		// A null parse result or a missing root:result skips all handling, and the method only
		// ends the loading UI below.
		xmlNode doc = xmlParser.parserXML(result, "utf-8");
		if (doc != null && doc.getText("root:result") != null) {
			// 如果返回为OK
			String codeInfo = doc.getText("root:result");
			if (codeInfo != null && codeInfo.compareToIgnoreCase("ok") == 0) {
				// 浏览次数
				String value = doc.getChildNodeText("watchcount");
				if (value != null) {
					// replycount is read, and refreshCounts runs, only when watchcount is present.
					activity.watchCount = stringAction.toNumber(value);
					
					// 回复次数
					value = doc.getChildNodeText("replycount");
					if (value != null)
						activity.replyCount = stringAction.toNumber(value);

					// 刷新次数
					activity.refreshCounts();
				}

				// 更新回复列表
		   		xmlNode reply_node = doc.getChildNode("reply");
				if (reply_node != null) {
					// Example: a reply node with 5 children in mode 0 clears the list and appends
					// all five; in mode 1 they go before the existing rows, and in mode 2 after
					// them.
					int children = reply_node.getChildCount();
					if (children > 0) {
						info = "更新了" + children + "条回复";
						
					    // 顶部刷新列表内容
						if (mode == 0)
							activity.adapter.clear();
					    
					    // 新回复加到顶部，更早的追加到末尾
					    if (mode == 1)
					    	activity.adapter.prependReplies(reply_node);
					    else
					    	activity.adapter.appendReplies(reply_node);
					}
					else {
						info = "没有新的回复";
					}
				}
				else {
					info = "没有新的回复";
				} 
				
				// The message and the adapter refresh run on every "ok" reply, including one with
				// no new replies.
				MeetingCommentReplyActivity.showMessage(activity, info);
				activity.adapter.notifyDataSetChanged();
			}
			else {
				String errorInfo = doc.getText("root:errorinfo");
				String errorCode = doc.getText("root:errorcode");
				// Error code "9" goes to showAlert and returns early, so this path skips the
				// dialog dismissal or refresh-view hiding below.
				if ("9".equals(errorCode)) {
					MeetingCommentReplyActivity.showAlert(activity, errorInfo);
					doc.deinit();
					return;
				}
				else {
					if (errorInfo != null) {
						showDlgAction.showAlertDialog(activity, errorInfo);
					}
				}
				// For any other error code, the server's errorinfo is shown if present, then the
				// document is released.
				doc.deinit();
			} 
		}		
		
		// Reached on every path except error code "9".
		if (mode == 0)
			activity.dialogAction.dismissDialog();
		else
			activity.listView.hideRefreshView(mode == 1);
	}
}
