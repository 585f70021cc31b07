/*
 * Told the local path once FileDownloadTask has the file.
 */
package com.dalsalio.meeting.model;

public interface DownloadCallback {
	public void onDownloaded(final String path);
}
