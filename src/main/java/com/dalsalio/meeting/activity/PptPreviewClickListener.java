/*
 * Opens PPTPreviewActivity for a download-list row, passing the dataid and showtype from the
 * xmlNode in the view's tag as "id" and "showtype". Rows with no dataid do nothing.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.client.xml.xmlNode;

final class PptPreviewClickListener implements View.OnClickListener {
    
	private final MeetingDownloadListActivity activity;
	
	PptPreviewClickListener(MeetingDownloadListActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		xmlNode node = (xmlNode) view.getTag();
		String id = node.getChildNodeText("dataid");
		String showType = node.getChildNodeText("showtype");
		// 预览
		if (id != null) {
			Intent intent = new Intent();
		    intent.putExtra("id", id);
			intent.putExtra("showtype", showType);
			intent.setClass(activity, PPTPreviewActivity.class);
			activity.startActivity(intent);
		}
	}
}
