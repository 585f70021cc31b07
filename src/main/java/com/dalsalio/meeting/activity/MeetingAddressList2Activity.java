/*
 * Address list screen with checkable contacts, a search box and an optional group picker, fed from
 * an address-list node. onResume works only when the "phonebookswitch" preference is "1". It
 * applies the cached list, or, if none is stored, sends a request built from an XML resource. The
 * reply reaches onDataReceived, is saved, and goes through applyNodeData into the contact and
 * group adapters. The static helpers are called with this activity by its listeners to show the
 * import and group dialogs and to queue checked contacts into a ContactImportTask.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.ContactImportTask;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import java.util.ArrayList;

public class MeetingAddressList2Activity extends BaseActivity {

	ContactAdapter contactAdapter = new ContactAdapter();
	/**
	 * Set from the node's "group" child by applyNodeData. Null or "0" hides the group button, "1"
	 * uses loadCompanies, and any other value uses loadDepartments.
	 */
	String groupType = "0";
	AddressListAdapter groupAdapter = new AddressListAdapter();
	private AdapterView.OnItemClickListener itemClickListener = new AddressList2ItemClick(
			this);

	/**
	 * Contacts load on every call, whatever the group type. For example, group "2" shows the
	 * button and fills groupAdapter through loadDepartments.
	 */
	private void applyNodeData(xmlNode addressNode) {
		groupType = addressNode.getChildNodeText("group");
		LinearLayout groupButton = (LinearLayout) this.findViewById(R.id.btn3);
		if (groupType == null
				|| (groupType != null && groupType
						.compareTo("0") == 0)) {
			groupButton.setVisibility(View.GONE);
		} else {
			groupButton.setVisibility(View.VISIBLE);
			if (groupType.compareTo("1") == 0) {
				groupAdapter.loadCompanies(addressNode);
			} else {
				groupAdapter.loadDepartments(addressNode);
			}
		}
		contactAdapter.loadContacts(addressNode);
	}

	static void confirmImportContacts(MeetingAddressList2Activity activity) {
		showDlgAction.showInfoDialogConfirm(activity, "\u4fe1\u606f",
				"\u786e\u5b9a\u8981\u5bfc\u5165\u901a\u8baf\u5f55",
				new AddressList2DialogClick(activity));
	}

	static void showGroupDialog(MeetingAddressList2Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Null or any value other than "1" selects the second title.
		if (activity.groupType != null
				&& activity.groupType.compareTo("1") == 0) {
			builder.setTitle("\u5355\u4f4d\u5206\u7ec4");
		} else {
			builder.setTitle("\u90e8\u95e8\u5206\u7ec4");
		}
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setAdapter(activity.groupAdapter,
				new AddressList2ItemDialogClick(activity));
		builder.show();
	}

	static void importContacts(MeetingAddressList2Activity activity) {
		ArrayList<Contact> contacts = activity.contactAdapter.getCheckedItems();
		// An empty or null selection starts no task. Otherwise each checked contact adds one entry
		// (name, phone, company, office), and the task then executes once.
		if (contacts != null && contacts.size() > 0) {
			ContactImportTask task = new ContactImportTask(activity);
			for (Contact contact : contacts) {
				task.addEntry(contact.name, contact.phone, contact.company,
						contact.office);
			}
			task.execute(new Void[0]);
		}
	}

	@Override
	final void onDataReceived(xmlNode response, int requestCode) {
		if (response != null) {
			MeetingStorage.saveAddressList(response);
			applyNodeData(response);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 1 and 3 are passed up to the caller and close this screen; 0 and other
		// codes keep it open.
		switch (resultCode) {
		case 1:
			this.setResult(1);
			this.finish();
			break;
		case 3:
			this.setResult(3);
			finish();
			break;
		case 0:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setResult(Activity.RESULT_CANCELED);
		this.setContentView(R.layout.meeting_address_list2);
		ListView listView = (ListView) this.findViewById(R.id.lv_address);
		listView.setDivider(null);
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(itemClickListener);
		CheckBox checkAll = (CheckBox) this.findViewById(R.id.checkall_contact);
		checkAll.setOnCheckedChangeListener(new MeetingAddressList2CheckAllListener(
				this));
		this.findViewById(R.id.btn_send_sms)
				.setOnClickListener(new MeetingAddressList2SmsListener(this));
		this.findViewById(R.id.btn_add_contact)
				.setOnClickListener(new AddressList2CheckClick(this));
		this.findViewById(R.id.btn3)
				.setOnClickListener(new AddressList2GroupClick(this));
		EditText search = (EditText) this.findViewById(R.id.et_search);
		if (search != null) {
			TextWatcher watcher = new AddressList2SearchWatcher(this);
			search.addTextChangedListener(watcher);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (GlobalPrefs.getStringPref("phonebookswitch",
				"0").compareTo(
				"1") == 0) {
			xmlNode addressList = MeetingStorage.loadAddressList();
			if (addressList != null) {
				// Cached data is applied only when it has children and the adapter is still empty,
				// so returning to this screen does not reload contacts already shown.
				if (addressList.getChildCount() > 0
						&& contactAdapter.getCount() == 0) {
					applyNodeData(addressList);
				}

			} else {
				// Fills the template with user id, token and meeting id from preferences and sends
				// it with request code 257. deinit is called on the node once sendRequest returns.
				xmlNode request = xmlParser
						.parserXML(getResources().getXml(R.xml.x0401));
				String userid = GlobalPrefs.getStringPref(
						"userid", null);
				String token = GlobalPrefs.getStringPref(
						"token", null);
				request.setText("root:userid", userid);
				request.setText("root:token", token);
				request.setText("root:meetingid", GlobalPrefs
						.getStringPref("meetingid", null));
				request.setText("root:userid", GlobalPrefs
						.getStringPref("userid", null));
				sendRequest(request, 257);
				request.deinit();
			}
		}
	}
}
