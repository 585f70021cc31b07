/*
 * Lists a meeting's downloadable files. Each row's download and preview clicks are handled by
 * listeners created with this activity. On each resume, a request with code 134 is sent only when
 * MeetingStorage has no saved download data. onDataReceived stores that reply in MeetingStorage
 * and tells the adapter to redraw. Result codes RESULT_FIRST_USER and 3 coming back from child
 * screens are passed up to this screen's caller.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

public class MeetingDownloadListActivity extends BaseActivity {
	
	//适配器
	DownloadListAdapter adapter = new DownloadListAdapter();
	//列表View
	private ListView listView = null;
	
	private View.OnClickListener downloadClickListener = new DownloadClickListener(this);
	private View.OnClickListener previewClickListener = new PptPreviewClickListener(this);

	@Override
	final void onDataReceived(xmlNode node, int requestCode)
	{
		// This stores any reply without checking requestCode, and 134 is the only request this
		// class sends.
		MeetingStorage.saveMeetingDownload(node);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both RESULT_FIRST_USER and code 3 are echoed to this screen's caller before it closes.
		// Any other result keeps the list open.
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
		logGlobal.log("MeetingDownloadListActivity:onCreate");
		super.onCreate(savedInstanceState);
		setResult(Activity.RESULT_CANCELED);
		setContentView(R.layout.news_main);
		listView = (ListView)findViewById(R.id.ls_meetings);
		// The click listeners are handed to the adapter before it is attached to the ListView.
		adapter.setClickListeners(downloadClickListener, previewClickListener);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		String userid;
		String token;
		String meetingid;
		xmlNode node;
		
		xmlNode meetingDwldNode = MeetingStorage.loadMeetingDownload();           //跟据文件是否存在判断是首次刷新页面还是本地已经下载完成
		// A saved download node means the data is already on the device, so no request is sent and
		// the list keeps what the adapter already holds.
		if(meetingDwldNode == null) 
		{
			node = xmlParser.parserXML(getResources().getXml(R.xml.x0305));
			
			userid = GlobalPrefs.getStringPref("userid", null);
			token = GlobalPrefs.getStringPref("token", null);
			
			node.setText("root:userid", userid);														//用户ID
			node.setText("root:token", token);															//token
			meetingid = GlobalPrefs.getStringPref("meetingid", null);
			node.setText("root:meetingid", meetingid);															//会议ID
			sendRequest(node, 134);
			// deinit releases the template node once sendRequest has been called with it.
			node.deinit();
		}
	}
}
