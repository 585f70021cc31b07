/*
 * Downloads a URL into the app's download directory in the background, resuming a partial file in
 * the temp directory and showing received kilobytes in a progress dialog. startDownload records
 * the activity and callback, shows the dialog and executes. doInBackground skips the network when
 * the final file exists and otherwise calls downloadFile, which writes the temp file and copies it
 * across only on success. onPostExecute hands the path to the callback or shows an alert, and
 * keepRunning, shared with DownloadDialogListener, stops a transfer early.
 */
package com.dalsalio.meeting.model;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalsalio.client.file.fileAction;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.processDlgAction;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.util.MeetingStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class FileDownloadTask extends AsyncTask {
	private Activity activity = null;
	processDlgAction progressDialog = new processDlgAction();
	private DownloadCallback callback = null;
	/**
	 * Cleared when the dialog is cancelled; checked after each buffer read and before each retry.
	 */
	public AtomicBoolean keepRunning = new AtomicBoolean(true);
	private processDlgAction.onProcessDialogListener dialogListener = new DownloadDialogListener(this);

    /**
     * Returns true only when a body matched its declared length or had none. The temp file stays
     * after a failure, so a later call resumes from its size.
     */
    private boolean downloadFile(final String url, final String file_name) {
		boolean fileDownloaded = false;

		String file_path = MeetingStorage.getDownloadDir();
		String file_temp_path = MeetingStorage.getTempDownloadDir();

		// Partial data sits in the temp directory under the same name the final file will get.
		String sourceFileName = file_temp_path + file_name;

		final File file = new File(sourceFileName);
		FileOutputStream fileOutputStream = null;
		int downLoadFileSize = 0;
		boolean append = false;

		try {
			// An existing temp file sets the resume offset and opens in append mode; for example,
			// 40000 bytes on disk sends Range: bytes=40000-.
			if(file.exists()) {
				downLoadFileSize = (int)file.length();
				append = true;
			}
			logGlobal.log("asyncFileDownload2:getFile:" + downLoadFileSize);

			fileOutputStream = new FileOutputStream(file, append);
			// Allows up to four attempts for short bodies: the count goes 2, 1, 0, -1, and only -1
			// breaks.
			int retries = 3;
			do {
				int dataLoaded = 0;
				int contentLength = -1;
				// Each attempt builds a fresh client with 15-second connect and read timeouts.
				final BasicHttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
				HttpConnectionParams.setSoTimeout(params, 15 * 1000);
				HttpConnectionParams.setLinger(params, 1);
				final HttpClient httpClient = new DefaultHttpClient(params);
				final HttpGet getRequest = new HttpGet(url);
				if(downLoadFileSize > 0) {
					final String range = "bytes=" + downLoadFileSize + "-";
					getRequest.addHeader("Range", range);
				}

				final HttpResponse response = httpClient.execute(getRequest);
				// Other statuses write nothing and end the download as failed.
				if(response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 206) {
					// A 200 ignored the Range and sends the whole file, so the partial data is
					// dropped first.
					if(response.getStatusLine().getStatusCode() == 200 && downLoadFileSize > 0) {
						fileOutputStream.getChannel().truncate(0);
						downLoadFileSize = 0;
					}
					final HttpEntity httpEntity = response.getEntity();
					if (httpEntity != null) {
						// This is -1 when unknown; for a 206 it is the length of the remaining
						// range, not of the whole file.
						contentLength = (int) httpEntity.getContentLength();
						final InputStream inputStream = httpEntity.getContent();
						if (inputStream != null) {
							int bytesRead;
							final byte[] buffer = new byte[1024];
							// keepRunning is checked after each read, so a cancel discards the one
							// 1024-byte buffer just read and writes nothing more.
							while ((bytesRead = inputStream.read(buffer)) > 0 && this.keepRunning.get()) {
								dataLoaded += bytesRead;
								fileOutputStream.write(buffer, 0, bytesRead);
								// Progress counts total bytes on disk, including the resume
								// offset.
								publishProgress(new Integer[]{dataLoaded + downLoadFileSize});
								logGlobal.log("asyncFileDownload2:recv:" + (downLoadFileSize + dataLoaded));
							}
							logGlobal.log("asyncFileDownload2:close:start");
							// A short or cancelled body drops the connection rather than reading on.
							if(dataLoaded != contentLength)
								getRequest.abort();
							inputStream.close();
							logGlobal.log("asyncFileDownload2:close:end");
						}
					}
				} else
					break;
				logGlobal.log("asyncFileDownload2:apkLen:" + contentLength);

				// With an unknown length (-1), any amount counts as complete; otherwise a mismatch
				// leads to a retry.
				if(dataLoaded != contentLength && contentLength != -1) {
					// The retry asks for the rest, after the bytes this attempt wrote.
					downLoadFileSize += dataLoaded;
					retries -= 1;
					if(retries < 0 || !this.keepRunning.get()) {
						break;
					}else
						continue;
				}

				fileDownloaded = true;
				break;
			} while (true);
		}
		catch(final Exception e) {
			// Any exception ends the attempt loop and leaves fileDownloaded false, so the temp
			// file is kept for a later resume.
			logGlobal.log("asyncFileDownload2:getFile:" + e.getMessage());
		}
		finally {
			// The stream is closed before the copy so all written bytes are on disk; the copy and
			// the temp delete run only on success.
			if(fileOutputStream != null) {
				try {
					fileOutputStream.flush();
					fileOutputStream.close();

					if(fileDownloaded) {
						fileAction.copyFile(file_temp_path, file_path, file_name, file_name);

						file.delete();
					}
				} catch (final IOException e) {
				}
			}
		}
		
		return fileDownloaded;
    }
    
	/**
	 * Does nothing on a null activity, url or name. An AsyncTask executes only once, so each
	 * download needs a new instance.
	 */
	public final void startDownload(final Activity activity, final String url, final String file_name, final DownloadCallback callback) {
		if (activity == null || url == null || file_name == null || dialogListener == null)
			return;
		
		this.callback = callback;
		this.activity = activity;
		progressDialog.showDialog(this.activity, "开始下载，请稍等...", dialogListener);
		// The URL and the file name go in this order and are read back by index in doInBackground.
		execute(new String[]{url, file_name});
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		final String[] param_array = (String[])params;
		final String file_url = param_array[0];
		final String file_name = param_array[1];

		// An existing final file counts as complete with no network request; the result is null
		// when downloadFile fails.
		String file_path = MeetingStorage.getDownloadDir() + file_name;
		logGlobal.log("asyncFileDownload2:doInBackground File Start " + file_url + ":" + file_path);
		final File downloadedFile = new File(file_path);
		boolean fileExisted = downloadedFile.exists();
		if(!fileExisted)
		{
			fileExisted = downloadFile(file_url, file_name);
		}
		else {
			logGlobal.log("doInBackground File Exists");
		}

		String result_path = file_path;
		if(!fileExisted) {
			result_path = null;
		}

		return result_path;
	}
	
	@Override
	protected final void onCancelled() {
		logGlobal.log("asyncFileDownload2:onCancelled");
		super.onCancelled();
		progressDialog.dismissDialog();
	}//onCancelled

	@Override
	protected final void onPostExecute(final Object result) {
		final String file_path = (String)result;
		
		logGlobal.log("asyncFileDownload2:onPostExecute");

		progressDialog.dismissDialog();

		if(file_path != null) {
			if (callback != null)
				callback.onDownloaded(file_path);
		} else {
			showDlgAction.showAlertDialog(activity, "下载文件失败");
		}//if
	}

	@Override
	protected final void onProgressUpdate(final Object[] values) {
	    final Integer[] result = (Integer[]) values;
	    // result[0] is total bytes, and integer division by 1000 shows 1536000 bytes as 1536.
	    final String message = "正在下载，已完成" + String.valueOf(result[0]/1000) + "KB";
	    progressDialog.setMessage(message);
	}
}
