/*
 * Clickable text span that downloads the URL stored as the clicked view's tag into the meeting
 * directory, under a name built by MD5.getMD5 from the URL. The transfer and its result go through
 * asyncFileDownload, with a DownloadLinkListener built around this span.
 */
package com.dalsalio.meeting.model;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalsalio.client.common.MD5;
import com.dalsalio.client.file.pathAction;
import com.dalsalio.client.layout.asyncFileDownload;
import com.dalsalio.meeting.util.MeetingStorage;

public final class DownloadLinkSpan extends ClickableSpan {
	Activity activity = null;

	public DownloadLinkSpan(final Activity activity) {
		this.activity = activity;
	}

	private asyncFileDownload.onFileDownloadListener downloadListener = new DownloadLinkListener(this);

	@Override
	public void onClick(final View widget) {
		// A null or empty tag does nothing.
		final String url = (String) widget.getTag();
		if(url != null && url.length() > 0) {
			if (url != null) {
				final asyncFileDownload fileDownloader = new asyncFileDownload();
				final String tmp_file = pathAction.addSeparator(MeetingStorage.getMeetingDir()) + MD5.getMD5(url);
				fileDownloader.startUpdate(this.activity, url, tmp_file, downloadListener);
			}
		}
	}
}
