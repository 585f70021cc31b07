/*
 * Dialog button handler on the meeting address screen that hands an updateAction the URL stored
 * under the baiduapkurl pref and a target file baidumap.apk in MeetingStorage's download
 * directory.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

import com.dalsalio.client.layout.updateAction;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

final class MeetingAddressInstallMapListener implements DialogInterface.OnClickListener {

	final MeetingAddressActivity activity;
	
	MeetingAddressInstallMapListener(MeetingAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		updateAction updater = new updateAction();
		// The URL is null when the pref was never set, and the path is plain concatenation, so
		// getDownloadDir has to end with a separator.
		updater.startUpdate(
				activity
			,	GlobalPrefs.getStringPref("baiduapkurl", null)
			, 	MeetingStorage.getDownloadDir() + "baidumap.apk"
		);
	}
}
