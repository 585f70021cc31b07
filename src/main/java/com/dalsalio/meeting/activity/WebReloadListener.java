/*
 * Retries a failed page, but only when the progress bar is gone, which is the state the failure
 * screen leaves. It clears pageFailed, shows the progress views, hides the reload image and
 * reloads the WebView.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

final class WebReloadListener implements View.OnClickListener{
	final webActivity activity;

	WebReloadListener(webActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
    {
        if(activity.progressBar.getVisibility() == View.GONE)
        {
        	// Cleared before reloading, so the next onPageFinished will not redraw the failure
        	// screen unless a new error sets the flag again.
        	activity.pageFailed = false;
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.reloadImage.setVisibility(View.GONE);
            activity.webView.reload();
        }
    }
	
}
