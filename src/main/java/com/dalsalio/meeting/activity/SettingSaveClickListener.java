/*
 * Saves one server setting chosen by the intent's "type" extra. Values of type "ip" and "port" are
 * validated, stored in GlobalPrefs and pushed to AsyncTaskSocketManager so the socket layer uses
 * them at once. A value of type "updateip" is stored without checks. The screen finishes only
 * after a save; invalid input shows an info dialog and keeps the screen open for correction.
 */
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
        // A missing type or any other type matches none of the branches, so the click does
        // nothing.
        String type = intent.getStringExtra("type");
        String value = activity.updateText.getText().toString();
        if("ip".equals(type))
        {
            if(stringAction.isIP(value))
            {
                GlobalPrefs.setStringPref("serverip", value);
                // The pref keeps the value across runs, and setServerIp applies it to the running
                // socket manager.
                AsyncTaskSocketManager.setServerIp(value);
                activity.finish();
            } else
            {
                showDlgAction.showInfoDialog(activity, "\u9519\u8BEF\u63D0\u793A", "\u8BF7\u8F93\u5165\u6B63\u786E\u7684IP\u5730\u5740");
            }
        } else
        if("port".equals(type))
        {
            // Same pattern for the port: only a number from 0 to 65535 is saved, applied and
            // closes the screen.
            if(stringAction.IsNumber(value) && Integer.parseInt(value) >= 0 && Integer.parseInt(value) <= 65535)
            {
                // For example, "8080" passes IsNumber and the range check and is stored as the int
                // 8080, while "70000" fails the range check and shows the error dialog.
                int port = Integer.parseInt(value);
                GlobalPrefs.setIntPref("serverport", port);
                AsyncTaskSocketManager.setServerPort(port);
                activity.finish();
            } else
            {
                showDlgAction.showInfoDialog(activity, "\u9519\u8BEF\u63D0\u793A", "\u7AEF\u53E3\u5FC5\u987B\u4E3A\u6570\u5B57");
            }
        } else
        if("updateip".equals(type))
        {
            // There is no format check here, so any text, including an empty string, is stored.
            GlobalPrefs.setStringPref("serverupdateip", value);
            activity.finish();
        }
    }
}
