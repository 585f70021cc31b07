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

/**
 * Reads stored meeting news on every call and keeps no copy, so rows follow the stored data.
 */
public final class MeetingNewsAdapter extends BaseAdapter {
    @Override // android.widget.Adapter
    public int getCount() {
        // Returns zero when nothing is stored or the meeting node is absent.
        xmlNode loadMeetingNews = MeetingStorage.loadMeetingNews();
        if (loadMeetingNews != null) {
            xmlNode childNode = loadMeetingNews.getChildNode("meeting");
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
        // A view is rebuilt unless its Integer tag equals this position, so a reused view must
        // carry that tag.
        if (view != null ? ((Integer) view.getTag()).intValue() != i : true) {
            xmlNode loadMeetingNews = MeetingStorage.loadMeetingNews();
            if (loadMeetingNews != null && (childNode = loadMeetingNews.getChildNode("meeting")) != null) {
                xmlNode childNode2 = childNode.getChildNode(i);
                // When the entry cannot be loaded, the incoming view is returned unchanged.
                if (childNode2 != null) {
                    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meeting_news_list, viewGroup, false);
                    TextView textView = (TextView) inflate.findViewById(R.id.meeting_news_title);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.meeting_news_content);
                    TextView textView3 = (TextView) inflate.findViewById(R.id.meeting_date);
                    TextView textView4 = (TextView) inflate.findViewById(R.id.meeting_commons);
                    textView.setText(childNode2.getChildNodeText("title"));
                    textView2.setText(childNode2.getChildNodeText("shortcontent"));
                    textView3.setText(childNode2.getChildNodeText("date"));
                    // For example, a comments value of 5 shows as 评论5条.
                    textView4.setText("评论" + childNode2.getChildNodeText("comments") + "条");
                    ImageHelper.setImage((ImageView) inflate.findViewById(R.id.meeting_icon), childNode2.getChildNode("icon"), MeetingStorage.getNewsDir());
                    view = inflate;
                    view.setTag(Integer.valueOf(i));
                }
            }
        }
        return view;
    }
}
