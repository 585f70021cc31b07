/*
 * List adapter for meeting news stored by MeetingStorage. Both the row count and every row are
 * read fresh from loadMeetingNews on each call, taking the children of its meeting node. Each row
 * shows title, short content, date, a comment count and an icon loaded from the news directory.
 * Rows are tagged with their position, so a recycled row is reused only for the same position.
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

public final class MeetingNewsAdapter extends BaseAdapter {
    @Override // android.widget.Adapter
    public int getCount() {
        // With no stored news, or no meeting node in it, the list is empty.
        xmlNode news = MeetingStorage.loadMeetingNews();
        if (news != null) {
            xmlNode meetingNode = news.getChildNode("meeting");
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
        // A recycled row built for another position is rebuilt. If the item cannot be found,
        // convertView is returned unchanged, and that may be null.
        if (convertView == null || ((Integer) convertView.getTag()).intValue() != position) {
            xmlNode news = MeetingStorage.loadMeetingNews();
            if (news != null && (meetingNode = news.getChildNode("meeting")) != null) {
                xmlNode item = meetingNode.getChildNode(position);
                if (item != null) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_news_list, parent, false);
                    TextView titleView = (TextView) row.findViewById(R.id.meeting_news_title);
                    TextView contentView = (TextView) row.findViewById(R.id.meeting_news_content);
                    TextView dateView = (TextView) row.findViewById(R.id.meeting_date);
                    TextView commentsView = (TextView) row.findViewById(R.id.meeting_commons);
                    titleView.setText(item.getChildNodeText("title"));
                    contentView.setText(item.getChildNodeText("shortcontent"));
                    dateView.setText(item.getChildNodeText("date"));
                    // For example, a comments value of 3 gives 评论3条.
                    commentsView.setText("评论" + item.getChildNodeText("comments") + "条");
                    ImageHelper.setImage((ImageView) row.findViewById(R.id.meeting_icon), item.getChildNode("icon"), MeetingStorage.getNewsDir());
                    convertView = row;
                    convertView.setTag(Integer.valueOf(position));
                }
            }
        }
        return convertView;
    }
}
