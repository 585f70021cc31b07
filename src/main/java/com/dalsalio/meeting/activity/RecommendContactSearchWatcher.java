/*
 * Refilters the contact list after every edit of the search box, passing the adapter the text in
 * lowercase.
 */
package com.dalsalio.meeting.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 通讯录搜索框输入监听器
 *	
 *
 */
final class RecommendContactSearchWatcher implements TextWatcher {

	final RecommendContact2Activity activity;
	
	RecommendContactSearchWatcher(RecommendContact2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

		String filter = s.toString();
		
		if (filter != null && filter.length() > 0) {
			// An empty string passes through unchanged, which makes filterContacts show every
			// contact again.
			filter = filter.toLowerCase();
		}
		
		activity.adapter.filterContacts(filter);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
