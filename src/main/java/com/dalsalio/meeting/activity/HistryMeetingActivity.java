/*
 * Shows the stored meeting info as a clickable list, and closes with result 1 when a screen
 * launched from here returns 1. The adapter is set only when the stored info reports "ok" under
 * root:result. The image loader is pointed at this activity on create, and its queues are cleared
 * on destroy.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.ImageLoaderThread;
import com.dalsalio.meeting.util.MeetingStorage;

public class HistryMeetingActivity extends Activity {

	private ListView listView = null;

	private AdapterView.OnItemClickListener itemClickListener = new HistoryMeetingItemClickListener(
			this);

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 is passed up to this activity's caller and closes this screen; 0 and any
		// other code keep it open.
		switch (resultCode) {
		case 1:
			this.setResult(1);
			this.finish();
			break;
		case 0:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setResult(Activity.RESULT_CANCELED);
		this.setContentView(R.layout.histry_main);
		xmlNode meetingInfoNode = MeetingStorage.loadMeetingInfo();
		ImageLoaderThread.setActivity(this);
		// No stored meeting info leaves the list empty.
		if (meetingInfoNode != null && "ok".equals(meetingInfoNode
				.getText("root:result"))) {
			listView = (ListView) this.findViewById(R.id.ls_meetings);
			listView.setAdapter(new HistoryMeetingAdapter());
		}
		// the list is only set up when the result is "ok"
		if (listView != null) {
			listView.setOnItemClickListener(itemClickListener);
		}
	}
	
	@Override
	protected void onDestroy() {
		ImageLoaderThread.clearQueues();
		super.onDestroy();
	}
}
