/*
 * Extends TabHost so that switching tabs slides the outgoing view out and the incoming view in,
 * with the direction chosen from the old and new tab indexes. The addTab override keeps tabCount,
 * and setCurrentTab uses it to treat a jump from the last tab to the first, or from the first to
 * the last, as a wrap-around. The four animations are loaded once in the constructor and reused
 * for every switch.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.dalsalio.meeting.R;

/**
 * 文件:com.dalsalio.meeting.activity.AnimationTabHost.java
 * 
 */
/**
 * 此类继承自TabHost类，  切换Tab时播放滑入滑出动画
 */

public class AnimationTabHost extends TabHost {

	/** Tab数量 **/
	private int tabCount;
	/** 向左滑入动画 **/
	private Animation slideLeftInAnim;
	/** 向左滑出动画 **/
	private Animation slideLeftOutAnim;
	/** 向右滑入动画 **/
	private Animation slideRightInAnim;
	/** 向右滑出动画 **/
	private Animation slideRightOutAnim;
	/** 是否启用动画 **/
	private boolean animationEnabled;

	/** 构造时加载切换动画 **/
	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.slideLeftInAnim = AnimationUtils.loadAnimation(context,
				R.anim.slide_left_in);
		this.slideLeftOutAnim = AnimationUtils.loadAnimation(context,
				R.anim.slide_left_out);
		this.slideRightInAnim = AnimationUtils.loadAnimation(context,
				R.anim.slide_right_in);
		this.slideRightOutAnim = AnimationUtils.loadAnimation(context,
				R.anim.slide_right_out);

		this.animationEnabled = true;

	}

	/** 获取Tab数量**/
	public final int getTabCount() {
		return this.tabCount;
	}

	/** 添加Tab                       **/
	public void addTab(TabSpec tabSpec) {
		// Counted here because setCurrentTab needs the last index (tabCount - 1) to detect a
		// wrap-around; the count only ever grows.
		this.tabCount += 1;
		super.addTab(tabSpec);
	}

	/** 切换当前Tab，并播放滑出和滑入动画**/
	public void setCurrentTab(int pos) {
		// Read before super.setCurrentTab so that the old index decides the direction. With 4
		// tabs: 3 to 0 counts as forward (left out, left in), 0 to 3 as backward (right out, right
		// in), 1 to 2 goes left, 2 to 1 goes right, and the same index plays nothing.
		int i = getCurrentTab();
		// With no tabs counted, nothing happens at all, not even the switch itself.
		if (this.tabCount > 0) {
			View localView = getCurrentView();
			if ((localView != null) && (this.animationEnabled)) {
				if ((i == -1 + this.tabCount) && (pos == 0))
					localView.startAnimation(this.slideLeftOutAnim);
				else if ((i == 0) && (pos == -1 + this.tabCount))
					localView.startAnimation(this.slideRightOutAnim);
				else if (pos > i)
					localView.startAnimation(this.slideLeftOutAnim);
				else if (pos < i) {
					localView.startAnimation(this.slideRightOutAnim);
				}
			}
			// The out animation has already started on the old view; after this call
			// getCurrentView returns the new tab's content, which gets the matching in animation.
			super.setCurrentTab(pos);
			if (this.animationEnabled) {
				localView = getCurrentView();
				if (localView != null) {
					if ((i == -1 + this.tabCount) && (pos == 0))
						localView.startAnimation(this.slideLeftInAnim);
					else if ((i == 0) && (pos == -1 + this.tabCount))
						localView.startAnimation(this.slideRightInAnim);
					else if (pos > i)
						localView.startAnimation(this.slideLeftInAnim);
					else if (pos < i)
						localView.startAnimation(this.slideRightInAnim);
				}
			}
		}
	}
}
