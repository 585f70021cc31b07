/*
 * On a tap in the notice list, reloads the stored notice XML and opens the child of its meeting
 * node at the tapped position. The position serves directly as the child index, so rows must keep
 * the stored order.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.util.MeetingStorage;

final class NoticeListItemClickListener implements AdapterView.OnItemClickListener {
    
	private final MeetingNoticeListActivity activity;
	
	NoticeListItemClickListener(MeetingNoticeListActivity act) {
		activity = act;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	xmlNode xmlRoot = MeetingStorage.loadMeetingNotice();
        // A missing stored file or meeting node means the tap is ignored.
        if (xmlRoot != null) {
        	// 找出点中的通知节点，打开详细信息通知框
    		xmlNode noticeNode = xmlRoot.getChildNode("meeting");
    		if (noticeNode != null) {
    	    	xmlNode selNode = noticeNode.getChildNode(position);
    	    	activity.openNotice(selNode);
    		}
    	}    	
	}
}
