/*
 * Shows one notice's detail page: a heading, a date, and a vertical list of text and picture
 * entries built from an XML tree. On resume it loads a stored notice tree. If none is stored, it
 * fills a packaged request template from saved preferences and sends it. The reply comes back
 * through onDataReceived, which stores the tree and then renders it, so the next resume uses the
 * stored copy. showNotice relies on onCreate having bound the heading and date views first. A
 * child screen's result code of 1 is passed upward and closes this screen too.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.client.layout.asyncFileDownload;
import com.dalsalio.client.layout.enTextView;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.ImageLoaderThread;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.ImageHelper;
import com.dalsalio.meeting.util.MeetingStorage;

public class MeetingNoticeInfoActivity extends BaseActivity
{
	/**
	 * Notice heading view. The local titleView in onCreate is a different view, the title bar
	 * text.
	 */
	private TextView titleView = null;
	private TextView dateView = null;
	asyncFileDownload.onFileDownloadListener downloadListener = new DownloadListener(this);

	/**
	 * Does nothing for a null root. Each child of the "notice" node becomes one row, chosen by tag
	 * ignoring case: "content" gives a text row and "icon" gives a picture row. Any other tag is
	 * skipped, so the rows keep the XML order minus unknown tags.
	 */
	private void showNotice(xmlNode noticeRoot)
	{
		if (noticeRoot != null) {
			titleView.setText(noticeRoot.getChildNodeText("title"));
			dateView.setText(noticeRoot.getChildNodeText("date"));
			
			xmlNode noticeList = noticeRoot.getChildNode("notice");
			if (noticeList != null)
			{
				LinearLayout layout = (LinearLayout)findViewById(R.id.ll_notice);
				// The container is cleared first, so running again on the same screen replaces the
				// rows instead of appending a second copy.
				layout.removeAllViews();

				if (layout != null) {
					int iChildCount = noticeList.getChildCount();
					for (int i = 0; i < iChildCount; i++)
					{
						// 根据子结点的标签决定生成的内容View控件（包括图片、文字）
						// <root><notice><content/><icon/></notice></root>
						xmlNode child = noticeList.getChildNode(i);
						if (child != null)
						{
							String strNodeName = child.getTag();
							if (strNodeName != null)
							{
								View contentView = null;
								// 添加内容文本
								if (strNodeName.compareToIgnoreCase("content") == 0)
								{
									enTextView descView = (enTextView)LayoutInflater.from(this).inflate(R.layout.meeting_address_text, null);
									descView.setText(child.getText());
									contentView = descView;
								}
								else if (strNodeName.compareToIgnoreCase("icon") == 0) // 添加显示一个内容图片
								{
									ImageView imageView = (ImageView)LayoutInflater.from(this).inflate(R.layout.meeting_address_image, null);
									ImageHelper.setImage(imageView, child, MeetingStorage.getMeetingDir());
									// Only icons whose url attribute is present and non-empty
									// become clickable. The url rides in the view tag for the
									// click listener to use.
									String strURL = child.getAttrValue("url");
									if ((strURL != null) && (strURL.length() > 0))
									{
										imageView.setTag(strURL);
										imageView.setOnClickListener(new NoticeAttachmentClickListener(this));
									}
									contentView = imageView;
								}
								if (contentView != null) {
									layout.addView(contentView);
								}
							}
						}
					}
				}
			}
		}
	}

	/* 接收到服务器回送过来的数据 */
	@Override
	final void onDataReceived(xmlNode rootNode, int iRequestID)
	{
		// A null reply stores nothing, so the next resume sends the request again.
		if (rootNode != null) {
			// Storing before rendering lets a later onResume find the tree and skip the network
			// request.
			MeetingStorage.saveNoticeInfo(rootNode);
			showNotice(rootNode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 from a child screen is forwarded to this screen's caller, and this screen closes
		// with it.
		if (resultCode == 1)
		{
			setResult(1);
			finish();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Default result is 0 unless a child screen later reports 1.
		setResult(0);
        
		// The custom title feature must be requested before setContentView. Android rejects it
		// once content has been added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
        setContentView(R.layout.meeting_notice_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		TextView titleView = (TextView) findViewById(R.id.tv_titlebar);
		Intent intent = getIntent();
		titleView.setText(intent.getStringExtra("title"));

		this.titleView = (TextView) findViewById(R.id.tv_notice_title);
		this.dateView = (TextView) findViewById(R.id.tv_notice_date);
		
		// Registers this screen with the image loader. onDestroy clears the loader's queues when
		// the screen goes away.
		ImageLoaderThread.setActivity(this);

		FrameLayout frameLayout =(FrameLayout)findViewById(R.id.fl_titlebar);
		frameLayout.setOnClickListener(new NoticeInfoFinishClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		// 清空所有的任务队列
		ImageLoaderThread.clearQueues();
		super.onDestroy();
	}

	 @Override
	 protected void onResume()
	 {
	 	xmlNode noticeRoot = MeetingStorage.loadNoticeInfo();

		/* 首先查看是否已有这个通知的详细信息,
		 * 如果没有，则向服务器请求；
		 * 如果有，则显示。
		 */
		if (noticeRoot == null)
		{
			// 向服务器请求通知详细信息
			xmlNode sendXML = xmlParser.parserXML(getResources().getXml(R.xml.x0304));
			// Missing preferences are set as null. The notice id comes from "meetingnoticeid",
			// which the notice list screen writes just before opening this one.
			sendXML.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
			sendXML.setText("root:token", GlobalPrefs.getStringPref("token", null));
			sendXML.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
			sendXML.setText("root:noticeid", GlobalPrefs.getStringPref("meetingnoticeid", null));
			sendXML.setText("root:filelocation", GlobalPrefs.getStringPref("meetingfilelocation", null));
			requestData(sendXML);
			sendXML.deinit();
		}
		else
		{
			// 显示已保存的内容
			LinearLayout layout = (LinearLayout)findViewById(R.id.ll_notice);
			// Rendering happens only when the notice container exists in the layout.
			if (layout != null)
			{
				showNotice(noticeRoot);
			}
		}

    	// super.onResume runs here at the end, after the stored-or-request decision.
    	super.onResume();
	}
}
