package com.dalsalio.meeting.activity;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.util.ErrorMessages;

/**
 * Handles a list reply. mode is the load mode: 0 is a full reload, 1 loads newer entries, and any
 * other value loads older ones.
 */
final class WeiboRecvListener implements asyncTaskSocket.onDataRecvListener {
    final MeetingWeiboActivity activity;

    WeiboRecvListener(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // com.dalsalio.client.socket.asyncTaskSocket.onDataRecvListener
    public final void onDataRecv(String str, int mode) {
        logGlobal.log("MeetingWeiboActivity:onDataRecvListener:" + str + ":" + mode);
        xmlNode parserXML = xmlParser.parserXML(str, "utf-8");
        // A reply that fails to parse or has no result element changes no data, but the loading
        // indicator is still closed below.
        if (parserXML != null && parserXML.getText("root:result") != null) {
            String text = parserXML.getText("root:result");
            if (text == null || text.compareToIgnoreCase("ok") != 0) {
                String errorInfo = parserXML.getText("root:errorinfo");
                // Error code 9 passes the error text to showErrorDialog and returns early, so neither
                // the dialog nor the refresh view is closed here.
                if ("9".equals(parserXML.getText("root:errorcode"))) {
                    this.activity.showErrorDialog(errorInfo);
                    parserXML.deinit();
                    return;
                }
                if (errorInfo != null) {
                    showDlgAction.showAlertDialog(this.activity, errorInfo);
                }
                parserXML.deinit();
            } else {
                String tip;
                xmlNode childNode = parserXML.getChildNode("weibo");
                if (childNode == null || childNode.getChildCount() <= 0) {
                    tip = "没有新的微博";
                } else {
                    // For example, a weibo node with 3 children puts 3 in the message.
                    tip = "更新了" + childNode.getChildCount() + "条微博";
                    // A full reload replaces the list instead of merging into it.
                    if (mode == 0) {
                        this.activity.adapter.clearComments();
                    }
                    // mode 1 loads newer entries to the top, others append older ones
                    if (mode == 1) {
                        this.activity.adapter.prependComments(childNode);
                    } else {
                        this.activity.adapter.appendComments(childNode);
                    }
                }
                // When autoOpenWeibo opens a weibo's detail, the tip is skipped and it refreshes the
                // list itself.
                if (!this.activity.autoOpenWeibo()) {
                    this.activity.showTip(tip);
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        }
        // Mode 0 shows the progress dialog. Other modes end the pull-to-refresh, and true marks
        // the newer-entries direction.
        if (mode == 0) {
            this.activity.processDialog.dismissDialog();
        } else {
            this.activity.refreshListView.hideRefreshView(mode == 1);
        }
    }

    @Override // com.dalsalio.client.socket.asyncTaskSocket.onDataRecvListener
    public final void onError(int kind, int mode) {
        // mode comes from the request, so the same indicator is closed as on success.
        if (mode == 0) {
            this.activity.processDialog.dismissDialog();
        } else {
            this.activity.refreshListView.hideRefreshView(mode == 1);
        }
        showDlgAction.showAlertDialog(this.activity, ErrorMessages.getMessage(kind));
        logGlobal.log("onError " + kind);
    }
}
