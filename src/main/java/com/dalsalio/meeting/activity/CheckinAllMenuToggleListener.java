package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsalio.meeting.R;

final class CheckinAllMenuToggleListener
implements android.view.View.OnClickListener
{

    final RegistrationBAAActivity activity;

    CheckinAllMenuToggleListener(RegistrationBAAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.ll_menu1);
        LinearLayout linearlayout1 = (LinearLayout)activity.findViewById(R.id.ll_menu2);
        ImageView imageview = (ImageView)activity.findViewById(R.id.ll_iv1);
        LinearLayout linearlayout2 = (LinearLayout)activity.findViewById(R.id.menu2);
        // Mirror of FilterMenuToggleListener for menu2, sharing the ll_iv1 image. Menu1 is closed after
        // either branch.
        if(linearlayout2.getVisibility() == View.VISIBLE)
        {
            linearlayout2.setVisibility(View.GONE);
            int j = activity.getResources().getColor(R.color.transparent);
            linearlayout1.setBackgroundColor(j);
            imageview.setImageResource(R.drawable.meetingaddresslist_buttonmid);
            imageview.setBackgroundColor(j);
        } else
        {
            // Opening clears the image and paints both header and icon with new_button_down.
            int i = activity.getResources().getColor(R.color.new_button_down);
            linearlayout2.setVisibility(View.VISIBLE);
            imageview.setImageBitmap(null);
            linearlayout1.setBackgroundColor(i);
            imageview.setBackgroundColor(i);
        }
        activity.findViewById(R.id.menu1).setVisibility(View.GONE);
        linearlayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    }
}
