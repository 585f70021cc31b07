package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.AdapterView;

final class CommentItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final RegistrationBAAActivity activity;

    CommentItemClickListener(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        CommentItem commentitem = (CommentItem)activity.adapter.getItem(i);
        // getItem returns null outside its range. Those positions and disabled items are ignored
        // and never selected.
        if(commentitem != null && !commentitem.disabled)
            RegistrationBAAActivity.showMemberDialog(activity, commentitem);
    }
}
