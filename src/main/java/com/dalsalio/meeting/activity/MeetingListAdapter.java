/*
 * Feeds the meeting list from the user's stored meetings, one row per child of the meeting node,
 * and reloads that data from storage on every count and row request. Each row is inflated from
 * meeting_list and filled with title, date, address, member count and icon, and the row view
 * carries its position as a tag. getItem and getItemId carry no data, so callers work by position.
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

public final class MeetingListAdapter extends BaseAdapter {

    public MeetingListAdapter() {
    }

    @Override
    public int getCount() {
        int ret = 0;

        xmlNode xnode = MeetingStorage.loadUserMeetings();
        if (xnode != null) {
            xmlNode meetingsnode = xnode.getChildNode("meeting");
            if (meetingsnode != null) {
                // If the storage or the meeting node is missing, the count is zero and the list
                // shows empty.
                ret = meetingsnode.getChildCount();
            }
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        boolean createxmlcell = true;

        // A recycled view is kept only when its tag holds this same position; otherwise a fresh
        // row is inflated rather than refilled. Every row view must therefore carry an Integer
        // tag.
        if (convertView != null) {
            int id = ((Integer) convertView.getTag()).intValue();
            if (id == position) {
                createxmlcell = false;
            }
        }
        if (createxmlcell) {
            xmlNode xnode = MeetingStorage.loadUserMeetings();
            if (xnode != null) {
                xmlNode meetingsnode = xnode.getChildNode("meeting");
                if (meetingsnode != null) {
                    xmlNode xnodecell = meetingsnode.getChildNode(position);
                    if (xnodecell != null) {
                        ViewGroup vg = null;
                        vg = (ViewGroup) LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.meeting_list, parent, false);
                        ret = vg;


                        TextView tv = (TextView) vg.findViewById(R.id.meeting_title);
                        tv.setText(xnodecell.getChildNodeText("title"));
                        tv = (TextView) vg.findViewById(R.id.meeting_date);
                        tv.setText(xnodecell.getChildNodeText("date"));
                        tv = (TextView) vg.findViewById(R.id.meeting_address);
                        tv.setText(xnodecell.getChildNodeText("address"));

                        tv = (TextView) vg.findViewById(R.id.meeting_usercount);
                        String usersum = xnodecell.getChildNodeText("membersum");
                        tv.setText(usersum + "人");

                        // ImageHelper resolves the icon node against the user directory.
                        ImageHelper.setImage((ImageView) vg.findViewById(R.id.meeting_icon), xnodecell.getChildNode("icon"), MeetingStorage.getUserDir());


                        vg.setTag(Integer.valueOf(position)); // 当前item的唯一ID与VIEW进行绑定
                    }
                }
            }
        }
        // If the entry cannot be loaded, the recycled view is returned as it is, which may be
        // null.
        if (ret == null) {
            ret = convertView;
        }
        return ret;
    }

}
