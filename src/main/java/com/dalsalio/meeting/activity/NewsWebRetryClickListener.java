package com.dalsalio.meeting.activity;

import android.view.View;

final class NewsWebRetryClickListener implements View.OnClickListener {
    
	private final MeetingNewsWebActivity activity;
	
	NewsWebRetryClickListener(MeetingNewsWebActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		// progressBar GONE means the error view is showing. Clicks during a load are ignored,
		// and the error flag is cleared before reload.
		if (activity.progressBar.getVisibility() == View.GONE) {
	        // 重置错误状态
			activity.hasError = false;

			// 开始加载页面
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.reloadButton.setVisibility(View.GONE);
			activity.webView.reload();
		}				
	}
}
