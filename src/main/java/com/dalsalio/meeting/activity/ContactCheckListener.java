/*
 * Copies a row checkbox's new state onto the Contact at the position stored in the checkbox tag,
 * resolved through the adapter's mapping of visible rows.
 */
package com.dalsalio.meeting.activity;

import android.widget.CompoundButton;

final class ContactCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final ContactAdapter adapter;
	
	ContactCheckListener(ContactAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		int id = (Integer)buttonView.getTag();
    	Contact item = (Contact)adapter.getItem(id);
    	if( item != null )
    		item.selected = isChecked;
	}
}
