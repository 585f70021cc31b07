/*
 * Shows a news page in a WebView, using the URL and title passed in the Intent, along with the
 * item's comment count. The chrome and view clients get this activity, so they can drive
 * setLoadProgress and showToast and set hasError. The back, comment, comment-count and retry views
 * each get their own listener. On each resume, a request with code 389 is sent for the news id in
 * the "meetingnewsid" preference, so the "回复" count is refreshed every time the screen comes back
 * into view.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

/**
 * 资讯WEB
 * */

public class MeetingNewsWebActivity extends BaseActivity {
	// 上次加载是否出错
	boolean hasError = false;
	Toast toast;
	/**
	 * Same 389 code as the info screen. onDataReceived here does not check it and reads
	 * recordsum from any non-null reply.
	 */
	private final int requestCode = 389;
	
	// 视图
	WebView webView = null;
	// 百分比进度条
	ProgressBar progressBar = null;
	/**
	 * The whole progress area is clickable and starts a retry through NewsWebRetryClickListener.
	 */
	RelativeLayout progressLayout = null;
	//评论数量
	private TextView commentsCountView = null;
	private ImageView backButton = null;
	private ImageView commentsButton = null;
	//新闻标题
	private TextView titleView = null;
	
	int functionNo = 601;

	//更新加载进度,加载完成后显示网页
	void setLoadProgress(int progress)
	{
		progressBar.setProgress(progress);
		// At 100 the page, not the retry icon, is revealed, but only while hasError is false.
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

	@Override
	final void onDataReceived(xmlNode node, int requestCode)
	{
		if(node != null)
		{
			// For example, a recordsum of "7" shows "7回复". A missing or non-numeric value leaves
			// the previous text in place.
			String recordsum = node.getText("root:recordsum");
			if(recordsum != null && stringAction.IsNumber(recordsum)) 
			{
				commentsCountView.setText(recordsum + "回复");
			}
		}
	}
	
	/**
	 * This is declared here but assigned in onCreate. setLoadProgress uses it, so progress
	 * callbacks must not arrive before onCreate has run.
	 */
	ImageView reloadButton = null;
	Bundle savedState = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		setResult(Activity.RESULT_CANCELED);
		// Hiding the system title must happen before setContentView. The layout supplies its own
		// back button and title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_web);
		// 初始化视图
		progressBar = (ProgressBar)findViewById(R.id.pb_process);
		progressLayout = (RelativeLayout)findViewById(R.id.pro_bar);
		backButton = (ImageView)findViewById(R.id.iv_back);
		commentsCountView = (TextView)findViewById(R.id.tv_comments_sum);
		commentsButton = (ImageView)findViewById(R.id.iv_comments);
		titleView = (TextView)findViewById(R.id.tv_news_title);
		
		// The list screen passes its own title here, so the label shows the list's name, and it
		// may be null.
		String title = getIntent().getStringExtra("title");
		titleView.setText(title);
		
		reloadButton = (ImageView)findViewById(R.id.iv_reload);
		// 初始化WebView
		webView = (WebView)findViewById(R.id.v_web);
		// 不使用缓存,直接从网络加载
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 启用缩放
		webView.getSettings().setSupportZoom(true);
		// 启用内建缩放装置
		webView.getSettings().setBuiltInZoomControls(true);
		// 设置WebView默认缩放比例
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		//返回按钮点击事件
		backButton.setOnClickListener(new NewsWebFinishClickListener(this));
		//评论按钮点击事件
		commentsButton.setOnClickListener(new NewsWebCommentClickListener(this));
		// 设置WebChrome客户端
		webView.setWebChromeClient(new NewsWebChromeClient(this));
		// 设置WebViewClient客户端
		webView.setWebViewClient(new NewsWebViewClient(this));
		
		String url = getIntent().getStringExtra("url");
		// With no URL, nothing is loaded and the reload icon is shown in place of the progress
		// bar.
		if(url != null)
		{
			logGlobal.log("MeetingNewsWebActivity:" + url);
			webView.loadUrl(url);
		}
		else
		{
			progressBar.setVisibility(View.GONE);
			reloadButton.setVisibility(View.VISIBLE);
		}
		
		
		// Tapping the count text opens the comments as well, through a separate listener from the
		// comments icon.
		commentsCountView.setOnClickListener(new NewsWebOpenCommentListener(this));
		//点击重试
		progressLayout.setOnClickListener(new NewsWebRetryClickListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		// webView is assigned from the layout in onCreate, so there is no null check here, unlike
		// on the index screen.
		webView.stopLoading();
		logGlobal.log("MeetingNewsWebActivity:onDestroy");
		super.onDestroy();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press of back closes the screen. Held-key repeats are ignored. No key
        // reaches super, so Activity's default handling never runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
        }
        return false; 
    }

    @Override
	protected void onResume()
    {
    	super.onResume();
    	
		// Each resume rebuilds and resends the x0605 request, and the template is released right
		// after sending.
		xmlNode node = xmlParser.parserXML(getResources().getXml(R.xml.x0605));
		
		node.setText("root:userid", GlobalPrefs.getStringPref("userid", null));				//userid:用户ID
		node.setText("root:token", GlobalPrefs.getStringPref("token", null));				//token:Token
		node.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));		//meetingid:会议ID
		node.setText("root:newsid", GlobalPrefs.getStringPref("meetingnewsid", null));		//newsid:新闻ID
		sendRequest(node, requestCode);
		node.deinit();
    }
}
