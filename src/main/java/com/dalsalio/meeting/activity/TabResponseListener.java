/*
 * Handles server replies for MeetingTabActivity's socket requests. A reply whose root:result is
 * "ok" is stored through MeetingStorage and used to apply the menu config. Other replies show the
 * server's error text, and a reply with nothing usable shows a generic alert. Transport failures
 * arrive through onError instead.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.util.MeetingStorage;

final class TabResponseListener implements asyncTaskSocket.onDataRecvListener {

	final MeetingTabActivity activity;
	
	TabResponseListener(MeetingTabActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onDataRecv(String recvData, int hBefore) {
		// Stays false only when nothing could be shown: null data, XML that fails to parse, or a
		// failed reply without errorinfo. In those cases the generic alert appears.
		boolean requestSuccess = false;
		if(recvData != null){
			xmlNode docNode = xmlParser.parserXML(recvData, "utf-8");
			if(docNode != null){
				String resultValue = docNode.getText("root:result");
				if((resultValue != null)&&(resultValue.compareToIgnoreCase("ok") == 0)){
					requestSuccess = true;
					try{
						MeetingStorage.saveMeetingInfo(docNode);
						activity.applyMenuConfig(docNode);
					}catch (Exception e) {
						logGlobal.log("BaseActivity:onDataRecvListener:onRecvData:");
					}
				}else{
					String errorInfo = docNode.getText("root:errorinfo");
					String codeValue = docNode.getText("root:errorcode");
					// Error code "9" goes to showErrorDialog and returns at once, skipping the
					// generic alert and the final dismissDialog.
					if("9".equals(codeValue)){
						activity.showErrorDialog(errorInfo);
						docNode.deinit();
						return;
					}
					else{
						if(errorInfo != null){
							requestSuccess = true;
							showDlgAction.showAlertDialog(activity, errorInfo);
						}
						docNode.deinit();
					}
				}
			}
		}
		if(!requestSuccess){
			showDlgAction.showAlertDialog(activity, "系统异常");
		}
		activity.processDialog.dismissDialog();
	}
	
	@Override
	public final void onError(int kind,int hBefore) {
		activity.processDialog.dismissDialog();
		String errorInfo = null;
		// Kinds 0, 1 and 2 are connect, send and receive failures; any other kind shows no dialog
		// but is still logged.
		if(kind == 0){
			errorInfo = "连接服务器失败";
		}
		else if(kind == 1){
			errorInfo = "发送数据失败";
		}
		else if(kind == 2){
			errorInfo = "接收数据失败";
		}
		if(errorInfo != null){
			showDlgAction.showAlertDialog(activity, errorInfo);
		}
		logGlobal.log("onError:"+kind);
	}

}
