/*
 * Writes queued contacts into the device contacts provider on a background thread while a progress
 * dialog counts the handled entries. The constructor shows the dialog at once, addEntry fills the
 * list that doInBackground later walks, and each number not already stored as a phone entry gets a
 * new raw contact. onPostExecute closes the dialog and shows an info dialog.
 */
package com.dalsalio.meeting.model;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.dalsalio.client.layout.processDlgAction;
import com.dalsalio.client.layout.showDlgAction;

import java.util.ArrayList;

public final class ContactImportTask extends AsyncTask {
	private Activity activity = null;
	private ArrayList entries = new ArrayList();
	processDlgAction progressDialog = new processDlgAction();
	private processDlgAction.onProcessDialogListener dialogListener = new ContactImportDialogListener(this);
	
	public ContactImportTask(final Activity activity) {
		// The dialog is shown before activity is assigned; dialogListener is already built because
		// field initializers run before the constructor body.
		this.progressDialog.showDialog(activity, "开始导入通讯录，请等待", dialogListener);
		this.activity = activity;
	}
	
	/**
	 * Drops the entry silently unless both name and number are non-null; organization and title
	 * may be null.
	 */
	public final void addEntry(final String name, final String number, final String organization, final String title) {
		ContactEntry entry = new ContactEntry();
		if(name != null && number != null) {
			entry.name = name;
			entry.phone = number;
			entry.organization = organization;
			entry.title = title;
			this.entries.add(entry);
		}
	}
	
    @Override
    protected Object doInBackground(final Object[] params) {
    	// Starts at 1 and advances once per entry, including skipped duplicates, because addEntry
    	// never stores a null phone; the count therefore ends at entries.size().
    	int index = 1;
    	for(int i=0; i<this.entries.size(); ++i) {
    		ContactEntry entry = (ContactEntry)this.entries.get(i);
			String phone = entry.phone;
			if(phone != null) {
				final Context context = this.activity;
				if (context != null && entry.name != null) {
					// only add the contact when no phone entry with this number exists yet
					final Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							new String[]{"_id"}, "data1 = ?", new String[]{phone}, null);
					// A null cursor or an existing match skips the insert, though progress still
					// advances.
					if (cursor != null && cursor.getCount() == 0) {
						final ContentValues values = new ContentValues();
						// An empty insert still creates a raw contact row, and its id links the
						// name, phone and organization rows inserted next.
						final long rawContactId = ContentUris.parseId(context.getContentResolver()
								.insert(ContactsContract.RawContacts.CONTENT_URI, values));

						// Cleared before each row so keys from the previous mimetype don't carry
						// into the next insert.
						values.clear();
						values.put("raw_contact_id", Long.valueOf(rawContactId));
						values.put("mimetype", "vnd.android.cursor.item/name");
						// For the structured-name mimetype, data2 is the given-name column, so the
						// whole name lands there.
						values.put("data2", entry.name);
						context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

						values.clear();
						values.put("raw_contact_id", Long.valueOf(rawContactId));
						values.put("mimetype", "vnd.android.cursor.item/phone_v2");
						values.put("data1", phone);
						values.put("data2", Integer.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
						context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

						// The organization row is written only when at least one of company or
						// title is present; data1 holds the company and data4 the title.
						if (entry.organization != null || entry.title != null) {
							values.clear();
							values.put("raw_contact_id", Long.valueOf(rawContactId));
							values.put("mimetype", "vnd.android.cursor.item/organization");
							values.put("data2", Integer.valueOf(ContactsContract.CommonDataKinds.Organization.TYPE_WORK));
							if (entry.organization != null) {
								values.put("data1", entry.organization);
							}
							if (entry.title != null) {
								values.put("data4", entry.title);
							}
							context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
						}
					}
					if (cursor != null)
						cursor.close();
				}
	    		publishProgress(new Integer[]{index++});
			}
    	}
        // onPostExecute ignores this value and shows the same dialog whatever was skipped.
        return true;
    }
        
    @Override
    protected void onPostExecute(final Object result) {
    	progressDialog.dismissDialog();
    	
		showDlgAction.showInfoDialog(this.activity, "信息", "导入通讯录成功");
    }
        
    @Override
    protected void onProgressUpdate(final Object[] values) {
        // Receives the Integer[] passed to publishProgress and shows the handled count over the
        // total number of entries.
        Integer[] result = (Integer[]) values;
        String message = "已同步：" + String.valueOf(result[0]) + "/" + String.valueOf(this.entries.size()) + "个号码";
        progressDialog.setMessage(message);
    }
}
