/*
 * Base for activities that exchange XML messages with the server. sendRequest turns an xmlNode
 * into XML, shows a progress dialog and hands the string to AsyncTaskSocketManager together with
 * dataListener and a request code. Subclasses implement onDataReceived(node, requestCode) to
 * handle the reply. onDestroy cancels the pending task and closes the dialog, and logout returns
 * to the login screen with auto-login turned off and stops the push service.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalsalio.client.layout.processDlgAction;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.application.meetingApplication;

/**
 * 文件:com.dalsalio.meeting.activity.BaseActivity.java
 * 
 * 此类用于表示基本Activity，其包含的方法如下：<br>
 * sendRequest，根据传递的参数处理需要发送的字符串，发送请求<br>
 * requestData，调用sendRequest方法，发送请求<br>
 * showProgress，使用processDlgAction类的方法，显示Dialog界面
 * hideProgess，与showProgress函数相反，隐藏Dialog<br>
 * onDataReceived方法，由子类实现，处理接收到的报文
 */
/**
 * 父类 可以处理自几接收报文...
 */
public abstract class BaseActivity extends Activity {
	/** socket请求数据 接收回应报文类 **/
	protected AsyncTaskSocketManager socketManager;
	/** 加载进度对话框 **/
	processDlgAction dialogHelper;
	/** 接收响应报文的接口 **/
	private asyncTaskSocket.onDataRecvListener dataListener;
	private processDlgAction.onProcessDialogListener processDialogListener;
	private DialogInterface.OnClickListener dialogClickListener;

	/**
	 * All listeners are created once per activity and reused by every request.
	 */
	public BaseActivity() {
		this.socketManager = new AsyncTaskSocketManager();
		this.dialogHelper = new processDlgAction();

		this.dataListener = new BaseRecvListener(this);

		this.processDialogListener = new BaseActivityProgressListener(this);

		this.dialogClickListener = new BaseDismissListener(this);
	}

	/** 弹出提示对话框 **/
	static void showAlertDialog(BaseActivity activity, String message) {
		// A null message shows nothing; any failure while building or showing the dialog is
		// swallowed.
		if (message != null) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(android.R.string.dialog_alert_title);
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok,
						new ConfirmCloseListener(activity));
				builder.create();
				builder.show();
			} catch (Exception e) {
			}
		}
	}

	/** 注销 **/
	public final void logout() {
		meetingApplication app = (meetingApplication) getApplication();
		Intent intent = new Intent();
		intent.putExtra("bAutoLogin", false);
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above the login screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, loginActivity.class);
		// The login screen is launched first, then the push service is stopped and this activity
		// finished.
		startActivityForResult(intent, 0);
		app.stopPushService();
		finish();
	}

	/** 请求服务器数据 **/
	protected final void requestData(xmlNode node) {
		// Plain requests use request code 0, so onDataReceived can tell them apart from requests
		// sent with their own code.
		sendRequest(node, 0);
	}

	abstract void onDataReceived(xmlNode xmlNode, int requestCode);

	/** 展示加载进度 **/
	protected final void showProgress(String message) {
		this.dialogHelper.showDialog(this, message);
	}
	
	/** 隐藏加载进度 **/
	protected final void hideProgress() {
		this.dialogHelper.dismissDialog();
	}
	
	/** 发送请求 **/
	protected final void sendRequest(xmlNode node, int requestCode) {
		// A null node sends nothing and shows no dialog.
		if (node != null) {
			String requestStr = node.createXML();
			// The dialog is shown before the task starts, with processDialogListener attached to
			// it.
			this.dialogHelper.showDialog(this, "正在请求数据，请等待......",
					this.processDialogListener);
			this.socketManager.startAsyncTask(requestStr, this.dataListener,
					requestCode);
		}
	}		

	/** 资源回收 **/
	protected void onDestroy() {
		// The pending socket task is cancelled and the dialog dismissed before the activity goes
		// away.
		this.socketManager.cancelAsyncTask();
		this.dialogHelper.dismissDialog();
		super.onDestroy();
	}
}
