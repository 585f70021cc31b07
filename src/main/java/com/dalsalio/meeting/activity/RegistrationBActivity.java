/*
 * Lists the sign-in records of the current meeting and opens RegistrationBAActivity for the one
 * tapped. loadRecords sends the x1101 request. onDataReceived rebuilds the ll31 list from the 1101
 * reply and stores each record's XML as its row's tag, which the shared click listener forwards as
 * the "data" extra. onResume loads only while the list is empty. A result of 2 from the detail
 * screen is passed up to this screen's caller and triggers a reload.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

public class RegistrationBActivity extends BaseActivity {
	
	/**
	 * 向服务器请求
	 */
	private void loadRecords()
	{
		xmlNode xml = xmlParser.parserXML(this.getResources().getXml(R.xml.x1101));
		
		String userId = GlobalPrefs.getStringPref("userid", null);
		String token = GlobalPrefs.getStringPref("token", null);
		
		xml.setText("root:userid", userId);
		xml.setText("root:token", token);
		
		xml.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
		
		sendRequest(xml, 1101);
		
		xml.deinit();
	}

	@Override
	final void onDataReceived(xmlNode data, int code) {
		if(code == 1101) {
			/**
			 * 获得后添加到列表中
			 */
			final LinearLayout ll = (LinearLayout)this.findViewById(R.id.ll31);
			// Old rows are removed first, so a reload replaces the list instead of appending
			// duplicates.
			ll.removeAllViews();
			
			//inflate
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			
			xmlNode records = data.getChildNode("records");
			if(records != null && records.getChildCount() > 0) {
				for(xmlNode record : records.getChildNode()) {
					LinearLayout item = (LinearLayout)inflater.inflate(
						R.layout.layout_registrationb_record, null);
					
					ImageView image = (ImageView)item.findViewById(R.id.imageview1);
					TextView textview = (TextView)item.findViewById(R.id.textview1);
					TextView textview2 = (TextView)item.findViewById(R.id.textview2);
					
					image.setImageResource(R.drawable.ic_registration_record);
					
					// The whole record is serialized so the detail screen can read registrationid,
					// date, count and total without another request.
					String xml = record.createXML();

					String date = record.getChildNodeText("date");
					textview.setText(date);
					
					String count = record.getChildNodeText("count");
					textview2.setText(count);
					
					item.setTag(xml);
					
					ll.addView(item);
					
					item.setOnClickListener(recordClickListener);
				}
			}
		}
	}
	
	private OnClickListener recordClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try
			{
				String info = (String)v.getTag();
				
				Intent intent1 = new Intent(RegistrationBActivity.this, RegistrationBAActivity.class);
				intent1.putExtra("data", info);
				// Request code 0 is not checked in onActivityResult, which reacts to result 2
				// alone.
				RegistrationBActivity.this.startActivityForResult(intent1, 0);
			}
			catch(Exception e)
			{
			}
		}
	};
	
	/**
	 * Public entry to loadRecords for code outside this class.
	 */
	public final void reload() {
		loadRecords();
	}
	
	@Override
	protected void onActivityResult(int request,
			int result,
			Intent data)
	{
		super.onActivityResult(request, result, data);
		
		if(result == 2) {
			setResult(2);
			loadRecords();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registrationb);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		final LinearLayout ll = (LinearLayout)this.findViewById(R.id.ll31);
		// An empty list means nothing has loaded yet. When the user returns to rows already shown,
		// no request is made, so updates rely on the result-2 reload.
		if(ll.getChildCount() == 0) {
			loadRecords();
		}
	}
}
