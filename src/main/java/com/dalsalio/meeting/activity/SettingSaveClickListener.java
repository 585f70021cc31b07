package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.meeting.util.GlobalPrefs;

final class SettingSaveClickListener
implements android.view.View.OnClickListener
{

    final SettingUpdateActivity activity;

    SettingSaveClickListener(SettingUpdateActivity settingupdateactivity)
    {
        activity = settingupdateactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = activity.getIntent();
        // The "type" extra picks which setting is edited. An unknown type does nothing and leaves
        // the screen open.
        String s = intent.getStringExtra("type");
        String s1 = activity.updateText.getText().toString();
        if("ip".equals(s))
        {
            // A valid IP is saved and applied to the socket manager at once. Otherwise an error
            // dialog is shown and the screen stays open for correction.
            if(stringAction.isIP(s1))
            {
                GlobalPrefs.setStringPref("serverip", s1);
                AsyncTaskSocketManager.setServerIp(s1);
                activity.finish();
            } else
            {
                showDlgAction.showInfoDialog(activity, "\u9519\u8BEF\u63D0\u793A", "\u8BF7\u8F93\u5165\u6B63\u786E\u7684IP\u5730\u5740");
            }
        } else
        if("port".equals(s))
        {
            // Same pattern for the port: only a number from 0 to 65535 is saved, applied and
            // closes the screen.
            if(stringAction.IsNumber(s1) && Integer.parseInt(s1) >= 0 && Integer.parseInt(s1) <= 65535)
            {
                int i = Integer.parseInt(s1);
                GlobalPrefs.setIntPref("serverport", i);
                AsyncTaskSocketManager.setServerPort(i);
                activity.finish();
            } else
            {
                showDlgAction.showInfoDialog(activity, "\u9519\u8BEF\u63D0\u793A", "\u7AEF\u53E3\u5FC5\u987B\u4E3A\u6570\u5B57");
            }
        } else
        if("updateip".equals(s))
        {
            // The update address is stored without validation and is not pushed to
            // AsyncTaskSocketManager.
            GlobalPrefs.setStringPref("serverupdateip", s1);
            activity.finish();
        }
    }
}
