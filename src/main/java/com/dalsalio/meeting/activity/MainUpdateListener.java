/*
 * Dialog click handler for mainActivity that downloads the update from the URL stored under
 * serverupdateupdate into RCMeeting.apk in the download directory; it does not check which button
 * was pressed.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

import com.dalsalio.client.layout.updateAction;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

final class MainUpdateListener implements
        DialogInterface.OnClickListener {

    final mainActivity activity;

    MainUpdateListener(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                                   int which) {
        // The menu's version check tests serverupdateip, but this download reads
        // serverupdateupdate; the login reply fills both from the same apkurl.
        new updateAction().startUpdate(
                activity,
                GlobalPrefs.getStringPref(
                        "serverupdateupdate",
                        null),
                MeetingStorage.getDownloadDir()
                        + "RCMeeting.apk");
    }
}
