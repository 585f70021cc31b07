/*
 * Reloads the contact list of MeetingAddressList2Activity when a group is picked from the dialog,
 * using the stored address list as the source.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.util.MeetingStorage;

final class AddressList2ItemDialogClick implements DialogInterface.OnClickListener {

	final MeetingAddressList2Activity activity;

	AddressList2ItemDialogClick(MeetingAddressList2Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A null entry for the picked index stops here, before any storage read.
		ItemEntry entry = (ItemEntry) activity.groupAdapter.getItem(which);
        if(entry == null)
        	return;
        xmlNode xml = MeetingStorage.loadAddressList();
        // If no address list is stored, the current contents of the list stay as they are.
        if(xml != null) {
        	// Index 0 reloads every contact, with no group filter.
        	if(which == 0) {
        		activity.contactAdapter.loadContacts(xml);
        	} else {
            	// With groupType "1" the label goes in the second argument slot, otherwise in the
            	// third.
            	if(activity.groupType != null && activity.groupType.compareTo("1") == 0) {
            		activity.contactAdapter.loadContactsByCompany(xml, entry.label, null);
            	} else {
            		activity.contactAdapter.loadContactsByCompany(xml, null, entry.label);
            	}
        	}
        }
	}
}
