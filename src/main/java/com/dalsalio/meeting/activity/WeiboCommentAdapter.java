/*
 * Holds the weibo entries shown by the list as WeiboComment objects parsed from reply XML. Newer
 * entries are prepended and older ones appended, and both paths trim the list back to 50 by
 * dropping from the far end. getMaxId and getMinId scan the stored ids for the range held, and
 * updateCounts patches the counts of one entry in place. getView renders an entry by its position,
 * while getItem looks it up by position minus one.
 */
package com.dalsalio.meeting.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.WeiboComment;
import com.dalsalio.meeting.util.ContentRenderer;

import java.util.ArrayList;
import java.util.Iterator;

public final class WeiboCommentAdapter extends BaseAdapter {
    /**
     * List of WeiboComment, where index 0 is the top row.
     */
    ArrayList comments = new ArrayList();
    private int loadState = 0;

    public void setLoadComplete() {
        this.loadState = 2;
    }

    /**
     * Copies each child text into a new WeiboComment. The image text and the url attribute are
     * both null when there is no image child.
     */
    private static WeiboComment parseComment(xmlNode xmlnode) {
        WeiboComment weiboComment = new WeiboComment();
        weiboComment.id = xmlnode.getChildNodeText("id");
        weiboComment.title = xmlnode.getChildNodeText("title");
        weiboComment.content = xmlnode.getChildNodeText("content");
        weiboComment.watchCount = xmlnode.getChildNodeText("watchcount");
        weiboComment.replyCount = xmlnode.getChildNodeText("replycount");
        weiboComment.date = xmlnode.getChildNodeText("date");
        weiboComment.publisherSex = xmlnode.getChildNodeText("publishersex");
        xmlNode childNode = xmlnode.getChildNode("image");
        if (childNode != null) {
            weiboComment.image = childNode.getText();
            weiboComment.imageUrl = childNode.getAttrValue("url");
        } else {
            weiboComment.image = null;
            weiboComment.imageUrl = null;
        }
        return weiboComment;
    }

    public void appendComments(xmlNode xmlnode) {
        if (xmlnode != null) {
            int childCount = xmlnode.getChildCount();
            // Null children are skipped, so fewer than childCount entries may be added.
            for (int i = 0; i < childCount; i++) {
                xmlNode childNode = xmlnode.getChildNode(i);
                if (childNode != null) {
                    this.comments.add(parseComment(childNode));
                }
            }
            // keep at most 50 entries, dropping the oldest at the top
            while (this.comments.size() > 50) {
                // For example, 45 held plus 10 appended leaves 50, with the first 5 removed.
                this.comments.remove(0);
            }
        }
    }

    /**
     * Leaves the list unchanged for a null or empty id, or when no entry matches.
     */
    public void updateCounts(String id, int watchCount, int replyCount) {
        if (id == null || id.length() <= 0) {
            return;
        }
        Iterator it = this.comments.iterator();
        while (it.hasNext()) {
            WeiboComment weiboComment = (WeiboComment) it.next();
            // The match ignores case, and only the first matching entry is updated. An entry without
            // an id matches nothing.
            if (id.equalsIgnoreCase(weiboComment.id)) {
                // Counts are stored as decimal text, the same form as the parsed XML, so getView
                // shows them directly.
                weiboComment.watchCount = String.valueOf(watchCount);
                weiboComment.replyCount = String.valueOf(replyCount);
                return;
            }
        }
    }

    public void clearComments() {
        this.comments.clear();
    }

    public void prependComments(xmlNode xmlnode) {
        if (xmlnode != null) {
            int childCount = xmlnode.getChildCount();
            for (int i = 0; i < childCount; i++) {
                xmlNode childNode = xmlnode.getChildNode(i);
                if (childNode != null) {
                    // Inserting at i keeps the reply's order: children A, B, C become rows 0, 1,
                    // 2, ahead of the existing rows.
                    this.comments.add(i, parseComment(childNode));
                }
            }
            // keep at most 50 entries, dropping the oldest at the bottom
            while (this.comments.size() > 50) {
                // For example, 48 held plus 5 prepended gives 53, so the last 3 are removed.
                this.comments.remove(this.comments.size() - 1);
            }
        }
    }

    public int getMaxId() {
        // Starts at -1, so an empty list returns -1.
        int maxId = -1;
        Iterator it = this.comments.iterator();
        while (true) {
            if (!it.hasNext()) {
                return maxId;
            }
            int number = stringAction.toNumber(((WeiboComment) it.next()).id);
            maxId = number > maxId ? number : maxId;
        }
    }

    public int getMinId() {
        // Starts at 999999, so an empty list returns 999999, and an id above that is never
        // reported.
        int minId = 999999;
        Iterator it = this.comments.iterator();
        while (true) {
            if (!it.hasNext()) {
                return minId;
            }
            int number = stringAction.toNumber(((WeiboComment) it.next()).id);
            minId = number < minId ? number : minId;
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.comments.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Offset by one: position 1 gives entry 0, and position 0 or a position past the last
        // entry gives null.
        int index = position - 1;
        if (index < 0 || index >= this.comments.size()) {
            return null;
        }
        return this.comments.get(index);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A view is reused for any position. For an in-range position every field is overwritten
        // below, so no old text remains.
        if (view == null) {
            // Inflated with a null root, so the layout's root layout attributes are not resolved
            // against the list.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_comment_item, null);
        }
        if (i >= 0 && i < this.comments.size()) {
            view.setTag(Integer.valueOf(i));
            WeiboComment weiboComment = (WeiboComment) this.comments.get(i);
            TextView nameView = (TextView) view.findViewById(R.id.send_name);
            TextView contentView = (TextView) view.findViewById(R.id.weibo_content);
            TextView dateView = (TextView) view.findViewById(R.id.send_datetime);
            TextView watchCountView = (TextView) view.findViewById(R.id.view_comment);
            TextView replyCountView = (TextView) view.findViewById(R.id.weibo_comment);
            nameView.setText(weiboComment.title);
            watchCountView.setText(weiboComment.watchCount);
            ContentRenderer.render(viewGroup.getContext(), contentView, weiboComment.content, weiboComment.image);
            dateView.setText(weiboComment.date);
            replyCountView.setText(weiboComment.replyCount);
        }
        return view;
    }
}
