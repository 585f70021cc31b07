/*
 * Retry button handler for the contact web page. When the progress bar is hidden, it clears the
 * activity's error flag, shows the loading controls, hides the reload button and reloads the
 * WebView.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class ContactRetryClickListener implements View.OnClickListener {
    
	private final MeetingContactActivity activity;
	
	ContactRetryClickListener(MeetingContactActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		// ContactWebViewClient hides the progress bar when a load fails, so clicks made while a
		// load is still showing progress do nothing.
		if (activity.progressBar.getVisibility() == View.GONE) {
	        // 重置错误状态
			activity.hasError=false;

			// 开始加载页面
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.reloadButton.setVisibility(View.GONE);
			activity.webView.reload();
		}				
	}
}
