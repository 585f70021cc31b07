/*
 * Shows the meeting agenda page by loading the text of root:meetingcontent:agenda:content from
 * stored meeting info as a URL in a zoomable, non-caching web view. The chrome and web view
 * clients built on this activity drive updateProgress and the toast helpers. A tap on the progress
 * layout goes to a retry listener.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class MeetingAgendaActivity extends Activity {
	Toast toast;
	/**
	 * While true, updateProgress keeps the web view hidden at 100.
	 */
	boolean hasError = false;
	WebView webView = null;
	ProgressBar progressBar = null;
	LinearLayout progressLayout = null;
	ImageView reloadView = null;

	/**
	 * Progress 100 reveals the web view and hides the progress and reload views, unless
	 * hasError is set. Other values show the progress bar.
	 */
	static void updateProgress(MeetingAgendaActivity activity, int progress) {
		activity.progressBar.setProgress(progress);
		if (progress == 100) {
			if (!activity.hasError) {
				activity.progressBar.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.GONE);
				activity.reloadView.setVisibility(View.GONE);
				activity.webView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One Toast is reused, so a new message replaces the text of the existing one instead of
	 * creating another.
	 */
	static void showToast(MeetingAgendaActivity activity, String message) {
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		} else {
			activity.toast.setText(message);
			activity.toast.setDuration(Toast.LENGTH_SHORT);
		}
		activity.toast.show();
	}

	/**
	 * Does nothing when no toast has been created yet.
	 */
	static void cancelToast(MeetingAgendaActivity activity) {
		if (activity.toast != null) {
			activity.toast.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the caller see RESULT_CANCELED unless a later call changes it.
		this.setResult(Activity.RESULT_CANCELED);
		this.setContentView(R.layout.web);
		progressBar = (ProgressBar) this.findViewById(R.id.pb_process);
		progressLayout = (LinearLayout) findViewById(R.id.pro_bar);
		reloadView = (ImageView) findViewById(R.id.iv_reload);
		xmlNode meetingNode = MeetingStorage.loadMeetingInfo();
		if (meetingNode != null) {
			webView = (WebView) this.findViewById(R.id.v_web);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			webView.setWebChromeClient(new AgendaChromeClient(this));
			webView.setWebViewClient(new AgendaWebViewClient(this));
			xmlNode agendaContentNode = meetingNode
					.getXmlNode("root:meetingcontent:agenda:content");
			// If the node exists but has no text, nothing loads: the progress bar is hidden and
			// the reload image is shown.
			if (agendaContentNode != null) {
				String content = agendaContentNode
						.getText();
				if (content != null) {
					webView.loadUrl(content);
				} else {
					progressBar.setVisibility(View.GONE);
					reloadView.setVisibility(View.VISIBLE);
				}
			}
		}
		progressLayout.setOnClickListener(new AgendaRetryClick(this));
	}

	@Override
	protected void onDestroy() {
		// the web view is only looked up when meeting info exists
		if (webView != null) {
			webView.stopLoading();
		}
		logGlobal.log("MeetingAgendaActivity:onDestroy");
		super.onDestroy();
	}

	/**
	 * Returns false for every key without calling super, so Activity's default key handling is
	 * skipped and no key is reported as handled here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
