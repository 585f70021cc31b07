/*
 * List adapter over the stored meeting history. Every count and row lookup reloads the meeting
 * info from MeetingStorage and reads the children of root:meetingcontent:history. The row count is
 * the number of history children. Each row shows one child's title text and its icon, resolved
 * against the user directory. A built row keeps its position in the view tag.
 */
package com.dalsalio.meeting.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.ImageHelper;
import com.dalsalio.meeting.util.MeetingStorage;

public final class HistoryMeetingAdapter extends BaseAdapter {

	@Override
	public final int getCount() {
		// Stays 0 when there is no meeting info or no history node, which gives an empty list.
		int count = 0;
		
		xmlNode xmlInfo = MeetingStorage.loadMeetingInfo();
		if (null != xmlInfo) {
			xmlNode xmlHistory = xmlInfo.getXmlNode("root:meetingcontent:history");
			if (null != xmlHistory) {
				count = xmlHistory.getChildCount();
			}
		}
		
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		boolean rebuild = convertView == null;
		if (!rebuild) {
			// The tag holds the position the view was built for; a recycled view built for another
			// row, e.g. tag 3 offered for position 5, is rebuilt instead of reused.
			int tag = ((Integer) convertView.getTag()).intValue();
			if (tag != position)
				rebuild = true;
		}
		
		// 没有可复用的视图时重新创建
		if (rebuild) {
			xmlNode xmlInfo = MeetingStorage.loadMeetingInfo();
			if (null != xmlInfo) {
				xmlNode xmlHistory = xmlInfo.getXmlNode("root:meetingcontent:history");
				if (null != xmlHistory) {
					xmlNode xmlChild = xmlHistory.getChildNode(position);
					if (null != xmlChild) {
						convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_meeting_list, parent, false);
						
						TextView viewTitle = (TextView)convertView.findViewById(R.id.tv_histry_meeting_title);
						viewTitle.setText(xmlChild.getChildNodeText("title"));
						
						ImageView viewIcon = (ImageView)convertView.findViewById(R.id.meeting_icon);
						ImageHelper.setImage(viewIcon, xmlChild.getChildNode("icon"), MeetingStorage.getUserDir());
						// Setting the tag lets a later getView call for the same position reuse
						// this view without reloading storage.
						convertView.setTag(position);
					}
				}
			}
		}
		
		// When no history child exists for the position, nothing is inflated and convertView is
		// returned as given.
		return convertView;
	}
}
