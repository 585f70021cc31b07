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
    public final void destroyItem(View arg0, int arg1,
                                       Object arg2) {
        ((ViewPager) arg0)
                .removeView((View) activity.guideViews.get(arg1));
    }

    @Override
    public final void finishUpdate(View arg0) {
    }

    @Override
    public final int getCount() {
        return activity.guideViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0)
                .addView((View) activity.guideViews.get(arg1));
        return activity.guideViews.get(arg1);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View arg0) {
    }
}
