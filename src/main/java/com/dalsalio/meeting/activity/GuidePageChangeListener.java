/*
 * Keeps the guide screen's page indicators in step with the pager: when a page is selected, its
 * indicator gets the focused drawable and every other indicator gets the plain one.
 */
package com.dalsalio.meeting.activity;

import android.support.v4.view.ViewPager;

import com.dalsalio.meeting.R;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final GuideViewActivity activity;
	
	GuidePageChangeListener(GuideViewActivity activity) { 
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		// Indicators are indexed by page position, so the selected position must fall inside the
		// indicators array or the lookup throws.
		for (int i = 0; i < activity.indicators.length; i++) {
			activity.indicators[position].setBackgroundResource(R.drawable.page_indicator_focused);
			if (position != i) {
				activity.indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}
}
