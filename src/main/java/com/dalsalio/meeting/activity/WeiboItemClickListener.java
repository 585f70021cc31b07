/*
 * Opens the detail of the clicked weibo entry. The click position goes to the adapter's getItem,
 * which maps it to the entry one index lower. That gives null for position 0 or one past the end,
 * and such clicks do nothing.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.meeting.model.WeiboComment;

final class WeiboItemClickListener implements AdapterView.OnItemClickListener {
    final MeetingWeiboActivity activity;

    WeiboItemClickListener(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        WeiboComment weiboComment = (WeiboComment) this.activity.adapter.getItem(i);
        if (weiboComment != null) {
            this.activity.showWeiboDetail(weiboComment);
        }
    }
}
