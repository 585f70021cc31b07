/*
 * Address list screen with checkable contacts, search, a group picker, a non-selectable header row
 * and a side bar whose letter listener drives a floating position label. onResume works only when
 * the "phonebookswitch" preference is "1". It applies the cached list, or sends a request built
 * from an XML resource when none is stored. onDataReceived saves the reply and routes it through
 * applyNodeData into the contact and group adapters. The label is a window overlay added in
 * onCreate and removed in onDestroy. The static helpers are called from the listeners with this
 * activity.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.ContactImportTask;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import java.util.ArrayList;

public class MeetingAddressListActivity extends BaseActivity {

	AddressListContactAdapter contactAdapter = new AddressListContactAdapter();
	AddressListAdapter groupAdapter = new AddressListAdapter();
	/**
	 * Overlay label added straight to the window manager rather than to the layout; see onCreate
	 * and onDestroy.
	 */
	TextView positionView;
	SideBar sideBar = null;
	ListView listView = null;
	private LinearLayout headerView = null;
	/**
	 * Set by applyNodeData from the "group" child. Null or "0" means no group button, "1" means
	 * loadCompanies, and other values mean loadDepartments.
	 */
	String groupType = "0";
	private AdapterView.OnItemClickListener itemClickListener = new AddressListItemClick(
			this);

	/**
	 * Contacts are loaded on every call. For example, group null hides the button but still fills
	 * contactAdapter.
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

	static void confirmImportContacts(MeetingAddressListActivity activity) {
		showDlgAction.showInfoDialogConfirm(activity, "\u4fe1\u606f",
				"\u786e\u5b9a\u8981\u5bfc\u5165\u901a\u8baf\u5f55",
				new AddressListDialogClick(activity));
	}

	static void showGroupDialog(MeetingAddressListActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Only "1" selects the first title; null or any other value selects the second.
		if (activity.groupType != null
				&& activity.groupType.compareTo("1") == 0) {
			builder.setTitle("\u5355\u4f4d\u5206\u7ec4");
		} else {
			builder.setTitle("\u90e8\u95e8\u5206\u7ec4");
		}
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setAdapter(activity.groupAdapter,
				new AddressListItemDialogClick(activity));
		builder.show();
	}

	static void importContacts(MeetingAddressListActivity activity) {
		ArrayList<AddressListContact> contacts = activity.contactAdapter.getCheckedItems();
		// No task is created when nothing is checked. Otherwise each checked contact adds one
		// entry with its phoneNumber before a single execute.
		if (contacts != null && contacts.size() > 0) {
			ContactImportTask task = new ContactImportTask(activity);
			for (AddressListContact contact : contacts) {
				task.addEntry(contact.name, contact.phoneNumber, contact.company,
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
		// Codes 1 and 3 are forwarded as this screen's result and finish it; 0 and unlisted codes
		// do nothing.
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
		this.setContentView(R.layout.meeting_address_list);
		listView = (ListView) this.findViewById(R.id.lv_address);
		listView.setDivider(null);
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.address_list_head, null);
		// The header is not selectable but still takes list position 0, so positions given to the
		// item click listener count it. On older platform versions it must be added before
		// setAdapter.
		listView.addHeaderView(headerView, null, false);
		listView.setAdapter(contactAdapter);

		listView.setOnItemClickListener(itemClickListener);
		this.findViewById(R.id.btn_send_sms)
				.setOnClickListener(new AddressListSmsClick(this));
		this.findViewById(R.id.btn_add_contact)
				.setOnClickListener(new AddressListCheckClick(this));
		this.findViewById(R.id.btn3)
				.setOnClickListener(new AddressListGroupClick(this));
		EditText search = (EditText) this.findViewById(R.id.et_search);
		if (search != null) {
			TextWatcher watcher = new AddressListSearchWatcher(this);
			search.addTextChangedListener(watcher);
		}
		// Inflated without a parent, kept invisible and added as its own window. It must be
		// removed through the window manager in onDestroy, or the window leaks with the activity.
		positionView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		positionView.setVisibility(View.INVISIBLE);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// floating letter overlay that never takes focus or touches
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(positionView, lp);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		sideBar.setBackgroundResource(R.color.transparent);
		sideBar.setLetterListener(new AddressListLetterListener(this));
	}

	@Override
	protected void onDestroy() {
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The null check covers a destroy that happens before onCreate reached the inflation.
		if (positionView != null)
			windowManager.removeView(positionView);
		super.onDestroy();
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
				// which avoids reloading on every resume.
				if (addressList.getChildCount() > 0
						&& contactAdapter.getCount() == 0) {
					applyNodeData(addressList);
				}

			} else {
				// User id, token and meeting id come from preferences. The request goes out with
				// code 257, and its node is deinit-ed right after sendRequest returns.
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
