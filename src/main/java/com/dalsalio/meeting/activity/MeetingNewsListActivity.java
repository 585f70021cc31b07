/*
 * Shows the meeting's news list and opens a chosen item in MeetingNewsWebActivity. The list comes
 * from MeetingStorage when it is cached, or else from a request with code 131 whose reply is saved
 * before the adapter is set. After either path, openAutoItem looks for the news id stored under
 * "AutoGotoAcitivyItemID" and opens that item. Opening an item saves its id in the "meetingnewsid"
 * preference, which the news info and news web screens read for their requests.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.ImageLoaderThread;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

/**
 * 资讯列表
 * */

public class MeetingNewsListActivity extends BaseActivity {
	
	//列表控件
	private ListView listView = null;
	//点击事件监听器
	private AdapterView.OnItemClickListener itemClickListener = new NewsListItemClickListener(this);
	//标题
	private String title = "新闻";
	
	//打开指定的新闻
	private boolean openAutoItem(xmlNode newsList)
	{
		// This is a linear scan of the "meeting" children for the first one whose "newsid" matches
		// the stored id exactly. It returns true only when a match was found and passed to
		// openNews. A stored value that is not a String, or no match, returns false.
		boolean opened = false;
		
		//自动打开相关新闻
		Object newsidObj = MeetingStorage.get("AutoGotoAcitivyItemID");
		if(newsidObj != null && newsidObj instanceof String)
		{
			//要查找的新闻ID
			String newsid = (String)newsidObj;
			xmlNode targetNode = null;
			
			if(newsList != null)
			{
				xmlNode meetingNewsNode = newsList.getChildNode("meeting");
				if(meetingNewsNode != null)
				{
					int count = meetingNewsNode.getChildCount();
					xmlNode curNode = null;
					for(int i = 0; i < count; i++)
					{
						curNode = meetingNewsNode.getChildNode(i);
						String curNewsid = curNode.getChildNodeText("newsid");
						if(curNewsid != null && curNewsid.compareTo(newsid) == 0)
						{
							targetNode = curNode;
							break;
						}
					}
				}
			}//查找完毕
			
			if(targetNode != null)
			{
				opened = true;
				openNews(targetNode);
			}
		}
		
		return opened;
	}
	
	/**
	 * An item without a "newsid" is ignored. One with an id but an empty or missing "url" still
	 * updates the preference and creates the news dir, but opens nothing.
	 */
	final void openNews(xmlNode newsNode)
	{
		if(newsNode != null)
		{
			String newsid = newsNode.getChildNodeText("newsid");
			if(newsid != null)
			{
				GlobalPrefs.setStringPref("meetingnewsid", newsid);
				MeetingStorage.createMeetingNewsDir();
				
				String url = newsNode.getChildNodeText("url");
				if(url != null && url.length() > 0)
				{
					Intent intent = new Intent();
					intent.putExtra("url", url);
					intent.putExtra("title", title);
					intent.setClass(MeetingNewsListActivity.this, MeetingNewsWebActivity.class);
					// Request code 16 is used for this screen. onActivityResult reacts only to
					// result codes RESULT_FIRST_USER and 3, whatever the request code.
					MeetingNewsListActivity.this.startActivityForResult(intent, 16);
				}
			}
		}
	}

	@Override
	final void onDataReceived(xmlNode node, int requestCode)
	{
		// A null reply and replies with any code other than 131 are dropped.
		if(node != null)
		{
			// 131 is the list request sent from onResume.
			if(requestCode == 131)
			{
				//保存请求数据		
				MeetingStorage.saveMeetingNews(node);
				
				//设置适配器
				listView.setAdapter(new MeetingNewsAdapter());
				
				//自动打开相关的新闻
				openAutoItem(node);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == Activity.RESULT_FIRST_USER)
		{
			setResult(Activity.RESULT_FIRST_USER);
			finish();
		} 
		else if(resultCode == 3)
		{
			setResult(3);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(Activity.RESULT_CANCELED);
		setContentView(R.layout.news_main);
		
		//关联
		ImageLoaderThread.setActivity(this);
		
		listView = (ListView)findViewById(R.id.ls_meetings);
		listView.setOnItemClickListener(itemClickListener);	
		// getStringExtra returns null when the extra is absent, which replaces the default "新闻".
		// That null value is then passed on as the web screen's title.
		title = getIntent().getStringExtra("title");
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
		
		// Cached data is used as it is. A request is sent only when nothing is stored, so a stored
		// node with no children shows an empty list and fetches nothing.
		xmlNode newsNode = MeetingStorage.loadMeetingNews();
		if(newsNode != null)
		{
			//如果有数据，并且列表为空的话
			if(newsNode.getChildCount() > 0 && listView.getChildCount() == 0)
			{
				//设置适配器
				listView.setAdapter(new MeetingNewsAdapter());
				
				//自动打开相关的新闻
				openAutoItem(newsNode);
			}
		}
		else
		{
			xmlNode node = xmlParser.parserXML(getResources().getXml(R.xml.x0301));
			
			String userid = GlobalPrefs.getStringPref("userid", null);
			String token = GlobalPrefs.getStringPref("token", null);
			
			node.setText("root:userid", userid);															//用户ID
			node.setText("root:token", token);														//token
			String meetingid = GlobalPrefs.getStringPref("meetingid", null);
			node.setText("root:meetingid", meetingid);																//会议ID
			node.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
			// The reply arrives in onDataReceived with code 131. The template node is released
			// right after sending.
			sendRequest(node, 131);
			node.deinit();
			node = null;
		}
	}
}
