/*
 * Extends ListView with pull-to-refresh at both ends. addHeaderAndFooter must run first, adding a
 * hidden indicator view wrapped as a header and as a footer. setRefreshListener then supplies the
 * callback and derives the pull distance. onTouchEvent watches each gesture: once the list sits at
 * its top or bottom, a drag past that distance calls the listener with true for top or false for
 * bottom and shows the matching indicator. That indicator stays shown, blocking further pulls,
 * until hideRefreshView or hideHeaderAndFooter hides it again.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

public class refreshListView extends ListView {

	/**
	 * Touch Y at which the top pull and the bottom pull began, taken on the first move seen while
	 * that end of the list is visible.
	 */
	private int downStartY = 0;
	private int upStartY = 0;
	private boolean topPulled = false;
	private boolean bottomPulled = false;
	/**
	 * Set on each touch down and cleared once a pull fires, so a single gesture triggers at most
	 * one refresh.
	 */
	private boolean pullEnabled = false;

	private BoolHandler refreshListener = null;
	private View headerView = null;
	private View footerView = null;
	private LinearLayout headerLayout = null;
	private LinearLayout footerLayout = null;

	/**
	 * Pull distance in pixels used until setRefreshListener replaces it.
	 */
	private int pullThreshold = 20;
	private Refreshable touchListener = null;
	
	public refreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void hideHeaderAndFooter() {
		
		if ( headerView != null ) {
			headerView.setVisibility(View.GONE);
		}
		if ( footerView != null ) {
			footerView.setVisibility(View.GONE);
		}
	}

	public final void addHeaderAndFooter(Context context) {
		
		headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refreshlistviewhead, null);
		headerView = LayoutInflater.from(context).inflate(R.layout.custom_listview_head, null);
		// The inner view sits inside a layout, so hiding it collapses the indicator while the
		// wrapper row stays in the list; false keeps that row unselectable.
		headerLayout.addView(headerView);
		
		headerView.setVisibility(View.GONE);
		addHeaderView(headerLayout, null, false);

		footerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refreshlistviewhead, null);
		footerView = LayoutInflater.from(context).inflate(R.layout.custom_listview_head, null);
		footerLayout.addView(footerView);
		
		footerView.setVisibility(View.GONE);
		addFooterView(footerLayout, null, false);
	}

	public final void setRefreshListener(BoolHandler listener) {
		
		// A tenth of the stored display height, so with the 640 default a pull must exceed 64
		// pixels.
		pullThreshold = GlobalPrefs.getIntPref("displayHeight", 640) / 10;
		refreshListener = listener;
	}

	public final void setTouchListener(Refreshable listener) {
		touchListener = listener;
	}

	/**
	 * true hides the header indicator and false the footer, matching the flag the listener
	 * received when that pull fired.
	 */
	public final void hideRefreshView(boolean hide) {
		
		if ( hide ) {
			if ( headerView != null ) {
				headerView.setVisibility(View.GONE);
			}
		} else {
			if ( footerView != null ) {
				footerView.setVisibility(View.GONE);
			}
		}
	}

	public boolean onTouchEvent(MotionEvent motionevent) {
		
		// Until addHeaderAndFooter and setRefreshListener have both run, touches pass straight
		// through to ListView.
		if ( refreshListener != null && headerView != null && footerView != null ) {
			switch (motionevent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pullEnabled = true;
				
				if ( touchListener != null )
					touchListener.refresh();

				break;
			// A gesture that a parent takes over ends in a cancel, which ends the pull like a lift.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				topPulled = false;
				bottomPulled = false;

				break;
			case MotionEvent.ACTION_MOVE:
				// No new pull is tracked while either indicator is still shown.
				if ( headerView.getVisibility() == View.GONE && footerView.getVisibility() == View.GONE ) {
					if ( pullEnabled ) {
						// The header row counts as position 0, so this holds only when the list is
						// scrolled fully to the top.
						if ( !topPulled && getFirstVisiblePosition() == 0 ) {
							downStartY = (int)motionevent.getY();
							topPulled = true;
						}
						if ( topPulled ) {
							// Positive when the finger moved down; e.g. start 100 and now 170
							// gives 70, which passes a threshold of 64.
							int distance = ((int)motionevent.getY() - downStartY);
							if ( distance > pullThreshold ) {
								pullEnabled = false;
								refreshListener.handle(true);
								headerView.setVisibility(View.VISIBLE);
							}
						}
					}
					if ( pullEnabled ) {
						// getCount includes the header and footer rows, so this holds once the
						// footer row is visible.
						if ( !bottomPulled && getLastVisiblePosition() == getCount() - 1 ) {
							upStartY = (int)motionevent.getY();
							bottomPulled = true;
						}
						if ( bottomPulled ) {
							int y = (int)motionevent.getY();
							// Measured upward, so the finger must move above the point where the
							// bottom pull began.
							if ( (upStartY - y) > pullThreshold ) {
								pullEnabled = false;
								refreshListener.handle(false);
								footerView.setVisibility(View.VISIBLE);
							}
						}
					}
				}

				break;
			}

		}
		
		// The base call runs for every event, so the list still scrolls normally during a pull.
		return super.onTouchEvent(motionevent);
	}

}
