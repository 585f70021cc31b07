/*
 * Changes the login password. onCreate builds the form and hides the old-password field when
 * asked. modifyPassword checks the three fields in order, hashes both passwords and sends x0103
 * with request code 103. newPassword carries the typed value from that call to onDataReceived,
 * which stores it as the login password and shows a success dialog whose listener closes the
 * screen.
 */
package com.dalsalio.meeting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalio.client.common.MD5;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

/**
 * Changes the login password (x0103). Extra "bShowOldPassword" false hides the old password field
 * and sends the stored login password in its place (first password after an SMS-code login).
 */
public class ModifyPasswordActivity extends BaseActivity {
	private EditText oldEdit = null;
	private EditText newEdit = null;
	private EditText confirmEdit = null;
	private boolean showOldPassword = true;
	/**
	 * Plain text as typed, kept from modifyPassword until onDataReceived saves it. A second submit
	 * before the reply overwrites it.
	 */
	private String newPassword = null;

	/** 检查输入并提交新密码；两个密码都以小写后的MD5发送，与登录相同 **/
	final void modifyPassword() {
		// With the field hidden, the old password comes from the stored "password" preference. A
		// missing preference gives "" and fails the first check.
		String oldPassword = showOldPassword ? oldEdit.getText().toString() : GlobalPrefs.getStringPref("password", "");
		newPassword = newEdit.getText().toString();
		String message = null;
		// Only the first failing check is reported. An empty old password, then an empty new
		// password, then a mismatch with the confirm field.
		if (oldPassword.length() == 0) {
			message = "旧密码不能为空";
		} else if (newPassword.length() == 0) {
			message = "新密码不能为空";
		} else if (!newPassword.equals(confirmEdit.getText().toString())) {
			message = "两次输入的新密码不一致";
		}
		if (message != null) {
			showDlgAction.showInfoDialog(this, "错误提示", message);
			return;
		}
		xmlNode xml = xmlParser.parserXML(getResources().getXml(R.xml.x0103));
		// The user id here comes from the "curuserid" preference, not "userid".
		xml.setText("root:userid", GlobalPrefs.getStringPref("curuserid", null));
		xml.setText("root:token", GlobalPrefs.getStringPref("token", null));
		// Both values are lower-cased before hashing. So "Abc1" and "abc1" send the same hash.
		xml.setText("root:oldpassword", MD5.getMD5(oldPassword.toLowerCase()));
		xml.setText("root:newpassword", MD5.getMD5(newPassword.toLowerCase()));
		sendRequest(xml, 103);
		xml.deinit();
	}

	@Override
	final void onDataReceived(xmlNode node, int requestCode) {
		// The stored login password follows the change; OK on the dialog closes this screen.
		GlobalPrefs.setStringPref("password", newPassword);
		showDlgAction.showInfoDialog(this, "信息", "密码修改成功", new FinishDialogListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.modify_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		((TextView) findViewById(R.id.tv_titlebar)).setText("修改密码");
		findViewById(R.id.iv_profile).setVisibility(View.GONE);
		findViewById(R.id.iv_backtitle).setOnClickListener(new ModifyPasswordBackListener(this));
		oldEdit = (EditText) findViewById(R.id.et1);
		newEdit = (EditText) findViewById(R.id.et2);
		confirmEdit = (EditText) findViewById(R.id.et3);
		// Defaults to true, so the old-password field shows unless the caller passes false.
		showOldPassword = getIntent().getBooleanExtra("bShowOldPassword", true);
		if (!showOldPassword) {
			oldEdit.setVisibility(View.GONE);
		}
		((CheckBox) findViewById(R.id.cb_contact)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		findViewById(R.id.ll_checkbox).setOnClickListener(new CheckToggleListener(this));
		findViewById(R.id.btn1).setOnClickListener(new SubmitClickListener(this));
	}
}
