/*
 * Runs on the UI thread after ImageLoaderThread finishes or finds a cached image. It drains the
 * loader's completedQueue, and for each request whose cache file exists it has ImageHelper show
 * that file in the request's view. Nothing is drained while the loader's loading flag is off.
 */
package com.dalsalio.meeting.model;

import com.dalsalio.client.common.MD5;
import com.dalsalio.client.file.pathAction;
import com.dalsalio.meeting.util.ImageHelper;

import java.io.File;

final class ImageCompleteNotifier implements Runnable {
	final ImageLoaderThread loader;
	
	ImageCompleteNotifier(final ImageLoaderThread loader) {
		this.loader = loader;
	}
	
	public final void run() {
		if(loader.loadEnabled) {
			while(loader.completedQueue.size() > 0)
            {
				final ImageRequest request = (ImageRequest) loader.completedQueue.remove(0);
		                
                String cacheDir = request.dir;
                String url = request.url;

                String cached_path = pathAction.addSeparator(cacheDir) + MD5.getMD5(url);
                File cachedFile = new File(cached_path);
                if(cachedFile.exists()){
                	ImageHelper.loadCachedImage(request.view, request.dir, request.url);
                }
            }//while
	
		}//if
	}//run
}
