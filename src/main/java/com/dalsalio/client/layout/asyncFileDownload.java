/*
 * Downloads one URL to a local file on a thread-pool AsyncTask while a progress dialog shows the
 * byte count. startUpdate runs on the main thread, stores the activity and listener, then starts
 * the task; doInBackground writes a ".tmp" sibling and renames it only after a full, uncancelled
 * read. onPostExecute then closes the dialog and either passes the final path to the listener or
 * shows an alert, and backing out of the dialog cancels the task.
 */
package com.dalsalio.client.layout;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalsalio.client.global.logGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a local path behind a progress dialog. A file already at the path is
 * handed to the listener at once; a failed download shows an alert.
 */
public class asyncFileDownload extends AsyncTask<String, Integer, String> {

	public interface onFileDownloadListener {
		void onFileDownloadFinish(String path);
	}

	private Activity activity = null;
	private onFileDownloadListener listener = null;
	private processDlgAction progressDialog = new processDlgAction();
	/**
	 * cancel makes isCancelled true, which ends the copy loop after the current read and leaves ok
	 * false so the temp file is deleted; AsyncTask then calls onCancelled instead of
	 * onPostExecute.
	 */
	private processDlgAction.onProcessDialogListener dialogListener = new processDlgAction.onProcessDialogListener() {
		@Override
		public void onCancelled() {
			cancel(true);
			progressDialog.dismissDialog();
		}
	};

	/**
	 * An AsyncTask can be executed only once, so each download needs a new instance.
	 */
	public void startUpdate(Activity activity, String url, String localPath, onFileDownloadListener listener) {
		// When the target already exists there is no network and no dialog, and the listener runs
		// before startUpdate returns.
		if (new File(localPath).exists()) {
			listener.onFileDownloadFinish(localPath);
			return;
		}
		this.activity = activity;
		this.listener = listener;
		progressDialog.showDialog(activity, "开始下载，请稍等...", dialogListener);
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, localPath);
	}

	//先写入临时文件，完整下载后再改名；失败返回null
	@Override
	protected String doInBackground(String... params) {
		File file = new File(params[1]);
		File temp = new File(params[1] + ".tmp");
		FileOutputStream out = null;
		boolean ok = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			// Connect and each read time out after 15 seconds.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200 leaves ok false, so the method returns null and the alert
			// is shown.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// Creates missing parent directories of the target.
				temp.getParentFile().mkdirs();
				InputStream in = conn.getInputStream();
				out = new FileOutputStream(temp);
				byte[] buf = new byte[4096];
				int n, total = 0;
				while ((n = in.read(buf)) > 0 && !isCancelled()) {
					out.write(buf, 0, n);
					total += n;
					// publishProgress sends the running byte count; onProgressUpdate divides by
					// 1000 in integer arithmetic, so 2500000 bytes show as 2500KB and 999 bytes as
					// 0KB.
					publishProgress(total);
				}
				in.close();
				ok = !isCancelled();
			}
			conn.disconnect();
		} catch (Exception e) {
			logGlobal.log("asyncFileDownload:" + e.getMessage());
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
		// ok is true only after a complete, uncancelled read, so the final name appears only with
		// a whole file; otherwise the temp file is deleted and null returned.
		if (ok && temp.renameTo(file))
			return file.getAbsolutePath();
		temp.delete();
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setMessage("正在下载，已完成" + values[0] / 1000 + "KB");
	}

	@Override
	protected void onCancelled() {
		progressDialog.dismissDialog();
	}

	@Override
	protected void onPostExecute(String path) {
		progressDialog.dismissDialog();
		if (path != null)
			listener.onFileDownloadFinish(path);
		else
			showDlgAction.showAlertDialog(activity, "下载文件失败");
	}
}
