/*
 * Owns at most one ProgressDialog: showDialog dismisses any current dialog before building a
 * cancelable indeterminate one, setMessage updates it, and dismissDialog closes it and clears the
 * reference.
 */
package com.dalsalio.client.layout;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An indeterminate progress dialog. Back cancels it and calls onCancelled; a second showDialog
 * replaces the shown one, and dismissDialog may be called any number of times.
 */
public class processDlgAction {

	public interface onProcessDialogListener {
		void onCancelled();
	}

	/**
	 * Null whenever this object shows no dialog, so setMessage and dismissDialog then do nothing.
	 */
	private ProgressDialog dialog = null;

	public void showDialog(Context context, String msg) {
		showDialog(context, msg, null);
	}

	public void showDialog(Context context, String msg, final onProcessDialogListener listener) {
		dismissDialog();
		dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		dialog.setMessage(msg);
		dialog.setCancelable(true);
		// dismiss does not fire this listener; only a user cancel such as Back does, so
		// onCancelled means the user backed out.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (listener != null)
					listener.onCancelled();
			}
		});
		dialog.show();
	}

	public void setMessage(String msg) {
		if (dialog != null)
			dialog.setMessage(msg);
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
