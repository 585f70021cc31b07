/*
 * Click handler for the filter header on the registration screen. It flips panel menu1, repaints
 * header ll_menu1 and the shared icon ll_iv1 for the new state, and on opening preselects the
 * radio button matching the activity's checkType, the field FilterMenuConfirmListener writes.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.dalsalio.meeting.R;

/**
 * Toggles the filter menu (menu1). The sign-in-all menu (menu2) is always closed afterwards,
 * so at most one menu is open.
 */
final class FilterMenuToggleListener
implements android.view.View.OnClickListener
{

    final RegistrationBAAActivity activity;

    FilterMenuToggleListener(RegistrationBAAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        LinearLayout filterHeader = (LinearLayout)activity.findViewById(R.id.ll_menu1);
        LinearLayout checkinAllHeader = (LinearLayout)activity.findViewById(R.id.ll_menu2);
        LinearLayout filterPanel = (LinearLayout)activity.findViewById(R.id.menu1);
        ImageView arrowImage = (ImageView)activity.findViewById(R.id.ll_iv1);
        // Closing restores the transparent header and the arrow image on ll_iv1, which
        // CheckinAllMenuToggleListener also changes.
        if(filterPanel.getVisibility() == View.VISIBLE)
        {
            filterPanel.setVisibility(View.GONE);
            int transparent = activity.getResources().getColor(R.color.transparent);
            arrowImage.setBackgroundColor(transparent);
            arrowImage.setImageResource(R.drawable.meetingaddresslist_buttonmid);
            filterHeader.setBackgroundColor(transparent);
        } else
        {
            // Opening swaps the arrow drawable for a plain new_button_down fill on both header and
            // icon.
            filterPanel.setVisibility(View.VISIBLE);
            int pressed = activity.getResources().getColor(R.color.new_button_down);
            arrowImage.setBackgroundColor(pressed);
            arrowImage.setImageBitmap(null);
            filterHeader.setBackgroundColor(pressed);
            // These are the three buttons FilterMenuConfirmListener maps to checkType "0", "1" and
            // "2", so reopening shows the last applied filter.
            RadioButton radiobutton = (RadioButton)activity.findViewById(R.id.menu1_rb1);
            RadioButton radiobutton1 = (RadioButton)activity.findViewById(R.id.menu1_rb2);
            RadioButton radiobutton2 = (RadioButton)activity.findViewById(R.id.menu1_rb3);
            // Opening syncs the radio buttons with checkType, which must be non-null here. A value
            // other than "0", "1" or "2" leaves the buttons as they were.
            if(activity.checkType.compareTo("0") == 0)
            {
                radiobutton.setChecked(true);
                radiobutton1.setChecked(false);
                radiobutton2.setChecked(false);
            } else
            if(activity.checkType.compareTo("1") == 0)
            {
                radiobutton1.setChecked(true);
                radiobutton.setChecked(false);
                radiobutton2.setChecked(false);
            } else
            if(activity.checkType.compareTo("2") == 0)
            {
                radiobutton2.setChecked(true);
                radiobutton.setChecked(false);
                radiobutton1.setChecked(false);
            }
        }
        // Runs after both branches; like CheckinAllMenuToggleListener, it hides the other panel
        // but resets only that panel's header, not the shared icon.
        activity.findViewById(R.id.menu2).setVisibility(View.GONE);
        checkinAllHeader.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    }
}
