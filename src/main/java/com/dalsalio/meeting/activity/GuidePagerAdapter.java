/*
 * Pager adapter that shows the guide activity's prebuilt page views. Each position maps directly
 * to the entry of the activity's pageViews list with the same index, and that view is added to or
 * removed from the pager as pages come and go. The page view itself is the key object, so
 * isViewFromObject is a plain identity check.
 */
package com.dalsalio.meeting.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {	
	final GuideViewActivity activity;
	
	GuidePagerAdapter(GuideViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.pageViews.get(position));
	}

	@Override
	public final void finishUpdate(View container) {}

	@Override
	public final int getCount() {
		// The count is read from the list on every call, so it follows any change to pageViews.
		return activity.pageViews.size();
	}
	
	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public final Parcelable saveState() {
		// Returning null saves no adapter state, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public final void startUpdate(View container) {}
}
