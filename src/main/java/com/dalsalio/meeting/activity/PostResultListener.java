/*
 * Handles the socket reply to a post sent from MeetingWeiboActivity, and the progress dialog is
 * dismissed first on both the reply and the error path. A reply that parses and has a result other
 * than ok is reported. Every other reply, including one that fails to parse or has no result,
 * takes the reset-and-reload path.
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

/**
 * Handles the reply to a post: once accepted, it resets the input area and then loads entries
 * newer than the highest id shown.
 */
final class PostResultListener implements asyncTaskSocket.onDataRecvListener {
    final MeetingWeiboActivity activity;

    PostResultListener(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // com.dalsalio.client.socket.asyncTaskSocket.onDataRecvListener
    public final void onDataRecv(String xml, int requestCode) {
        this.activity.processDialog.dismissDialog();
        xmlNode reply = xmlParser.parserXML(xml, "utf-8");
        String result = reply == null ? null : reply.getText("root:result");
        if (result != null && result.compareToIgnoreCase("ok") != 0) {
            // A refused post keeps the input and shows the server's error; code "9" ends the session.
            String info = reply.getText("root:errorinfo");
            if ("9".equals(reply.getText("root:errorcode")))
                this.activity.showErrorDialog(info);
            else if (info != null)
                showDlgAction.showAlertDialog(this.activity, info);
            reply.deinit();
            return;
        }
        this.activity.inputEdit.setText("");
        this.activity.editIcon.setVisibility(View.VISIBLE);
        // Focus is read before clearFocus so its window token can be used to close the keyboard.
        // With no focused view, the keyboard is left alone.
        View currentFocus = this.activity.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        this.activity.inputEdit.clearFocus();
        // Asks for ids above the highest shown, with 1 as the second argument. If getMaxId returns
        // 7, the request starts at 8. With an empty list it returns -1, so the request starts at
        // 0.
        this.activity.requestWeibo(this.activity.adapter.getMaxId() + 1, 1);
    }

    @Override // com.dalsalio.client.socket.asyncTaskSocket.onDataRecvListener
    public final void onError(int errorCode, int requestCode) {
        this.activity.processDialog.dismissDialog();
        showDlgAction.showAlertDialog(this.activity, ErrorMessages.getMessage(errorCode));
    }
}
