package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.meeting.R;

/**
 * 索引滚动监听器
 * 
 *
 */
final class RecommendContactIndexListener implements SectionIndexListener {

	final RecommendContact2Activity activity;
	
	RecommendContactIndexListener(RecommendContact2Activity activity) {
		this.activity = activity;
	}
	@Override
	public void hideOverlay() {
		activity.letterOverlay.setVisibility(View.INVISIBLE);
		
		activity.sideBar.setBackgroundResource(R.color.transparent);
	}

	@Override
	public void showOverlay(char c) {
		
		activity.sideBar.setBackgroundResource(R.drawable.mm_text_bg_trans);
		
		activity.letterOverlay.setVisibility(View.VISIBLE);
		
		activity.letterOverlay.setText(""+c);
		
		// The sidebar letter is the section key; on -1 no contact is at or after it, so the list
		// stays put. The list's header row comes before the contacts.
		int index = activity.adapter.getPositionForSection(c);
		
		if (index >= 0)
			activity.listView.setSelection(index + activity.listView.getHeaderViewsCount());
	}

}
