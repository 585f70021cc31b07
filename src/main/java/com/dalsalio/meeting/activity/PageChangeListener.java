/*
 * Keeps mainActivity's guide header in step with the ViewPager. On each page selection it shows
 * that page's title, records the index in guidePage, marks the matching indicator image as
 * selected and every other one as unselected. Scroll callbacks are ignored.
 */
package com.dalsalio.meeting.activity;

import android.support.v4.view.ViewPager;

import com.dalsalio.meeting.R;

final class PageChangeListener implements
        ViewPager.OnPageChangeListener {

    final mainActivity activity;

    PageChangeListener(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Titles are indexed by page, so when guideTitles is present it needs an entry for every
        // page.
        if (activity.guideTitles != null
                && activity.guideTitles.length > 0) {
            activity.titleText
                    .setText(activity.guideTitles[position]);
        }
        activity.guidePage = position;
        for (int i = 0; i < activity.indicatorImages.length; i++) {
            activity.indicatorImages[position]
                    .setBackgroundResource(R.drawable.page_select);
            if (position != i) {
                activity.indicatorImages[i]
                        .setBackgroundResource(R.drawable.page_un_select);
            }
        }
    }
}
