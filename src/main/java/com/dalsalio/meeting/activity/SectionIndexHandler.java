/*
 * Links the side index bar to the list. showOverlay highlights the bar, shows the chosen character
 * in positionView and scrolls to the adapter's position for that section. hideOverlay hides the
 * label and clears the bar background.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.meeting.R;

final class SectionIndexHandler
implements SectionIndexListener
{

    final RegistrationBAAActivity activity;

    SectionIndexHandler(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void hideOverlay()
    {
        // The position label keeps its layout space while hidden.
        activity.positionView.setVisibility(View.INVISIBLE);
        activity.sideBar.setBackgroundResource(R.color.transparent);
    }

    @Override
    public final void showOverlay(char c)
    {
        activity.sideBar.setBackgroundResource(R.drawable.mm_text_bg_trans);
        activity.positionView.setVisibility(View.VISIBLE);
        activity.positionView.setText(String.valueOf(c));
        int i = activity.adapter.getPositionForSection(c);
        // A negative position from the adapter leaves the list's scroll position unchanged.
        if(i >= 0)
            activity.listView.setSelection(i);
    }
}
