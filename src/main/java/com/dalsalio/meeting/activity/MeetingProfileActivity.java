/*
 * Shows the meeting summary text from stored meeting info under a fixed profile title. The caller
 * may choose the layout through a "layout" extra. A child screen's result code of 1 is forwarded,
 * and this screen closes. Tapping the title bar runs FinishProfileListener.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.MeetingStorage;

public class MeetingProfileActivity extends Activity {
	private TextView summaryView = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1)
		{
			setResult(1); 
			finish();
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutID = R.layout.meeting_common_text;
		
		Intent intent = getIntent();
		// Defaults to meeting_common_text. Any replacement layout must contain tv_meeting_text,
		// because it is used unchecked whenever meeting info is stored.
		layoutID = intent.getIntExtra("layout", layoutID);

		setResult(0);
		
		// The custom title request must precede setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		setContentView(layoutID);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		TextView titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(R.string.meeting_profile);

		summaryView = (TextView)findViewById(R.id.tv_meeting_text);
		xmlNode meetingXML = MeetingStorage.loadMeetingInfo();
		// With no stored meeting info, the view keeps whatever text its layout defines.
		if (meetingXML != null)
		{
			summaryView.setText(meetingXML.getText("root:summary:content"));
		}

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_titlebar);
		frameLayout.setOnClickListener(new FinishProfileListener(this));
	}
}
