package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.meeting.R;

/**
 * Drives the letter overlay shown while the side index bar is touched.
 */
final class AddressListLetterListener implements SectionIndexListener {

	final MeetingAddressListActivity activity;

	AddressListLetterListener(MeetingAddressListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void hideOverlay() {
		activity.positionView.setVisibility(View.INVISIBLE);
		activity.sideBar.setBackgroundResource(R.color.transparent);
	}

	@Override
	public final void showOverlay(char s) {
		activity.sideBar.setBackgroundResource(R.drawable.mm_text_bg_trans);
		activity.positionView.setVisibility(View.VISIBLE);
		activity.positionView.setText(String.valueOf(s));
		int pos = activity.contactAdapter.getPositionForSection(s);
		// A negative position means no section for that letter, so the list is not moved. List
		// positions count the header row.
		if(pos >= 0) {
			activity.listView.setSelection(pos + activity.listView.getHeaderViewsCount());
		}
	}
}
