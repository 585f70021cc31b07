/*
 * Apply handler of the filter dropdown on the registration screen: it stores the chosen filter in
 * the activity's checkType field and then asks the activity to reload through loadDetail.
 * FilterMenuToggleListener reads the same checkType to preselect the buttons the next time the
 * menu opens.
 */
package com.dalsalio.meeting.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.dalsalio.meeting.R;

final class FilterMenuConfirmListener
implements android.view.View.OnClickListener
{

    final RegistrationBAAActivity activity;

    FilterMenuConfirmListener(RegistrationBAAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.findViewById(R.id.menu1).setVisibility(View.GONE);
        RadioGroup filterGroup = (RadioGroup)activity.findViewById(R.id.menu1_rg1);
        // menu1_rb1 maps to "0" and menu1_rb2 to "1". Anything else, including no selection, maps
        // to "2". The panel is hidden before reloading.
        if(filterGroup.getCheckedRadioButtonId() == R.id.menu1_rb1)
            activity.checkType = "0";
        else
        if(filterGroup.getCheckedRadioButtonId() == R.id.menu1_rb2)
            activity.checkType = "1";
        else
            activity.checkType = "2";
        activity.loadDetail();
    }
}
