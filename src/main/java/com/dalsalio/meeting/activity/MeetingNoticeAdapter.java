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

/**
 * Counts and rows come from stored notice data on every call, and the notices list is not read
 * here.
 */
public final class MeetingNoticeAdapter extends BaseAdapter {
    ArrayList notices = new ArrayList();

    @Override // android.widget.Adapter
    public int getCount() {
        // Returns zero when nothing is stored or there is no meeting node.
        xmlNode loadMeetingNotice = MeetingStorage.loadMeetingNotice();
        if (loadMeetingNotice != null) {
            xmlNode childNode = loadMeetingNotice.getChildNode("meeting");
            if (childNode != null) {
                return childNode.getChildCount();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        xmlNode childNode;
        // A view is rebuilt unless its Integer tag equals this position. If loading fails, the
        // incoming view is returned unchanged.
        if (view != null ? ((Integer) view.getTag()).intValue() != i : true) {
            xmlNode loadMeetingNotice = MeetingStorage.loadMeetingNotice();
            if (loadMeetingNotice != null && (childNode = loadMeetingNotice.getChildNode("meeting")) != null) {
                xmlNode childNode2 = childNode.getChildNode(i);
                if (childNode2 != null) {
                    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meeting_notice_list, viewGroup, false);
                    TextView textView = (TextView) inflate.findViewById(R.id.meeting_notice_title);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.notice_date_time);
                    textView.setText(childNode2.getChildNodeText("title"));
                    textView2.setText(childNode2.getChildNodeText("date"));
                    view = inflate;
                    view.setTag(Integer.valueOf(i));
                }
            }
        }
        return view;
    }
}
