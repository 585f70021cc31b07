/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored BaseActivity
 * is never read by this class.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

final class BaseDismissListener
implements android.content.DialogInterface.OnClickListener
{

    final BaseActivity activity;

    BaseDismissListener(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
