/*
 * Parses each reply-list response and applies it to the owning activity. On an ok result it
 * updates the watch and reply counts, then adds the received reply nodes to the front or back of
 * the adapter and shows how many arrived. On a failed result it shows the server's error text.
 * Afterwards it stops whichever busy indicator the request state started, and onError does the
 * same for transport failures using the framework's error text.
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
 * Handles reply-list responses. The state says how the request started: 0 is the initial load
 * behind a progress dialog, 1 is a pull for newer replies, and any other value loads older ones.
 */
final class WeiboReplyDataListener implements asyncTaskSocket.onDataRecvListener
{
	final WeiboCommentReplyActivity activity;

	WeiboReplyDataListener(WeiboCommentReplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDataRecv(String xml, int state)
	{
		// A null root, from an unparsable or empty reply, skips all handling but still reaches the
		// spinner handling at the end of the method.
		xmlNode root = xmlParser.parserXML(xml, "utf-8");
		if(root != null) {
			String resultTag = root.getText("root:result");
			if(resultTag != null) {
				String result = root.getText("root:result");
				// Any result other than ok, ignoring case, counts as a failure. For example, "OK"
				// succeeds and "fail" goes to the error branch.
				if(result != null && result.compareToIgnoreCase("ok") == 0) {
					// replycount is read, and the counts are refreshed, only when watchcount is
					// present.
					String value = root.getChildNodeText("watchcount");
					if(value != null)
					{
						activity.watchCount = stringAction.toNumber(value);
						value = root.getChildNodeText("replycount");
						if(value != null)
							activity.replyCount = stringAction.toNumber(value);
						activity.refreshCounts();
					}
					String message;
					xmlNode replies = root.getChildNode("reply");
					if(replies != null && replies.getChildCount() > 0)
					{
						message = "更新了" + replies.getChildCount() + "条回复";
						// The initial load replaces the list. It is cleared here and then falls
						// through to append.
						if(state == 0)
							activity.replyAdapter.clear();
						// The three states place replies differently: state 0 appends to the
						// just-cleared list, state 1 puts newer replies first, and state 2 appends
						// older replies at the end.
						if(state == 1)
							activity.replyAdapter.prependReplies(replies);
						else
							activity.replyAdapter.appendReplies(replies);
					} else
					{
						message = "没有新的回复";
					}
					// The adapter is notified even when nothing arrived, so the list stays in step
					// with its data.
					activity.showMessage(message);
					activity.replyAdapter.notifyDataSetChanged();
				} else {
					String info = root.getText("root:errorinfo");
					String code = root.getText("root:errorcode");
					// Error code 9 is handed to the session-error handling, and the method returns
					// here. The dialog and refresh handling below are skipped.
					if("9".equals(code))
					{
						activity.showAlert(info);
						root.deinit();
						return;
					}
					// A failed result without errorinfo shows no dialog and only ends the spinner.
					if(info != null)
						showDlgAction.showAlertDialog(activity, info);
					root.deinit();
				}
			}
		}
		// This runs after every outcome except code 9, so the matching spinner always stops.
		if(state == 0)
			activity.processDialog.dismissDialog();
		else
			activity.replyListView.hideRefreshView(state == 1);
	}

	@Override
	public final void onError(int error, int state)
	{
		// The spinner is stopped the same way as in onDataRecv, so a transport failure does not
		// leave it running.
		if(state == 0)
			activity.processDialog.dismissDialog();
		else
			activity.replyListView.hideRefreshView(state == 1);
		// getMessage gives null for any code other than 0, 1 and 2.
		showDlgAction.showAlertDialog(activity, ErrorMessages.getMessage(error));
		logGlobal.log("onError " + error);
	}
}
