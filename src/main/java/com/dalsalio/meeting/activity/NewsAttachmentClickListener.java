/*
 * Starts an asynchronous download of a news attachment whose URL is the clicked view's tag. The
 * target file is in the meeting directory and is named by the MD5 of the URL, so a given URL
 * always maps to the same file. Completion is reported to the activity's fileDownloadListener.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.common.MD5;
import com.dalsalio.client.file.pathAction;
import com.dalsalio.client.layout.asyncFileDownload;
import com.dalsalio.meeting.util.MeetingStorage;

final class NewsAttachmentClickListener implements View.OnClickListener {
    
	private final MeetingNewsInfoActivity activity;
	
	NewsAttachmentClickListener(MeetingNewsInfoActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
    	
        // 开始下载附件
    	String url = (String)view.getTag();
    	// Views without a URL tag do nothing.
    	if (url != null) {
			asyncFileDownload downloader = new asyncFileDownload();
			// 指定下载目录
			String filePath = MeetingStorage.getMeetingDir();
			downloader.startUpdate(activity, url, 
					pathAction.addSeparator(filePath) + MD5.getMD5(url), 
					activity.fileDownloadListener);
    	}
	}
}
