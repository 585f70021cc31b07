/*
 * Opens the URL stored in the clicked view's tag with an ACTION_VIEW intent, so the system picks
 * an app to show it. A missing or empty tag does nothing. Any exception from parsing or starting
 * the activity, such as no app handling the link, is logged with the URL.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalsalio.client.global.logGlobal;

final class OrganizationLinkClickListener implements View.OnClickListener {
    
	private final MeetingOrganizationActivity activity;
	
	OrganizationLinkClickListener(MeetingOrganizationActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
    	if (view.getTag() != null) { 
	    	String url = view.getTag().toString();
	    	if (url != null && url.length() > 0) {
	    		try {
	    			Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);	    			
	    		}
	    		catch (Exception e) {
	    			logGlobal.log("MeetingOrganizationActivity:" + url);
				}
	    	}
    	}				
	}
}
