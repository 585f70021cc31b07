/*
 * Guide screen of three full-screen images and a final page with an exit button, paged in a
 * ViewPager above a row of indicator dots. onCreate builds pageViews and one dot per page, marks
 * the first dot focused and then sets the content. It then wires GuidePagerAdapter and
 * GuidePageChangeListener, which are given the activity and so can reach pageViews and indicators.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsalio.meeting.R;

import java.util.ArrayList;

/**
 * 文件:com.dalsalio.meeting.activity.GuideViewActivity.java
 * 
 */
/** * 引导页 **/
public class GuideViewActivity extends Activity {

	/** 引导页界面 **/
	private ViewPager pager;
	/** 引导页根布局 **/
	private ViewGroup guideLayout;
	/**指示点容器**/
	private ViewGroup indicatorGroup;
	/**指示标**/
	private ImageView indicator;
	/** 可滑动页面数据承载 **/
	ArrayList pageViews;
	/** 指示点数组**/
	ImageView[] indicators;

	public GuideViewActivity() {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 构建引导页面
		LayoutInflater inflater = getLayoutInflater();
		// The order of insertion is the page order; the last entry is a RelativeLayout, so the
		// list holds more than one View type.
		pageViews = new ArrayList();

		ImageView imageView = (ImageView) inflater.inflate(
				R.layout.guideview_layout, null);
		imageView.setImageResource(R.drawable.img_guide_1);
		pageViews.add(imageView);

		ImageView imageView2 = (ImageView) inflater.inflate(
				R.layout.guideview_layout, null);
		imageView2.setImageResource(R.drawable.img_guide_2);
		pageViews.add(imageView2);

		ImageView imageView3 = (ImageView) inflater.inflate(
				R.layout.guideview_layout, null);
		imageView3.setImageResource(R.drawable.img_guide_3);
		pageViews.add(imageView3);

		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.guideview_layout3, null);
		// Looked up inside its own inflated page, before that page is attached anywhere.
		ImageView finishButton = (ImageView) layout.findViewById(R.id.btn_exit);
		finishButton.setOnClickListener(new GuideViewFinishListener(this));
		pageViews.add(layout);

		// Sized from pageViews, giving 4 dots, one per page.
		indicators = new ImageView[pageViews.size()];

		guideLayout = (ViewGroup) getLayoutInflater().inflate(
				R.layout.guideview_activity, null);
		indicatorGroup = (ViewGroup) guideLayout.findViewById(R.id.viewGroup);
		pager = (ViewPager) guideLayout.findViewById(R.id.guidePages);
		for (int i = 0; i < pageViews.size(); i++) {
			indicator = new ImageView(this);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			indicator.setLayoutParams(lp);
			// A padding of 30 on the left and right spaces the dots apart.
			indicator.setPadding(30, 0, 30, 0);
			indicators[i] = indicator;
			// Only the first dot starts focused, matching the pager's initial page 0.
			if (i == 0) {
				indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
			indicatorGroup.addView(indicators[i]);
		}
		// The content view is set only after every dot has been added.
		setContentView(guideLayout);

		GuidePagerAdapter adapter = new GuidePagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
		// Looked up through the activity's content view rather than through a page view.
		ImageView skipButton = (ImageView) findViewById(R.id.btn_exit);
		skipButton.setOnClickListener(new GuideViewSkipListener(this));

	}

}
