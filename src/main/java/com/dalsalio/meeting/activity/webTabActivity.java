/*
 * Shows the page named by the intent's "url" extra in a WebView with zoom and no cache, plus a
 * progress bar that updateProgress shows while loading and hides at 100.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dalsalio.meeting.R;

public class webTabActivity extends Activity {
	private WebView webView = null;
	ProgressBar progressBar = null;

	// 根据加载进度更新进度条，加载完成后隐藏
	static void updateProgress(webTabActivity activity, int progress) {
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setProgress(progress);
			if (activity.progressBar.getVisibility() != View.VISIBLE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RESULT_CANCELED is what the caller receives unless something sets
		// another result before finishing.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.webtab);
		progressBar = (ProgressBar) findViewById(R.id.pb_process);

		webView = (WebView) findViewById(R.id.v_web);
		// Pages are fetched again instead of being served from the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.setWebChromeClient(new WebTabProgressClient(this));
		webView.setWebViewClient(new WebTabPageClient(this));

		String strUrl = this.getIntent().getStringExtra("url");
		if (strUrl != null) {
			webView.loadUrl(strUrl);
		} else {
			// A fixed default page is loaded when no extra is passed.
			String standardUrl = "http://wap.baidu.com";
			webView.loadUrl(standardUrl);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops any load in progress before the activity is torn down.
		webView.stopLoading();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
