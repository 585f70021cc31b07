/*
 * Lists a meeting's notices and opens the chosen one, either as a web page or in the notice detail
 * screen. onResume uses the stored list or requests it from the server. onDataReceived stores the
 * reply and tells the adapter its data changed. Both paths then run autoOpenNotice, which jumps
 * straight to a notice whose id was left in storage under "AutoGotoAcitivyItemID". Result codes 1
 * and 3 from child screens are passed on, and this screen closes.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

public class MeetingNoticeListActivity extends BaseActivity
{
	private ListView listView = null;
	private MeetingNoticeAdapter noticeAdapter = new MeetingNoticeAdapter();
	/**
	 * Placeholder only. onCreate overwrites it with the "title" extra, which is null if the caller
	 * sent none.
	 */
	private String pageTitle = "通知";

	private AdapterView.OnItemClickListener itemClickListener = new NoticeListItemClickListener(this);

	/**
	 * Returns true only when a notice was matched and opened. The stored value must be a String.
	 * It is compared exactly, case included, with each "noticeid" under the "meeting" node, and
	 * the first match wins. Example: a stored "12" and children with ids "7" and "12" open the
	 * second child.
	 */
	private boolean autoOpenNotice(xmlNode noticeList)
	{
		// #############################################
		// 判断是否需要自动打开一个指定的通知，如果有，则打开
		// #############################################
		Object objGoTo = MeetingStorage.get("AutoGotoAcitivyItemID");
		if (objGoTo != null)
		{ // 判断是否有需要自动跳到指定通知详情的请求
			xmlNode autoOpenNotice = null;
			if (objGoTo instanceof String)
			{
				String strGoTo = (String)objGoTo;
				if (noticeList != null)
				{ // 遍历所有的通知列表，找出ID是指定的，然后进行处理，
					xmlNode meetingNode = noticeList.getChildNode("meeting");
					if (meetingNode != null)
					{
						int iChildCount = meetingNode.getChildCount();
						for (int i = 0; i < iChildCount; i++)
						{
							xmlNode noticeInfo = meetingNode.getChildNode(i);
							String strNoticeID = noticeInfo.getChildNodeText("noticeid");
							if ((strNoticeID != null) && (strNoticeID.compareTo(strGoTo) == 0))
							{
								autoOpenNotice = noticeInfo;
								break;
							}
						}
					}
				}
			}
			if (autoOpenNotice != null)
			{ // 显示这个通知内容
				openNotice(autoOpenNotice);
				return true;
			}
		}
		return false;
	}

	/**
	 * With a non-empty "url" child, the notice opens in webActivity (request 4). Otherwise it
	 * needs a "noticeid", saved under "meetingnoticeid" for the detail screen's request (request
	 * 8). With neither child, nothing happens.
	 */
	final void openNotice(xmlNode noticeInfo)
	{
		if (noticeInfo != null)
		{ // 获取这个通知的URL，准备转到这个URL处进行浏览
			String url = noticeInfo.getChildNodeText("url");
			if ((url != null) && (url.length() > 0))
			{ // 直接在网页页面中打开这个URL
				Intent intent = new Intent();
				intent.putExtra("title", pageTitle);
				intent.putExtra("url", url);
				intent.setClass(this, webActivity.class);
				startActivityForResult(intent, 4);
			}
			else
			{ // 进入到通知详情页面进行处理
				String strNoticeID = noticeInfo.getChildNodeText("noticeid");
				if (strNoticeID != null)
				{ // 保存通知编号，供通知详情页面使用
					GlobalPrefs.setStringPref("meetingnoticeid", strNoticeID);
					// The stored "meetingNoticeDir" entry is reset to null before each detail
					// screen opens.
					MeetingStorage.put("meetingNoticeDir", null);

					Intent intent = new Intent();
					intent.putExtra("title", pageTitle);
					intent.setClass(this, MeetingNoticeInfoActivity.class);
					startActivityForResult(intent, 8);
				}
			}
		}
	}

	/* 接收到服务器回送过来的数据 */
	@Override
	final void onDataReceived(xmlNode rootNode, int iRequestID)
	{
		if (rootNode != null) {
			MeetingStorage.saveMeetingNotice(rootNode);
			// The adapter is notified only after the new list has been saved.
			noticeAdapter.notifyDataSetChanged();

			autoOpenNotice(rootNode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1)
		{
			setResult(1);
			finish();
		}
		else
		{
			// Code 3 is forwarded like code 1, and this screen closes with it.
			if (resultCode == 3)
			{
				setResult(3);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(0);
		setContentView(R.layout.notices_main);

		listView = (ListView)findViewById(R.id.ls_meetings);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(noticeAdapter);
        
		Intent intent = getIntent();
		pageTitle = intent.getStringExtra("title");
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		/* 首先尝试查看是否存在这个通知列表，
		 * 如果存在，则显示出来，
		 * 如果不存在，则下载之，并进行显示。
		 */
		xmlNode noticeList = MeetingStorage.loadMeetingNotice();
		if (noticeList == null)
		{
			// 如果没有获取到通知列表，则向服务器请求
			xmlNode sendXML = xmlParser.parserXML(getResources().getXml(R.xml.x0303));
			String strUserID = GlobalPrefs.getStringPref("userid", null);
			String strToken = GlobalPrefs.getStringPref("token", null);
			sendXML.setText("root:userid", strUserID);
			sendXML.setText("root:token", strToken);
			sendXML.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
			sendXML.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
			requestData(sendXML);
			sendXML.deinit();
		}
		else
		{ // 尝试刷新一下
			// Refreshes only when the stored list has children and the adapter still shows none,
			// so the auto-open runs once rather than on every resume.
			if ((noticeList.getChildCount() > 0) && (noticeAdapter.getCount() == 0))
			{
				noticeAdapter.notifyDataSetChanged();

				autoOpenNotice(noticeList);
			}
		}
	}
}
