/*
 * Download callback that DownloadClickListener creates for each download. When a file arrives, it
 * logs the path, opens the file with FileOpener in the listener's activity, and notifies that
 * activity's adapter so the list redraws.
 */
package com.dalsalio.meeting.activity;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.meeting.model.DownloadCallback;
import com.dalsalio.meeting.util.FileOpener;

import java.io.File;

final class DownloadFinishListener implements DownloadCallback {

	private final DownloadClickListener clickListener;

	DownloadFinishListener(DownloadClickListener listener) {
		clickListener = listener;
	}

	@Override
	public final void onDownloaded(String filePath) {
		logGlobal.log("onFileDownload Finish " + filePath);
		// 用默认应用程序打开
		FileOpener.open(clickListener.activity, new File(filePath));
		// 刷新列表数据，强制刷新文档列表
		clickListener.activity.adapter.notifyDataSetChanged();
	}
}
