/*
 * Retry button handler for the index web page. When the progress bar is hidden, it clears
 * hasError, shows the loading controls, hides the reload button and reloads the WebView.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class IndexRetryClickListener implements View.OnClickListener {
    
	private final MeetingIndexActivity activity;
	
	IndexRetryClickListener(MeetingIndexActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		// The progress bar is visible during a load, so clicks made then do nothing.
		if (activity.progressBar.getVisibility() == View.GONE) {
	        // 重置错误状态
			activity.hasError = false;

			// 开始加载页面
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.reloadButton.setVisibility(View.GONE);
			activity.webView.reload();
		}				
	}
}
