/*
 * Shows one news item and its comment count. On each resume, onResume reads the item from
 * MeetingStorage.loadNewsInfo and fills the title, date, content and icon, and a tappable icon URL
 * is kept as the image view's tag. onCreate sends one request with code 389 for the item whose id
 * is in the "meetingnewsid" preference. onDataReceived turns the "recordsum" in the reply into the
 * comments button label. ImageLoaderThread is bound to this activity in onCreate and its queues
 * are cleared in onDestroy.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.layout.asyncFileDownload;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.ImageLoaderThread;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.ImageHelper;
import com.dalsalio.meeting.util.MeetingStorage;

/**
 * 资讯详情
 * */

public class MeetingNewsInfoActivity extends BaseActivity {
	
	/**
	 * 389 tags the comment-count request, so onDataReceived ignores replies with other
	 * codes.
	 */
	private final int requestCode = 389;										//http请求编号
	private TextView titleView = null;
	private TextView dateView = null;
	private ImageView imageView = null;
	private TextView contentView = null;
	private Button commentsButton = null;
	
	//文件下载监听
	asyncFileDownload.onFileDownloadListener fileDownloadListener = 
			new DownloadListener(this);

	@Override
	final void onDataReceived(xmlNode node, int requestCode)
	{
		// The node is released for any request code. Only the 389 reply changes the label.
		if(node != null)
		{
			if(requestCode == this.requestCode)
			{
				String recordsum = node.getText("root:recordsum");
				// For example, a recordsum of "12" gives "相关评论(12条)". A missing or non-numeric
				// value falls back to the plain label.
				if(recordsum != null && stringAction.IsNumber(recordsum)) 
				{
					commentsButton.setText("相关评论(" + recordsum + "条)");
				}
				else
				{
					commentsButton.setText("相关评论");
				}
			}

			node.deinit();
			node = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == Activity.RESULT_FIRST_USER)//返回到首页
		{
			setResult(Activity.RESULT_FIRST_USER);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(Activity.RESULT_CANCELED);
		// This must come before setContentView. The custom title layout is installed right after
		// the content view is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.meeting_news_info);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        TextView titleTextView = (TextView) findViewById(R.id.tv_titlebar);
        titleTextView.setText(R.string.meeting_news_info);
        
		titleView = (TextView)findViewById(R.id.tv_news_title);
		dateView = (TextView)findViewById(R.id.tv_news_date);
		imageView = (ImageView)findViewById(R.id.iv_news_image);
		contentView = (TextView)findViewById(R.id.tv_news_content);
		commentsButton = (Button)findViewById(R.id.btn_view_comments);
		
		//关联
		ImageLoaderThread.setActivity(this);
		
		// The preference defaults to "0", so a missing switch hides the comments button. Any other
		// value shows it and gives it a listener.
		String newscomm_switch = GlobalPrefs.getStringPref("newscommswitch", "0");
		if(newscomm_switch.compareTo("0") == 0)
		{
			//评论开关
			commentsButton.setVisibility(View.GONE);
		}
		else
		{
			commentsButton.setOnClickListener(new NewsInfoCommentClickListener(this));
		}
		
		// The x0605 template is filled with the user, token, meeting and news ids from
		// preferences. The request is sent under code 389 and the template is released straight
		// after.
		xmlNode node = xmlParser.parserXML(getResources().getXml(R.xml.x0605));
		
		node.setText("root:userid", GlobalPrefs.getStringPref("userid", null));				//userid:用户ID
		node.setText("root:token", GlobalPrefs.getStringPref("token", null));				//token:Token
		node.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));		//meetingid:会议ID
		node.setText("root:newsid", GlobalPrefs.getStringPref("meetingnewsid", null));		//newsid:新闻ID
		sendRequest(node, requestCode);
		node.deinit();
		node = null;
		
        //创建返回按钮点击事件
        FrameLayout flBack = (FrameLayout)findViewById(R.id.fl_titlebar);
        // The whole title bar frame acts as the back control.
        flBack.setOnClickListener(new NewsInfoFinishClickListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		//取消关联
		ImageLoaderThread.clearQueues();
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// The item is shown only when the stored node has both a "newsid" child and a "news"
		// child. Otherwise the views keep their layout defaults.
		xmlNode node = MeetingStorage.loadNewsInfo();
		if(node != null)
		{
			//加载资讯的详细信息.
			String newsid = node.getChildNodeText("newsid");
			xmlNode mainNode = node.getChildNode("news");
			if(newsid != null && mainNode != null)
			{
				//新闻标题
				String title = mainNode.getChildNodeText("title");
				//日期
				String date = mainNode.getChildNodeText("date");
				//内容
				String content = mainNode.getChildNodeText("content");
				
				titleView.setText(title);
				dateView.setText(date);
				contentView.setText(content);
				//图标
				xmlNode iconNode = mainNode.getChildNode("icon");
				if(iconNode != null)
				{
					// Images are looked up under the news directory from MeetingStorage.
					ImageHelper.setImage(imageView, iconNode, MeetingStorage.getNewsDir());
					
					//设置点击监听器
					String newsattachurl = iconNode.getAttrValue("url");
					// An empty or missing url attribute leaves the image without a click listener.
					// Otherwise the URL is stored in the view's tag, where the attachment listener
					// can read it.
					if(newsattachurl != null && newsattachurl.length() > 0)
					{
						imageView.setTag(newsattachurl);
						imageView.setOnClickListener(new NewsAttachmentClickListener(this));
					}
				}
			}
		}
	}
}
