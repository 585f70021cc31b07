/*
 * Callback for asyncFileDownload that hands the finished file to FileOpener.open with the activity
 * it was created for, wrapping the path string as a File unchanged.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;

import com.dalsalio.client.layout.asyncFileDownload;
import com.dalsalio.meeting.util.FileOpener;

import java.io.File;

/**
 * Opens an attachment of a notice or news screen once it has been downloaded.
 */
final class DownloadListener implements asyncFileDownload.onFileDownloadListener {

	private final Activity activity;

	DownloadListener(Activity act) {
		activity = act;
	}

	@Override
	public final void onFileDownloadFinish(String path) {
		// 用默认应用程序打开
		FileOpener.open(activity, new File(path));
	}
}
