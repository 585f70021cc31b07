/*
 * Builds an ACTION_VIEW intent for a file on disk and starts it from the given activity. If no
 * installed app accepts the intent, it shows an alert instead of throwing.
 */
package com.dalsalio.meeting.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.dalsalio.client.layout.showDlgAction;

import java.io.File;

/**
 * 打开文件: hands a local file to the app that views its type, taken from the file's extension
 * (any type when the extension is missing or unknown).
 */
public final class FileOpener {
	public static void open(Activity activity, File file) {
		String name = file.getName();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showDlgAction.showAlertDialog(activity, "没有可以打开此文件的程序");
		}
	}
}
