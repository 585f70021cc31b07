/*
 * Shows the meeting summary page in a WebView. The page URL is the text of
 * "root:meetingcontent:summary:content" in the meeting info held by MeetingStorage. The chrome and
 * view clients get this activity, so they can call setLoadProgress, showToast and cancelToast and
 * can set hasError. A click on the progress area starts a retry through IndexRetryClickListener.
 * When no meeting info is stored, webView stays null.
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

public class MeetingIndexActivity extends Activity {
	/**
	 * While this is true, setLoadProgress(100) leaves the progress area and the reload icon in
	 * place instead of revealing the page.
	 */
	boolean hasError = false;
	/**
	 * Created on first use and then reused, so setText only updates the one Toast instance.
	 */
	Toast toast;
	WebView webView = null;
	ProgressBar progressBar = null;
	LinearLayout progressLayout = null;
	ImageView reloadButton = null;
	
	//更新加载进度,加载完成后显示网页
	void setLoadProgress(int progress)
	{
		progressBar.setProgress(progress);
		// The page is revealed only at 100 and only while hasError is false. Any lower value shows
		// the progress views again, so a reload covers the page.
		if(progress == 100)
		{
			if(!hasError)
			{
				progressBar.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			progressBar.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	//显示提示信息,复用同一个Toast
	void showToast(String text)
	{
		if(toast == null)
		{
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		}
		else
		{
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	/**
	 * Does nothing if no toast has been shown yet.
	 */
	void cancelToast()
	{
		if(toast != null)
		{
			toast.cancel();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logGlobal.log("MeetingIndexActivity:onCreate");
		setResult(Activity.RESULT_CANCELED);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		progressBar = (ProgressBar)findViewById(R.id.pb_process);
		progressLayout = (LinearLayout)findViewById(R.id.pro_bar);
		reloadButton = (ImageView)findViewById(R.id.iv_reload);
		
		xmlNode meetingNode = MeetingStorage.loadMeetingInfo();
		// webView is assigned only in this branch. onDestroy therefore null-checks it, and so must
		// any callback that can run without stored meeting info.
		if(meetingNode != null)
		{
			//初始化视图
			webView = (WebView)findViewById(R.id.v_web);
			//不使用缓存,直接从网络加载
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			//启用缩放
			webView.getSettings().setSupportZoom(true);
			//启用内建缩放装置
			webView.getSettings().setBuiltInZoomControls(true);
			//设置WebView默认缩放比例
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			//设置WebChrome客户端
			webView.setWebChromeClient(new IndexWebChromeClient(this));
			//设置WebViewClient客户端
			webView.setWebViewClient(new IndexWebViewClient(this));
			
			xmlNode summaryNode = meetingNode.getXmlNode("root:meetingcontent:summary:content");
			// If the content node exists but has no text, nothing is loaded and the views stay as
			// the layout defines them. Only a missing node switches to the reload icon.
			if(summaryNode != null)
			{
				String url = summaryNode.getText();
				if(url != null)
				{
					webView.loadUrl(url);
				}
			}
			else
			{
				//加载失败
				progressBar.setVisibility(View.GONE);
				reloadButton.setVisibility(View.VISIBLE);
			}
		}
		
		//点击重试
		progressLayout.setOnClickListener(new IndexRetryClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		if(webView != null)
		{
			webView.stopLoading();
		}
		logGlobal.log("MeetingIndexActivity:onDestroy");
		
		super.onDestroy();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // This does not call super, so Activity's default key handling is skipped. Returning false
        // marks every key as unhandled.
        return false; 
    }
}
