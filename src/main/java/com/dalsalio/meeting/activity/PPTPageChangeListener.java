/*
 * Keeps the page counter text in step with the pager by showing a one-based position over the
 * total; for example, position 0 of 12 shows 1/12.
 */
package com.dalsalio.meeting.activity;

import android.support.v4.view.ViewPager;

/**
 * ppt界面切换listener
 *
 */
final class PPTPageChangeListener implements ViewPager.OnPageChangeListener {

	final PPTPreviewActivity activity;

	PPTPageChangeListener(PPTPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		activity.pageCounter.setText((position+1)+"/"+activity.pageCount);
	}

}
