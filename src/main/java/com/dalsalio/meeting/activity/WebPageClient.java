/*
 * Keeps link navigation inside the activity's WebView and shows a failure screen when loading
 * fails. onReceivedError only sets pageFailed. onPageFinished then reads that flag and either
 * shows a toast, hides the spinner and the WebView and shows the reload image, or cancels any
 * toast. The flag stays set until WebReloadListener clears it.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient{
	final webActivity activity;
	
	WebPageClient(webActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // 在同一个WebView中处理点击事件
        webview.loadUrl(url);
        // Returning true tells WebView that this code handled the URL, having already loaded it
        // into the same view.
        return true;
    }
	
	@Override
	public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        // 页面加载出错时显示重新加载界面
        if(this.activity.pageFailed){
        	webActivity.showToast(this.activity, "网络不给力");
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.reloadImage.setVisibility(View.VISIBLE);
            this.activity.webView.setVisibility(View.GONE);
        }
        else{
        	webActivity.cancelToast(this.activity);
        }
    }
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        this.activity.pageFailed = true;
    }

}
