/*
 * Handles the server's reply to a post sent from MeetingSendWeiboActivity. An "ok" result sets
 * result code 2 and closes the compose screen. An error reply shows the server's message, and a
 * transport failure shows the message ErrorMessages gives for its kind.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.util.ErrorMessages;

final class WeiboResponseListener implements asyncTaskSocket.onDataRecvListener {

	final MeetingSendWeiboActivity activity;
	
	WeiboResponseListener(MeetingSendWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onDataRecv(String recvData, int hBefore) {
		// Every reply ends the wait. One that fails to parse or has no result element shows no
		// message.
		activity.processDialog.dismissDialog();
		xmlNode docNode = xmlParser.parserXML(recvData, "utf-8");
		if((docNode != null)&&(docNode.getText("root:result") != null)){
			String resultValue = docNode.getText("root:result");
			if((resultValue != null)&&(resultValue.compareToIgnoreCase("ok") == 0)){
				if(docNode != null){
					// Result code 2 is what the screen that started this one receives on success.
					activity.setResult(2);
					activity.finish();
				}
				docNode.deinit();
			}else{
				String errorInfo = docNode.getText("root:errorinfo");
				String codeValue = docNode.getText("root:errorcode");
				// Error code "9" ends the session through showErrorDialog instead of a plain alert.
				if("9".equals(codeValue)){
					activity.showErrorDialog(errorInfo);
					docNode.deinit();
					return;
				}
				else{
					if(errorInfo != null){
						showDlgAction.showAlertDialog(activity, errorInfo);
					}
					docNode.deinit();
				}
			}
		}
	}
	
	@Override
	public final void onError(int kind,int hBefore) {
		activity.processDialog.dismissDialog();
		// The message for each failure kind comes from ErrorMessages.getMessage rather than a
		// local table as in TabResponseListener.
		showDlgAction.showAlertDialog(activity, ErrorMessages.getMessage(kind));
		logGlobal.log("onError "+kind);
	}

}
