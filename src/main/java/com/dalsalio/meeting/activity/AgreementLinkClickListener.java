/*
 * Opens the agreement page for a clicked view. The view's tag is read as a URL and passed to
 * webActivity with a fixed title; if the launch fails, the URL is only logged.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.client.global.logGlobal;

final class AgreementLinkClickListener
implements android.view.View.OnClickListener
{

    final SignUpActivity activity;

    AgreementLinkClickListener(SignUpActivity signupactivity)
    {
        activity = signupactivity;
    }

    @Override
    public final void onClick(View view)
    {
    	// A missing tag or an empty tag string leaves the click without effect.
    	if(view.getTag() != null)
        {
            String url = view.getTag().toString();
            if(url != null && url.length() > 0)
                try
                {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("title", "\u7528\u6237\u534F\u8BAE");
                    intent.setClass(activity, webActivity.class);
                    activity.startActivity(intent);
                }
                catch(Exception ex)
                {
                    // An exception from startActivity is caught here, so the sign-up screen stays
                    // open and only a log line with the URL remains.
                    logGlobal.log((new StringBuilder("SignUpActivity:")).append(url).toString());
                }
        }
    }
}
