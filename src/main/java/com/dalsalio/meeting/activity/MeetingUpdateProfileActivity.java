/*
 * Lets the user edit one profile field. onCreate fills the text box from the "coment" extra and
 * wires the save, cancel and back buttons. After the save request succeeds, onDataReceived writes
 * the typed text into the cached user info under the element named by "type" and closes the
 * screen. The result stays at the 0 set in onCreate on every path.
 */
package com.dalsalio.meeting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.MeetingStorage;

/**
 * Edits one profile field of the personal center. Extras: "type" (the field), "coment" (its
 * current value) and "title". ProfileSaveListener checks and sends it (x0502, one field).
 */
public class MeetingUpdateProfileActivity extends BaseActivity {
	/**
	 * Stays null until onCreate runs, and onDataReceived reads it, so a reply can only be handled
	 * after the layout exists.
	 */
	EditText contentEdit = null;

	@Override
	final void onDataReceived(xmlNode node, int requestCode) {
		// The personal center shows the cached profile, so the saved value goes into the cache.
		// The result stays 0: result 1 would close the personal center too.
		xmlNode userInfo = MeetingStorage.loadUserInfo();
		if (userInfo != null) {
			// The "type" extra is the element name under root. For example, type "mobile" writes
			// root:mobile. With no cached user info, nothing is written, but the screen still
			// closes.
			userInfo.setText("root:" + getIntent().getStringExtra("type"), contentEdit.getText().toString());
			MeetingStorage.saveUserInfo(userInfo);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else so that back, cancel and a successful save all report 0 to the
		// caller.
		setResult(0);
		// Must come before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.meeting_update_profile);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		((TextView) findViewById(R.id.tv_titlebar)).setText(getIntent().getStringExtra("title"));
		// The shared title bar layout has a profile icon that this screen does not use.
		findViewById(R.id.iv_profile).setVisibility(View.GONE);
		contentEdit = (EditText) findViewById(R.id.et_updatecoment);
		contentEdit.setText(getIntent().getStringExtra("coment"));
		findViewById(R.id.btn_save_profile).setOnClickListener(new ProfileSaveListener(this));
		findViewById(R.id.btn_cancel_profile).setOnClickListener(new ProfileCloseListener(this));
		findViewById(R.id.iv_backtitle).setOnClickListener(new ProfileBackListener(this));
	}
}
