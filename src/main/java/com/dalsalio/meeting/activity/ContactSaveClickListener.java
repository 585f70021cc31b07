/*
 * Save button handler that passes the shown name, phone, company and office texts to a
 * ContactImportTask and runs that task. No task is run when the phone field is empty.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.meeting.model.ContactImportTask;

final class ContactSaveClickListener implements View.OnClickListener {
    
	private final MeetingContactPeopleInfo activity;
	
	ContactSaveClickListener(MeetingContactPeopleInfo act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		// 保存联系人
		ContactImportTask asyncTask = new ContactImportTask(activity);
        String phone = activity.phoneView.getText().toString();
        if (phone != null && phone.length() > 0) {
			asyncTask.addEntry(activity.nameView.getText().toString(), phone,
							   activity.companyView.getText().toString(),
							   activity.officeView.getText().toString());
			// 后台执行
			asyncTask.execute();
        }
	}
}
