package com.dalsalio.meeting.activity;

import android.widget.CompoundButton;

final class ContactCheckListener2 implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final ContactAdapter2 adapter;

	ContactCheckListener2(ContactAdapter2 contactadapter2) {
		adapter = contactadapter2;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		// The position comes from the tag set in getView and is resolved through getItem, so it
		// counts visible rows only.
		int i = ((Integer) compoundbutton.getTag()).intValue();
		ContactItem2 contactitem2 = (ContactItem2) adapter.getItem(i);
		if (contactitem2 != null) {
			contactitem2.checked = flag;
		}
	}

}
