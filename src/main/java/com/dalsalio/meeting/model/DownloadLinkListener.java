/*
 * Bridges the download-finished callback to FileOpener. The path is wrapped in a File and opened
 * through the span's activity, which picks a viewer by the file's extension.
 */
package com.dalsalio.meeting.model;

import com.dalsalio.client.layout.asyncFileDownload;
import com.dalsalio.meeting.util.FileOpener;

import java.io.File;

/**
 * Opens the picture that a click on a DownloadLinkSpan has downloaded.
 */
final class DownloadLinkListener implements asyncFileDownload.onFileDownloadListener {
	final DownloadLinkSpan span;

	DownloadLinkListener(final DownloadLinkSpan span) {
		this.span = span;
	}

	@Override
	public final void onFileDownloadFinish(final String path) {
		FileOpener.open(span.activity, new File(path));
	}
}
