/*
 * Builds and shows AlertDialogs at once: an alert with the system warning icon and title, an
 * information dialog with OK, and one with OK and Cancel. A null listener makes its button just
 * close the dialog.
 */
package com.dalsalio.client.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialogs with an OK button, and with Cancel where the caller asks for a choice.
 */
public class showDlgAction {

	//msg为null时不显示
	public static void showAlertDialog(Context context, String msg) {
		if (msg == null)
			return;
		// The button labels here are literal strings, not string resources.
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(android.R.string.dialog_alert_title)
				.setMessage(msg)
				.setPositiveButton("确定", null)
				.show();
	}

	public static void showInfoDialog(Context context, String title, String msg) {
		showInfoDialog(context, title, msg, null);
	}

	/**
	 * The context must be able to host a window, usually an Activity.
	 */
	public static void showInfoDialog(Context context, String title, String msg, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("确定", okListener)
				.show();
	}

	//只有确定按钮带监听
	public static void showInfoDialogConfirm(Context context, String title, String msg, DialogInterface.OnClickListener okListener) {
		// The cancel listener is null, so Cancel only closes the dialog.
		showInfoDialogDefineOrCancel(context, title, msg, okListener, null);
	}

	public static void showInfoDialogDefineOrCancel(Context context, String title, String msg,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("确定", okListener)
				.setNegativeButton("取消", cancelListener)
				.show();
	}
}
