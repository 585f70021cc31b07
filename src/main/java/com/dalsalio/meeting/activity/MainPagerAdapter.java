/*
 * Pages a ViewPager through the activity's guideViews list, adding the view for a position when it
 * is instantiated and removing it when it is destroyed. The key for each page is the view itself,
 * so isViewFromObject is an identity check. No state is saved or restored, and the update hooks do
 * nothing.
 */
package com.dalsalio.meeting.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class MainPagerAdapter extends
        PagerAdapter {

    final mainActivity activity;

    MainPagerAdapter(mainActivity a) {
        activity = a;
    }

    @Override
    public final void destroyItem(View container, int position,
                                       Object object) {
        ((ViewPager) container)
                .removeView((View) activity.guideViews.get(position));
    }

    @Override
    public final void finishUpdate(View container) {
    }

    @Override
    public final int getCount() {
        // The count follows guideViews, so that list must not change without the adapter being
        // notified.
        return activity.guideViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // PagerAdapter's default reports items as unchanged, so existing pages are not recreated
        // on notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container)
                .addView((View) activity.guideViews.get(position));
        return activity.guideViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View container) {
    }
}
