/*
 * WebViewClient for CustomWebActivity that keeps every navigation inside the activity's WebView
 * and turns a failed load into the retry view. onReceivedError only raises the activity's hasError
 * flag, and CustomWebReloadListener lowers it again before reloading.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CustomWebPageClient extends WebViewClient {

	final CustomWebActivity activity;

	CustomWebPageClient(CustomWebActivity customWebActivity) {
		super();
		activity = customWebActivity;
	}

	/**
	 * This also runs after a failed load. The flag set in onReceivedError decides whether the
	 * WebView is swapped for the reload button.
	 */
	public final void onPageFinished(WebView webview, String url) {
		
		super.onPageFinished(webview, url);

		// On a successful load this method changes no view.
		if ( activity.hasError ) {
			// The toast tells the user the network is poor.
			CustomWebActivity.showToast(activity, "网络不给力");
			activity.progressBar.setVisibility(View.GONE);
			activity.loadingBar.setVisibility(View.VISIBLE);
			activity.reloadButton.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
		}

	}

	// 웹이 로딩되고 있는 중에 에러가 발생시
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		activity.hasError = true;
	}

	/**
	 * Every link loads in this same WebView; true marks the URL as handled.
	 */
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		webview.loadUrl(url);
		return true;
	}
}
