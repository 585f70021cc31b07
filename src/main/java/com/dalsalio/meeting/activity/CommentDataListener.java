/*
 * Handles the server reply to a posted comment. A refused post keeps the input; success or a
 * missing result clears the input, closes the keyboard and fetches newer comments.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.util.ErrorMessages;

final class CommentDataListener implements asyncTaskSocket.onDataRecvListener {

	final MeetingCommentActivity activity;

	CommentDataListener(MeetingCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDataRecv(String data, int commandType) {
		// The progress dialog from CommentPostClick is closed first, before either outcome.
		activity.dialogAction.dismissDialog();
		xmlNode xml = xmlParser.parserXML(data, "utf-8");
		// A failed parse gives a null result, which skips the refusal branch below.
		String result = xml == null ? null : xml.getText("root:result");
		if(result != null && result.compareToIgnoreCase("ok") != 0) {
			// A refused post keeps the input and shows the server's error; code "9" ends the session.
			String info = xml.getText("root:errorinfo");
			if("9".equals(xml.getText("root:errorcode")))
				MeetingCommentActivity.showAlert(activity, info);
			else if(info != null)
				showDlgAction.showAlertDialog(activity, info);
			// The parsed tree is released before the early return.
			xml.deinit();
			return;
		}
		// Clearing the field and showing the edit icon puts the input back in its idle look, as
		// CommentInputListener also does.
		activity.commentEdit.setText("");
		activity.editIcon.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(),
    			InputMethodManager.HIDE_NOT_ALWAYS);
    	activity.commentEdit.clearFocus();
		// Asking from maxId+1 with mode 1 fetches comments newer than any shown;
		// CommentDataRecvListener prepends them, so the new post shows up at the top.
		int commId = activity.adapter.getMaxId() + 1;
		activity.loadComments(commId, 1);
	}

	@Override
	public final void onError(int error, int commandType) {
		// Socket failures map to a text through ErrorMessages and leave the typed comment in
		// place.
		showDlgAction.showAlertDialog(activity,
				ErrorMessages.getMessage(error));
	}
}
