/*
 * Shows a web page whose URL comes from the url Intent extra, with a progress bar and a loading
 * strip until loading finishes. The static updateProgress and showToast take the activity as an
 * argument, so the chrome and page clients built in onCreate can drive its views. updateProgress
 * reveals the WebView only when progress reaches 100 and hasError is false. With no URL, the
 * reload button is shown instead, and tapping the loading strip goes to CustomWebReloadListener.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalsalio.meeting.R;

/**
 * 文件:com.dalsalio.meeting.activity.CustomWebActivity.java
 * 
 */

public class CustomWebActivity extends Activity {
	/**
	 * Starts false; while it is true, reaching 100% leaves the page hidden.
	 */
	boolean hasError;
	ProgressBar progressBar;
	LinearLayout loadingBar;
	WebView webView;
	ImageView reloadButton;
	Toast toast;

	/** 自定义WebActivity **/
	public CustomWebActivity() {
		this.hasError = false;
		this.webView = null;
		this.progressBar = null;
		this.loadingBar = null;
		this.reloadButton = null;
		this.toast = null;
	}

	/** 更新加载进度，加载完成且无错误时显示网页 **/
	static void updateProgress(CustomWebActivity activity, int progress) {
		// Example: progress 40 shows both bars; progress 100 with hasError true changes no
		// visibility, so the page stays hidden.
		activity.progressBar.setProgress(progress);
		// At 100 with no error, the bars and the reload button are hidden and the page is shown.
		// Below 100 both bars are shown again.
		if (progress == 100) {
			if (!activity.hasError) {
				activity.progressBar.setVisibility(View.GONE);
				activity.loadingBar.setVisibility(View.GONE);
				activity.reloadButton.setVisibility(View.GONE);
				activity.webView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.loadingBar.setVisibility(View.VISIBLE);
		}
	}

	/** 显示提示信息 **/
	static void showToast(CustomWebActivity activity, String message) {
		// A single Toast is reused so messages replace each other.
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		} else {
			activity.toast.setText(message);
			activity.toast.setDuration(Toast.LENGTH_SHORT);
		}
		activity.toast.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result stays CANCELED unless something sets another one before the activity
		// finishes.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.web);
		this.progressBar = ((ProgressBar) findViewById(R.id.pb_process));
		this.loadingBar = ((LinearLayout) findViewById(R.id.pro_bar));
		this.webView = ((WebView) findViewById(R.id.v_web));
		this.reloadButton = ((ImageView) findViewById(R.id.iv_reload));

		// Caching is off, so every load fetches the page again.
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setDefaultZoom(
				WebSettings.ZoomDensity.CLOSE);
		this.webView.setWebChromeClient(new CustomWebProgressClient(this));
		this.webView.setWebViewClient(new CustomWebPageClient(this));

		String url = getIntent().getStringExtra("url");
		if (url != null) {
			// When no URL is given, nothing is loaded; only the reload button is offered.
			this.webView.loadUrl(url);
		} else {
			this.progressBar.setVisibility(View.GONE);
			this.reloadButton.setVisibility(View.VISIBLE);
		}
		// The reload listener is attached to the loading strip, not to reloadButton.
		this.loadingBar.setOnClickListener(new CustomWebReloadListener(this));
	}

	protected void onDestroy() {
		// Stops any load still running before the activity is destroyed.
		this.webView.stopLoading();
		super.onDestroy();
	}

}
