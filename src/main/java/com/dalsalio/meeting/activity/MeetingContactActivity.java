/*
 * Shows the meeting contact page in a WebView whose URL is read from the stored meeting info, with
 * caching off and zoom controls on. updateProgress swaps the progress area for the page once
 * progress reaches 100 and hasError is false. showToast reuses one Toast. Tapping the progress
 * area is handled by a retry listener.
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

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.MeetingStorage;

public class MeetingContactActivity extends Activity {

	Toast toast;
	/**
	 * While true, progress 100 leaves the progress area, reload button and page visibility
	 * unchanged.
	 */
	boolean hasError = false;
	WebView webView = null;
	ProgressBar progressBar = null;
	LinearLayout progressLayout = null;

	ImageView reloadButton = null;

	// Shows the page once loading completes without error, otherwise keeps the progress bar visible
	static void updateProgress(MeetingContactActivity activity, int progress) {
		activity.progressBar.setProgress(progress);
		if (progress == 100) {
			if (!activity.hasError) {
				activity.progressBar.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.GONE);
				activity.reloadButton.setVisibility(View.GONE);
				activity.webView.setVisibility(View.VISIBLE);
			}
		} else {
			// Any value below 100 makes the bar and its layout visible again.
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}

	// Reuses a single toast so messages replace each other
	static void showToast(MeetingContactActivity activity, String message) {
		// Created with the first message; later calls replace its text and show it again.
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity, message,
					Toast.LENGTH_SHORT);
		} else {
			activity.toast.setText(message);
			activity.toast.setDuration(Toast.LENGTH_SHORT);
		}
		activity.toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		setContentView(R.layout.web);

		progressBar = (ProgressBar) findViewById(R.id.pb_process);
		progressLayout = (LinearLayout) findViewById(R.id.pro_bar);
		reloadButton = (ImageView) findViewById(R.id.iv_reload);

		xmlNode meetingInfo = MeetingStorage.loadMeetingInfo();
		// Without meeting info, webView stays null and nothing is loaded; onDestroy checks for
		// this.
		if (meetingInfo != null) {
			webView = (WebView) findViewById(R.id.v_web);

			// LOAD_NO_CACHE makes every load fetch the page from the network.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			webView.setWebChromeClient(new ContactWebChromeClient(this));
			webView.setWebViewClient(new ContactWebViewClient(this));

			xmlNode contentNode = meetingInfo
					.getXmlNode("root:meetingcontent:contact:content");
			if (contentNode != null) {
				String strUrl = contentNode.getText();
				if (strUrl != null) {
					webView.loadUrl(strUrl);
				} else {
					progressBar.setVisibility(View.GONE);
					reloadButton.setVisibility(View.VISIBLE);
				}
			}
		}

		progressLayout.setOnClickListener(new ContactRetryClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.stopLoading();
		}
		logGlobal.log("MeetingContactActivity:onDestroy");
		super.onDestroy();
	}
}
