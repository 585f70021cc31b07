/*
 * One queued image load: target view, cache directory, URL and failure count, plus the loader that
 * created it.
 */
package com.dalsalio.meeting.model;

import android.widget.ImageView;

final class ImageRequest {
	ImageView view;
	String dir;
	String url;
	int retries;
	final ImageLoaderThread loader;
	
	ImageRequest(final ImageLoaderThread loaderThread) {
		this.loader = loaderThread;
	}
};
