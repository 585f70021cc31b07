/*
 * Background thread that downloads images into per-request cache directories, naming each file by
 * MD5.getMD5 of its URL, and tells the UI thread when files are ready. Callers go through static
 * methods: ensureStarted replaces any running thread, setActivity supplies the activity and
 * enables loading, addRequest queues work, and stopThread or clearQueues end or reset it. The loop
 * takes one request per pass, moves finished ones to completedQueue and posts an
 * ImageCompleteNotifier; failed ones go back to the end of the queue.
 */
package com.dalsalio.meeting.model;

import android.app.Activity;
import android.widget.ImageView;

import com.dalsalio.client.common.MD5;
import com.dalsalio.client.file.pathAction;
import com.dalsalio.client.global.logGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public final class ImageLoaderThread extends Thread { 
	/**
	 * The static methods do nothing while this is null.
	 */
	private static ImageLoaderThread instance = null;
	private volatile boolean running = true;
	/**
	 * While false, the run loop still takes requests off the queue but does not load them, so they
	 * are dropped; clearing it also stops an in-progress read and the notifier's drain.
	 */
	volatile boolean loadEnabled = false;
	private Activity activity = null;
	/**
	 * Callers fill requestQueue and the loader drains it, while the loader fills completedQueue
	 * and the UI thread drains it; both rely on Vector's per-call synchronization.
	 */
	private Vector requestQueue = new Vector();
	Vector completedQueue = new Vector();
	/**
	 * A request is tried at most three times: retries reaches 3 after the third failure and it is
	 * not requeued.
	 */
	private final int maxRetries = 3;

	public ImageLoaderThread () {
	}
    
	/**
	 * Always stops and joins the current thread first, so the new thread starts with loading off
	 * until setActivity is called again.
	 */
	public static void ensureStarted() {
		stopThread();
		if(instance == null) {
			instance = new ImageLoaderThread();
			instance.start();
		}
	}
    
	public static void setActivity(final Activity activity) {
		if(instance != null) {
			instance.activity = activity;
			instance.loadEnabled = true;
		}
	}
    
	public static void addRequest(final ImageView view, final String directory, final String image_url) {
		if(instance != null) {
			instance.queueRequest(view, directory, image_url);
		}
	}
    
	/**
	 * Clearing running lets the loop exit after its current pass, and join blocks the caller until
	 * then.
	 */
	public static void stopThread() {
		if(instance != null) {
			try {
				instance.loadEnabled = false;
				instance.running = false;
				try {
					instance.join();
				} catch (InterruptedException e) {
				}
			} catch (final Exception e) {
			}

			instance = null;
		}
	}
    
	public static void clearQueues() {
		if(instance != null) {
			instance.reset();
		}
	}
    
	/**
	 * Requests with a null view or a blank directory or URL are dropped; the directory is created
	 * here so the later file write has a place to go.
	 */
	private void queueRequest(final ImageView view, final String directory, final String image_url) {
		logGlobal.log("asyncThreadGetImage:addRequest:" + directory + ":" + image_url);
        if(view != null && directory != null && directory.trim().length() > 0 && image_url != null && image_url.trim().length() > 0) {
        	pathAction.createDirectory(directory);
        	final ImageRequest request = new ImageRequest(this);
        	request.view = view;
        	request.dir = directory;
        	request.url = image_url;
        	request.retries = 0;
        	requestQueue.add(request);
        }
	}
    
	/**
	 * With the activity and loading flag cleared, the thread keeps looping but loads nothing until
	 * setActivity runs.
	 */
	private void reset() {
		activity = null;
		loadEnabled = false;
    	requestQueue.clear();
		completedQueue.clear();
	}
    
	public final void run() {
		boolean sleep;
		while (running) {
			// The thread sleeps 250 ms only after a pass that loaded nothing, so a backlog is
			// processed without pauses.
			sleep = true;
				
			if(requestQueue.size() > 0) {
				final ImageRequest request = (ImageRequest) requestQueue.remove(0);
						
				if(request != null && loadEnabled) {
					sleep = false;
						    		
					String cacheDir = request.dir;
					String url = request.url;
								
					boolean failed = false;
					String cached_full_path = pathAction.addSeparator(cacheDir) + MD5.getMD5(url);
					final File cached_file = new File(cached_full_path);
					// A cached file is reported at once without downloading; the notifier checks
					// that the file exists again before showing it.
					if(cached_file.exists())
					{
						logGlobal.log("loadImage:exist:" + request.dir + ":" + request.url);
						completedQueue.add(request);
		                	
						if(loadEnabled && activity != null) {
							try {
								activity.runOnUiThread(new ImageCompleteNotifier(this) );
							} catch (final Exception e) {
							}
						}
					}
					else
					{
						logGlobal.log("loadImage:load:" + request.dir + ":" + request.url);
						failed = true;
						FileOutputStream fos = null;
						InputStream inStream = null;
						try {
							final URL m = new URL(request.url);
							final URLConnection urlConnection = m.openConnection();
							// Allows 1.5 seconds to connect and 15 seconds between reads.
							urlConnection.setConnectTimeout(1500);  
							urlConnection.setReadTimeout(15000);  
							urlConnection.connect();
							int contentLen = urlConnection.getContentLength();
									
							inStream = urlConnection.getInputStream();
							cached_full_path = pathAction.addSeparator(request.dir) + MD5.getMD5(request.url);
							final File cached_file1 = new File(cached_full_path);
							fos = new FileOutputStream(cached_file1);
							int contentLenCalc = 0;
							int bufferlen;
							final byte[] buffer = new byte[1024];
							// If loading is switched off mid-read, the short file counts as failed
							// unless the length was unknown.
							while((bufferlen = inStream.read(buffer)) > 0 && loadEnabled){
								fos.write(buffer, 0, bufferlen);
								contentLenCalc += bufferlen;
							}
							fos.close();
									
							// Complete when the byte count matches Content-Length, or when the
							// length is unknown (-1) and at least one byte arrived; 0 bytes with
							// an unknown length fails.
							if(contentLenCalc == contentLen || (contentLenCalc > 0 && contentLen < 0))
							{
								completedQueue.add(request);
								failed = false;
									
								//notify
								if(loadEnabled && activity != null) {
									try {
										activity.runOnUiThread(new ImageCompleteNotifier(this) );
									} catch (final Exception e) {
									}
								}
							}
							else
							{
								failed = true;
							}
							
							inStream.close();
						} catch (final Exception e) {
							logGlobal.log("loadImage:" + e.toString());
						} finally {
							// Closed on every path, so a failed transfer keeps no stream open.
							try {
								if(fos != null) fos.close();
								if(inStream != null) inStream.close();
							} catch (final Exception e) {
							}
						}
					}
								
					if(failed) {
						// At 1 and 2 the request goes back to the end of the queue; at 3 it is
						// dropped.
						request.retries++;
						if(request.retries < this.maxRetries)
							requestQueue.add(request);
						cached_full_path = pathAction.addSeparator(request.dir) + MD5.getMD5(request.url);
						final File del_file = new File(cached_full_path);
						// Deleted now, so the retry doesn't take a truncated file as cached.
						del_file.delete();
					}
				}
			}
					
			if(sleep) {
				try {
					Thread.sleep(250);
				} catch (final Exception e) {
				}
			}//if
		}//while
	}//run
}//cls
