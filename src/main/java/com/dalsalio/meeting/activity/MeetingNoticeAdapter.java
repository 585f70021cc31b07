/*
 * List adapter for stored meeting notices that reads loadMeetingNotice on every getCount and
 * getView call. Each child of its meeting node is shown as a row with title and date. Rows carry
 * their position as a tag, and a recycled row is kept only when that tag matches.
 */
package com.dalsalio.meeting.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.MeetingStorage;

import java.util.ArrayList;

public final class MeetingNoticeAdapter extends BaseAdapter {
    ArrayList notices = new ArrayList();

    @Override // android.widget.Adapter
    public int getCount() {
        // Zero rows when no notice is stored or it has no meeting node.
        xmlNode notice = MeetingStorage.loadMeetingNotice();
        if (notice != null) {
            xmlNode meetingNode = notice.getChildNode("meeting");
            if (meetingNode != null) {
                return meetingNode.getChildCount();
            }
            return 0;
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        xmlNode meetingNode;
        // A row is rebuilt for a null or mismatched convertView. If the notice or the item is
        // missing, convertView is returned as given.
        if (convertView == null || ((Integer) convertView.getTag()).intValue() != position) {
            xmlNode notice = MeetingStorage.loadMeetingNotice();
            if (notice != null && (meetingNode = notice.getChildNode("meeting")) != null) {
                xmlNode item = meetingNode.getChildNode(position);
                if (item != null) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_notice_list, parent, false);
                    TextView titleView = (TextView) row.findViewById(R.id.meeting_notice_title);
                    TextView dateView = (TextView) row.findViewById(R.id.notice_date_time);
                    titleView.setText(item.getChildNodeText("title"));
                    dateView.setText(item.getChildNodeText("date"));
                    convertView = row;
                    // The tag is read back as an Integer above, so every row this adapter builds
                    // must carry one.
                    convertView.setTag(Integer.valueOf(position));
                }
            }
        }
        return convertView;
    }
}
