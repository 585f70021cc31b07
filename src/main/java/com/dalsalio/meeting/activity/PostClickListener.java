/*
 * Sends the text typed in the weibo input as a new post. Blank or whitespace-only input is
 * ignored. Otherwise a progress dialog opens, and a request built from the x0903 XML resource is
 * sent with the stored news, user, token and meeting ids. postListener receives the reply with
 * request code 0.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

final class PostClickListener implements View.OnClickListener {
    final MeetingWeiboActivity activity;

    PostClickListener(MeetingWeiboActivity meetingWeiboActivity) {
        this.activity = meetingWeiboActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String content = this.activity.inputEdit.getText().toString();
        if (content.trim().equals("")) {
            return;
        }
        // The dialog is shown before the request, so its cancel listener is in place while the
        // request runs.
        this.activity.processDialog.showDialog(this.activity, this.activity.getResources().getString(R.string.post_message), this.activity.cancelListener);
        xmlNode request = xmlParser.parserXML(this.activity.getResources().getXml(R.xml.x0903));
        request.setText("root:newsid", GlobalPrefs.getStringPref("meetingnewsid", null));
        request.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
        request.setText("root:token", GlobalPrefs.getStringPref("token", null));
        request.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
        request.setText("root:content", content);
        String xml = request.createXML();
        // The XML text is produced first, since the node is released right after.
        request.deinit();
        this.activity.socketTask.startAsyncTask(xml, this.activity.postListener, 0);
    }
}
