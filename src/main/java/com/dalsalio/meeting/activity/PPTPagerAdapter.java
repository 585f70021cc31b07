/*
 * Feeds the slide pager from the activity's list of prebuilt page views. Each position adds or
 * removes the same view object, and that view is also the key the pager checks in
 * isViewFromObject.
 */
package com.dalsalio.meeting.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ppt view pager适配器
 *
 */
final class PPTPagerAdapter extends PagerAdapter {

	final PPTPreviewActivity activity;

	PPTPagerAdapter(PPTPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void finishUpdate(View arg0) {}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) activity.pageViews.get(arg1));
		return activity.pageViews.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// This identity test holds because instantiateItem returns the page view itself as its
		// key.
		return arg0 == arg1;
	}

	@Override
	public void startUpdate(View arg0) {}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) activity.pageViews.get(arg1));
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {}

	@Override
	public Parcelable saveState() {
		// No state is saved, so the pager has nothing to restore when it is recreated.
		return null;
	}

}
