/*
 * On a tap in the news list, reloads the stored news XML and opens the child of its meeting node
 * at the tapped position. The list position is used directly as the child index, so list rows must
 * follow the order of the stored children.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.util.MeetingStorage;

final class NewsListItemClickListener implements AdapterView.OnItemClickListener {
    
	private final MeetingNewsListActivity activity;
	
	NewsListItemClickListener(MeetingNewsListActivity act) {
		activity = act;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	
    	xmlNode xmlRoot = MeetingStorage.loadMeetingNews();

        // If the stored XML or its meeting node is missing, the tap is ignored.
        if (xmlRoot != null) {
        	// click on item, and jump on other anothor activity
    		xmlNode newsNode = xmlRoot.getChildNode("meeting");
    		if (newsNode != null) {
    	    	xmlNode selNode = newsNode.getChildNode(position);
    	    	activity.openNews(selNode);
    		}
    	}    	
	}
}
