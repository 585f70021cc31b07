/*
 * Opens the link stored for a tapped history meeting. The tapped position picks the matching child
 * of root:meetingcontent:history. That child's address text is parsed as a URI and sent in a VIEW
 * intent to whatever app handles it. Items with a missing or empty address do nothing.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.util.MeetingStorage;

final class HistoryMeetingItemClickListener implements AdapterView.OnItemClickListener {
	
	final HistryMeetingActivity activity;
	
	HistoryMeetingItemClickListener(HistryMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		xmlNode xmlInfo = MeetingStorage.loadMeetingInfo();
		if (null != xmlInfo) {
			xmlNode xmlHistory = xmlInfo.getXmlNode("root:meetingcontent:history");
			if (null != xmlHistory) {
				xmlNode xmlChild = xmlHistory.getChildNode(position);
				if ((null != xmlChild) && (null != xmlChild.getChildNodeText("address"))) {
					String address = xmlChild.getChildNodeText("address");
					if ((address != null) && (address.length() > 0)) {
						// Any exception from parsing or starting the activity, such as no app
						// accepting the URI, is caught, and only the address is logged.
						try {
							Uri uri = Uri.parse(xmlChild.getChildNodeText("address"));
							Intent intent = new Intent("android.intent.action.VIEW", uri);
							activity.startActivity(intent);
						} catch(Exception ex) {
							logGlobal.log("HistryMeetingActivity:" + address);
						}
					}
				}
			}
		}
	}
}
