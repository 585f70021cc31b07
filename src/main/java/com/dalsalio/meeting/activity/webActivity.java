/*
 * Shows one web page in a WebView, with the title and URL taken from the launching intent's
 * extras. updateProgress keeps the progress area visible below 100 percent, and at 100 it swaps in
 * the page unless pageFailed is set. Without a URL the reload icon shows instead, and tapping the
 * progress area goes to WebReloadListener. Short messages go through one shared Toast.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalio.meeting.R;

public class webActivity extends Activity {

	/**
	 * While true, reaching 100 percent leaves the progress area on screen and the page view
	 * unchanged.
	 */
	boolean pageFailed = false;
	/**
	 * Single Toast reused by showToast and dismissed by cancelToast; null until the first message.
	 */
	Toast toast;

	WebView webView = null;
	ProgressBar progressBar = null;
	LinearLayout progressLayout = null;
	ImageView reloadImage = null;
	private Button profileButton = null;
	private Button backButton = null;

	static void updateProgress(webActivity activity, int i) {
		// i is a percentage; e.g. 40 shows the bar and its layout, while 100 hides them, hides the
		// reload icon and shows the page.
		activity.progressBar.setProgress(i);
		if (i == 100) {
			if (!activity.pageFailed) {
				activity.progressBar.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.GONE);
				activity.reloadImage.setVisibility(View.GONE);
				activity.webView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}

	// 复用同一个Toast显示提示
	static void showToast(webActivity activity, String s) {
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity, s, Toast.LENGTH_SHORT);
		} else {
			activity.toast.setText(s);
			activity.toast.setDuration(Toast.LENGTH_SHORT);
		}
		activity.toast.show();
	}

	static void cancelToast(webActivity activity) {
		// Does nothing if no message has been shown yet.
		if (activity.toast != null) {
			activity.toast.cancel();
		}
	}
	
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		setResult(RESULT_CANCELED);
		// Must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.web);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		TextView textview = (TextView) findViewById(R.id.tv_titlebar);
		profileButton = (Button) findViewById(R.id.iv_profile);
		backButton = (Button) findViewById(R.id.iv_backtitle);
		reloadImage = (ImageView) findViewById(R.id.iv_reload);
		profileButton.setVisibility(View.GONE);

		Intent intent = getIntent();
		String headerTitle = intent.getStringExtra("title");
		textview.setText(headerTitle);

		backButton.setOnClickListener(new WebBackListener(this));
		progressBar = (ProgressBar) findViewById(R.id.pb_process);
		progressLayout = (LinearLayout) findViewById(R.id.pro_bar);
		webView = (WebView) findViewById(R.id.v_web);
		// Pages are always fetched from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Zoom is enabled with on-screen controls and starts at the CLOSE default density.
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.setWebChromeClient(new WebLoadProgressClient(this));
		webView.setWebViewClient(new WebPageClient(this));

		String pageUrl = intent.getStringExtra("url");
		// With no url extra nothing loads; the bar hides and the reload icon appears in its place.
		if ( pageUrl != null )
			webView.loadUrl(pageUrl);
		else {
			progressBar.setVisibility(View.GONE);
			reloadImage.setVisibility(View.VISIBLE);
		}

		progressLayout.setOnClickListener(new WebReloadListener(this));
	}

	protected void onDestroy() {
		// Halts any load still in progress before the activity is torn down.
		webView.stopLoading();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// A repeat count of 0 ignores auto-repeat. Returning false leaves every
		// key unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}

		return false;
	}

}
