/*
 * Click handler for the reload button of CustomWebActivity: it brings the loading views back,
 * hides the button and reloads the current page in the activity's WebView.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class CustomWebReloadListener implements android.view.View.OnClickListener {

	final CustomWebActivity activity;

	CustomWebReloadListener(CustomWebActivity activity) {
		this.activity = activity;
	}

	/**
	 * Taps while a load is showing are ignored. hasError is cleared before reloading so the next
	 * onPageFinished doesn't show the failure again.
	 */
	public final void onClick(View view) {
		
		if (activity.progressBar.getVisibility() == View.GONE) {
			activity.hasError = false;
			activity.loadingBar.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.reloadButton.setVisibility(View.GONE);
			activity.webView.reload();
		}
	}

}
