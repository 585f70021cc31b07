/*
 * Self-update flow: removes any file at the target path, downloads the APK through
 * asyncFileDownload, then opens the file with an ACTION_VIEW intent typed as an Android package so
 * the system installer handles it.
 */
package com.dalsalio.client.layout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalsalio.client.file.fileAction;

import java.io.File;

/**
 * Downloads the new APK and hands it to the package installer.
 */
public class updateAction {

	public void startUpdate(final Activity activity, String apkUrl, String localApkPath) {
		// An APK left from an earlier update is not the new one.
		fileAction.deleteFile(localApkPath);
		// The file was just deleted, so asyncFileDownload cannot skip the download by passing back
		// an existing file.
		new asyncFileDownload().startUpdate(activity, apkUrl, localApkPath, new asyncFileDownload.onFileDownloadListener() {
			@Override
			public void onFileDownloadFinish(String path) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
				// NEW_TASK starts the installer in a task of its own.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		});
	}
}
