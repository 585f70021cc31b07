/*
 * Receives socket replies for a BaseActivity, parses them as UTF-8 XML and routes them by
 * root:result. A result of ok, in any case, goes to the activity's onDataReceived with the request
 * code. An error reply shows its root:errorinfo text. A reply that is null or unparsable, or an
 * error without text, falls back to one fixed alert. Except for error code 9, every reply and
 * every transport error ends by dismissing the activity's dialogHelper dialog.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;

final class BaseRecvListener implements asyncTaskSocket.onDataRecvListener {
    final BaseActivity activity;

    BaseRecvListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // com.dalsalio.client.socket.asyncTaskSocket.onDataRecvListener
    public final void onDataRecv(String reply, int requestCode) {
        // handled is set once the reply was used or an error text was shown. If it stays false, the
        // generic alert is shown.
        boolean handled;
        if (reply != null) {
            xmlNode parserXML = xmlParser.parserXML(reply, "utf-8");
            if (parserXML == null) {
                handled = false;
            } else {
                String text = parserXML.getText("root:result");
                if (text != null && text.compareToIgnoreCase("ok") == 0) {
                    handled = true;
                    // An exception thrown by onDataReceived is only printed and logged. handled is
                    // already true, so no fallback alert follows, and the dialog is still
                    // dismissed.
                    try {
                        this.activity.onDataReceived(parserXML, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        logGlobal.log("BaseActivity:onDataRecvListener:onRecvData:");
                    }
                } else {
                    String text2 = parserXML.getText("root:errorinfo");
                    // Error code 9 shows the error text in the logout alert and returns before the
                    // dialog is dismissed.
                    if ("9".equals(parserXML.getText("root:errorcode"))) {
                        BaseActivity.showAlertDialog(this.activity, text2);
                        parserXML.deinit();
                        return;
                    } else {
                        if (text2 != null) {
                            showDlgAction.showAlertDialog(this.activity, text2);
                            handled = true;
                        } else {
                            handled = false;
                        }
                        parserXML.deinit();
                    }
                }
            }
        } else {
            handled = false;
        }
        if (!handled) {
            showDlgAction.showAlertDialog(this.activity, "系统异常");
        }
        this.activity.dialogHelper.dismissDialog();
    }

    @Override // com.dalsalio.client.socket.asyncTaskSocket.onDataRecvListener
    public final void onError(int code, int requestCode) {
        this.activity.dialogHelper.dismissDialog();
        String str = null;
        // Codes 0, 1 and 2 each map to a fixed text for connect, send and receive failure. Any
        // other code shows no alert but is still logged.
        if (code == 0) {
            str = "连接服务器失败";
        } else if (code == 1) {
            str = "发送数据失败";
        } else if (code == 2) {
            str = "接收数据失败";
        }
        if (str != null) {
            showDlgAction.showAlertDialog(this.activity, str);
        }
        logGlobal.log("onError:" + code);
    }
}
