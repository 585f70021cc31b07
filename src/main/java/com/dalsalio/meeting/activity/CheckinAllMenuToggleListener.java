/*
 * Opens or closes the dropdown panel menu2 on the registration screen and repaints its header
 * ll_menu2 and the shared arrow icon ll_iv1 to match. Whichever way it goes, panel menu1 is then
 * hidden and its header ll_menu1 made transparent, so after this click at most menu2 is open;
 * FilterMenuToggleListener does the same the other way round.
 */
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
        LinearLayout filterHeader = (LinearLayout)activity.findViewById(R.id.ll_menu1);
        LinearLayout checkinAllHeader = (LinearLayout)activity.findViewById(R.id.ll_menu2);
        ImageView arrowImage = (ImageView)activity.findViewById(R.id.ll_iv1);
        LinearLayout checkinAllPanel = (LinearLayout)activity.findViewById(R.id.menu2);
        // Mirror of FilterMenuToggleListener for menu2, sharing the ll_iv1 image. Menu1 is closed after
        // either branch.
        if(checkinAllPanel.getVisibility() == View.VISIBLE)
        {
            // Closing puts back the arrow drawable that opening cleared and returns header and
            // icon to transparent.
            checkinAllPanel.setVisibility(View.GONE);
            int transparent = activity.getResources().getColor(R.color.transparent);
            checkinAllHeader.setBackgroundColor(transparent);
            arrowImage.setImageResource(R.drawable.meetingaddresslist_buttonmid);
            arrowImage.setBackgroundColor(transparent);
        } else
        {
            // Opening clears the image and paints both header and icon with new_button_down.
            int pressed = activity.getResources().getColor(R.color.new_button_down);
            checkinAllPanel.setVisibility(View.VISIBLE);
            arrowImage.setImageBitmap(null);
            checkinAllHeader.setBackgroundColor(pressed);
            arrowImage.setBackgroundColor(pressed);
        }
        // menu1 is hidden even if it was already closed; only its header is reset, because ll_iv1
        // was just set by the branch above.
        activity.findViewById(R.id.menu1).setVisibility(View.GONE);
        filterHeader.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    }
}
