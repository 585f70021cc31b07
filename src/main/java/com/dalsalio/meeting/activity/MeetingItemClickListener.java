/*
 * Opens the meeting the user taps, reading it from the stored user meetings at the position the
 * list shows. It saves the meeting's id, file location, title and role in GlobalPrefs. It then
 * switches the active userid to the temporary or the regular login id, depending on the meeting's
 * type. If meeting info is already stored, the meeting opens directly; otherwise a request built
 * from the x0202 XML template is sent with usercode 2 to fetch it.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

final class MeetingItemClickListener implements
        AdapterView.OnItemClickListener {
    final mainActivity activity;

    MeetingItemClickListener(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        // Meetings are reloaded from storage on every tap; the position matches because
        // MeetingListAdapter builds its rows from the same meeting children in the same order.
        xmlNode xnode = MeetingStorage
                .loadUserMeetings();
        if (xnode != null) {
            xmlNode meetingsnode = xnode.getChildNode("meeting");
            if (meetingsnode != null) {
                xmlNode xnodecell = meetingsnode
                        .getChildNode(position);
                if (xnodecell != null) {
                    String meetingid = xnodecell
                            .getChildNodeText("meetingid");
                    String filelocation = xnodecell
                            .getChildNodeText("filelocation");
                    String role = xnodecell
                            .getChildNodeText("type");

                    // An entry without a meetingid is ignored.
                    if (meetingid != null) {
                        GlobalPrefs.setStringPref(
                                "meetingid", meetingid);
                        GlobalPrefs.setStringPref(
                                "meetingfilelocation",
                                filelocation);
                        GlobalPrefs.setStringPref(
                                "meetingtitle",
                                xnodecell.getChildNodeText("title"));
                        // 获取当前会议下角色
                        GlobalPrefs.setStringPref(
                                "meeting_role",
                                xnodecell.getChildNodeText("role"));
                        MeetingStorage.createMeetingDir();
                        // 一个用户可能会有多个角色，加载会议对应的角色
                        String roleUserId = null;
                        // Type "1" picks tmpuserid; any other or missing type picks curuserid, the
                        // id saved at login. Overwriting userid leaves the login id available only
                        // under curuserid.
                        if (role != null && role.compareTo("1") == 0) {
                            // 临时用户
                            roleUserId = GlobalPrefs.getStringPref(
                                    "tmpuserid", null);
                        } else {
                            roleUserId = GlobalPrefs.getStringPref(
                                    "curuserid", null);
                        }
                        GlobalPrefs.setStringPref(
                                "userid", roleUserId);
                        xmlNode meetingInfo = MeetingStorage
                                .loadMeetingInfo();
                        // With no stored meeting info, the meeting directory is created and the
                        // info is requested from the server; with it, the meeting opens right
                        // away.
                        if (meetingInfo == null) {
                            MeetingStorage.createMeetingDir();

                            xmlNode retnode = xmlParser
                                    .parserXML(activity
                                            .getResources().getXml(
                                                    R.xml.x0202));
                            String userid = GlobalPrefs.getStringPref(
                                    "userid", null);
                            String token = GlobalPrefs.getStringPref(
                                    "token", null);

                            // The userid read from the preference equals roleUserId, which was
                            // written just above, so both writes to root:userid give the same
                            // value.
                            retnode.setText("root:userid", userid);
                            retnode.setText("root:token", token);
                            retnode.setText("root:meetingid", meetingid);
                            retnode.setText("root:userid", roleUserId);
                            retnode.setText("root:filelocation", filelocation);
                            retnode.setText(
                                    "root:token",
                                    GlobalPrefs.getStringPref(
                                            "token",
                                            null));

                            // The request goes out with usercode 2, and the node is released once
                            // sendRequest returns.
                            activity.sendRequest(retnode, 2);
                            retnode.deinit();
                        } else {
                            mainActivity.openMeeting(activity);
                        }
                    }
                }
            }
        }
    }
}
