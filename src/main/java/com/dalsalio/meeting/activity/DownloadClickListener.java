/*
 * Handles taps on a download-list row whose tag holds that item's xmlNode. It reads the item's URL
 * and file name and rejects names that resolve outside the storage directories. It then opens an
 * existing local copy, or it starts a FileDownloadTask whose DownloadFinishListener opens the file
 * and refreshes the list.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.model.FileDownloadTask;
import com.dalsalio.meeting.util.FileOpener;
import com.dalsalio.meeting.util.MeetingStorage;

import java.io.File;
import java.io.IOException;

final class DownloadClickListener implements View.OnClickListener {
    
	final MeetingDownloadListActivity activity;
	
	DownloadClickListener(MeetingDownloadListActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {

		xmlNode node = (xmlNode)view.getTag();
		// Rows without an xmlNode tag are ignored.
		if (node != null) {
			// 找到对应的元素
			String url = node.getChildNodeText("dataurl");
			String fileName = node.getChildNodeText("filename");
			logGlobal.log("onFileDownload Start " + url);
			
			// 文件名必须位于存储目录内
			if (!isInsideDir(MeetingStorage.getMeetingDir(), fileName)
					|| !isInsideDir(MeetingStorage.getDownloadDir(), fileName)) {
				logGlobal.log("onFileDownload invalid file name " + fileName);
				// A name that escapes either directory is logged and nothing is opened or
				// downloaded.
				return;
			}
			
			// 检查文件是否已经存在
			String filePath = MeetingStorage.getDownloadDir() + fileName;
			// The file's existence decides between opening and downloading.
			File storedFile = new File(filePath);
			// An existing copy in the download directory is opened without downloading it again.
			if (storedFile.exists()) 
				FileOpener.open(activity, new File(MeetingStorage.getDownloadDir() + fileName));
			else
				// 异步下载
				new FileDownloadTask().startDownload(activity, url, fileName, new DownloadFinishListener(this));
		}
	}

	/**
	 * Canonicalizes both dir and dir plus name, which resolves segments such as "..", and checks
	 * that the target starts with the base. For example, with dir /a/ and name ../b the target
	 * becomes /b, which fails. An IOException counts as outside.
	 */
	private static boolean isInsideDir(String dir, String name) {
		try {
			String base = new File(dir).getCanonicalPath();
			// The trailing separator stops a sibling such as /a/bc from passing as inside /a/b. A
			// name that resolves to the directory itself also fails.
			if (!base.endsWith(File.separator))
				base = base + File.separator;
			String target = new File(dir + name).getCanonicalPath();
			return target.startsWith(base);
		}
		catch (IOException e) {
			return false;
		}
	}
}
