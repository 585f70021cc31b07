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
        LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.ll_menu1);
        LinearLayout linearlayout1 = (LinearLayout)activity.findViewById(R.id.ll_menu2);
        LinearLayout linearlayout2 = (LinearLayout)activity.findViewById(R.id.menu1);
        ImageView imageview = (ImageView)activity.findViewById(R.id.ll_iv1);
        // Closing restores the transparent header and the arrow image on ll_iv1, which
        // CheckinAllMenuToggleListener also changes.
        if(linearlayout2.getVisibility() == View.VISIBLE)
        {
            linearlayout2.setVisibility(View.GONE);
            int j = activity.getResources().getColor(R.color.transparent);
            imageview.setBackgroundColor(j);
            imageview.setImageResource(R.drawable.meetingaddresslist_buttonmid);
            linearlayout.setBackgroundColor(j);
        } else
        {
            linearlayout2.setVisibility(View.VISIBLE);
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
        activity.findViewById(R.id.menu2).setVisibility(View.GONE);
        linearlayout1.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    }
}
