/*
 * Click handler for a meeting entry on the main screen. It takes the meeting id, file location and
 * title from the ItemInfo tag and saves them in GlobalPrefs. When MeetingStorage already holds the
 * meeting's info it opens the meeting at once; otherwise it fills the x0202 XML template and sends
 * it as a type 2 request.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.ItemInfo;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

final class MainGuideClickListener implements
        View.OnClickListener {

    final mainActivity activity;

    MainGuideClickListener(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        // The view's tag must be an ItemInfo; a missing tag throws NullPointerException at
        // getLabel.
        ItemInfo item = (ItemInfo) v.getTag();
        String meetingid = item.getLabel();
        String filelocation = item.getExtra();

        // A null label ends the click with nothing saved.
        if (meetingid != null) {
            GlobalPrefs.setStringPref("meetingid",
                    meetingid);
            GlobalPrefs.setStringPref(
                    "meetingfilelocation",
                    filelocation);

            GlobalPrefs.setStringPref(
                    "meetingtitle",
                    item.getValue());
            MeetingStorage.createMeetingDir();
            xmlNode xnode = MeetingStorage
                    .loadMeetingInfo();
            if (xnode == null) {
                MeetingStorage.createMeetingDir();
                xmlNode retnode = xmlParser
                        .parserXML(activity
                                .getResources().getXml(
                                        R.xml.x0202));
                // userid and token fall back to null when no such pref was stored.
                String userid = GlobalPrefs.getStringPref(
                        "userid", null);
                String token = GlobalPrefs.getStringPref(
                        "token", null);

                retnode.setText("root:userid", userid);
                retnode.setText("root:token", token);
                retnode.setText("root:meetingid", meetingid);
                retnode.setText("root:filelocation", filelocation);

                activity.sendRequest(retnode, 2);
                // The node is released after sendRequest returns and is not touched again here.
                retnode.deinit();
            } else {
                mainActivity.openMeeting(activity);
            }
        }
    }
}
