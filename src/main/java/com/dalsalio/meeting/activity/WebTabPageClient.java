/*
 * Makes every link clicked in the tab activity's WebView load in that same WebView, by loading it
 * there and returning true.
 */
package com.dalsalio.meeting.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebTabPageClient extends WebViewClient{
	final webTabActivity activity;
	
	WebTabPageClient(webTabActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        webview.loadUrl(url);
        return true;
    }

}
