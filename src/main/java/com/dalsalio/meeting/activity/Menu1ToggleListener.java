package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.dalsalio.meeting.R;

/**
 * Toggles the menu1 panel. Menu2 is always closed afterwards, so at most one menu is open.
 */
final class Menu1ToggleListener
implements android.view.View.OnClickListener
{

    final RegistrationBAAActivity activity;

    Menu1ToggleListener(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void onClick(View view)
    {
        LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.ll_menu1);
        LinearLayout linearlayout1 = (LinearLayout)activity.findViewById(R.id.ll_menu2);
        LinearLayout linearlayout2 = (LinearLayout)activity.findViewById(R.id.menu1);
        ImageView imageview = (ImageView)activity.findViewById(R.id.ll_iv1);
        // 0 is View.VISIBLE and 8 is View.GONE. Closing restores the transparent header and the
        // arrow image on ll_iv1, which Menu2ToggleListener also changes.
        if(linearlayout2.getVisibility() == 0)
        {
            linearlayout2.setVisibility(8);
            int j = activity.getResources().getColor(R.color.transparent);
            imageview.setBackgroundColor(j);
            imageview.setImageResource(R.drawable.meetingaddresslist_buttonmid);
            linearlayout.setBackgroundColor(j);
        } else
        {
            linearlayout2.setVisibility(0);
            int i = activity.getResources().getColor(R.color.new_button_down);
            imageview.setBackgroundColor(i);
            imageview.setImageBitmap(null);
            linearlayout.setBackgroundColor(i);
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
        ((LinearLayout)activity.findViewById(R.id.menu2)).setVisibility(8);
        linearlayout1.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    }
}
