/*
 * Runs the settings screen. It shows the server address and port stored in GlobalPrefs, the Wi-Fi
 * state and on/off icons for three stored flags, and hands each click to a listener object built
 * with this activity. Opening either server row starts SettingUpdateActivity with the current
 * value. onResume then rereads both prefs, refreshes the labels and the Wi-Fi icon, and passes the
 * server to AsyncTaskSocketManager.setServer. The static helpers take the activity as a parameter
 * and expose the Wi-Fi service, a Wi-Fi off switch and a password dialog.
 */
package com.dalsalio.meeting.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.ErrorMessages;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.UserPrefs;

public class settingActivity extends BaseActivity {

	ImageView wifiImage = null;
	ImageView updateImage = null;
	ImageView shapePasswordImage = null;
	ImageView showMeetingImage = null;
	private LinearLayout shapePasswordLayout = null;
	private LinearLayout modifyPasswordLayout = null;
	private TextView serverIpText = null;
	private TextView serverPortText = null;
	private Button backButton = null;
	
	/**
	 * Copy of the bShowMeeting user flag read in onCreate; the icon itself is set from a separate
	 * fresh read.
	 */
	boolean showMeetingEnabled = false;

	static WifiManager getWifiManager(settingActivity activity) {
		// Looks up the system Wi-Fi service through the given activity and casts it to
		// WifiManager.
		return (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
	}

	// 根据WiFi开关状态更新图标
	private void refreshWifiState() {
		// Called from both onCreate and onResume, so the icon follows Wi-Fi changes made while
		// this screen was in the background.
		WifiManager wifimanager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifimanager.isWifiEnabled()) {
			wifiImage.setImageResource(R.drawable.ic_setting_open);
		} else {
			wifiImage.setImageResource(R.drawable.ic_setting_close);
		}
	}

	static void disableWifi(settingActivity activity) {
		((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
	}

	/**
	 * Builds and shows a dialog with a single password field; OK hands that field to
	 * PasswordConfirmListener and Cancel goes to SettingDismissListener.
	 */
	static void showPasswordDialog(settingActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("\u8bf7\u8f93\u5165\u767b\u9646\u5bc6\u7801");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		EditText passwordEdit = (EditText) LayoutInflater.from(activity).inflate(R.layout.layout_edit, null);
		// Masks the typed text.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		builder.setView(passwordEdit);
		builder.setPositiveButton(android.R.string.ok, new PasswordConfirmListener(activity, passwordEdit));
		builder.setNegativeButton(android.R.string.cancel, new SettingDismissListener(activity));
		builder.show();
	}

	public void onCreate(Bundle bundle) {
		
		super.onCreate(bundle);
		// Callers see a cancelled result unless something later replaces it.
		setResult(RESULT_CANCELED);
		// The custom title feature is requested before setContentView, and the title layout is
		// installed right after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		showMeetingEnabled = UserPrefs.getUserBool(this, "bShowMeeting");
		TextView titleTextView = (TextView) findViewById(R.id.tv_titlebar);
		findViewById(R.id.iv_profile).setVisibility(View.GONE);
		titleTextView.setText(R.string.setting_info);

		backButton = (Button) findViewById(R.id.iv_backtitle);
		wifiImage = (ImageView) findViewById(R.id.setting_wifi);
		showMeetingImage = (ImageView) findViewById(R.id.setting_showmeeting);
		shapePasswordLayout = (LinearLayout) findViewById(R.id.ll_update_address);
		modifyPasswordLayout = (LinearLayout) findViewById(R.id.ll_setting_timeout);
		serverIpText = (TextView) findViewById(R.id.tv_up_setting);
		serverPortText = (TextView) findViewById(R.id.tv_up_port);

		// With no stored address the label receives null, which TextView shows as empty text.
		serverIpText.setText(GlobalPrefs.getStringPref("serverip", null));
		// 9600 is only the fallback shown when no port is stored.
		serverPortText.setText(String.valueOf(GlobalPrefs.getIntPref("serverport", 9600)));
		// Either row opens the editor; its save listener checks and stores the value by "type".
		((View) serverIpText.getParent()).setOnClickListener(v -> startActivity(new Intent(this, SettingUpdateActivity.class).putExtra("type", "ip").putExtra("title", "服务器地址").putExtra("coment", serverIpText.getText().toString())));
		((View) serverPortText.getParent()).setOnClickListener(v -> startActivity(new Intent(this, SettingUpdateActivity.class).putExtra("type", "port").putExtra("title", "服务器端口").putExtra("coment", serverPortText.getText().toString())));

		refreshWifiState();
		backButton.setOnClickListener(new SettingBackListener(this));

		// Each toggle icon is drawn open or closed from its currently stored flag before its click
		// listener is attached.
		if (UserPrefs.getUserBool(this, "bShowMeeting"))
			showMeetingImage.setImageResource(R.drawable.ic_setting_open);
		else
			showMeetingImage.setImageResource(R.drawable.ic_setting_close);

		showMeetingImage.setOnClickListener(new ShowMeetingToggleListener(this));
		wifiImage.setOnClickListener(new WifiToggleListener(this));

		updateImage = (ImageView) findViewById(R.id.setting_update);

		// This flag is read from GlobalPrefs, unlike the per-user flags read through UserPrefs.
		if (GlobalPrefs.getBoolPref("autoupdate"))
			updateImage.setImageResource(R.drawable.ic_setting_open);
		else
			updateImage.setImageResource(R.drawable.ic_setting_close);

		updateImage.setOnClickListener(new AutoUpdateToggleListener(this));
		shapePasswordImage = (ImageView) findViewById(R.id.setting_useshapepassword);

		if (UserPrefs.getUserBool(this, "bUseShapePassword"))
			shapePasswordImage.setImageResource(R.drawable.ic_setting_open);
		else
			shapePasswordImage.setImageResource(R.drawable.ic_setting_close);

		shapePasswordImage.setOnClickListener(new ShapePasswordToggleListener(this));
		shapePasswordLayout.setOnClickListener(new ShapePasswordSetupListener(this));
		modifyPasswordLayout.setOnClickListener(new ModifyPasswordListener(this));
		findViewById(R.id.btn1).setOnClickListener(new SignUpListener(this));
	}

	protected void onResume() {
		
		super.onResume();
		refreshWifiState();

		// Runs after onCreate and on every return, such as from SettingUpdateActivity, so edited
		// values appear; here a missing port shows as 0.
		serverIpText.setText(GlobalPrefs.getStringPref("serverip", null));
		serverPortText.setText(String.valueOf(GlobalPrefs.getIntPref("serverport", 0)));

		// Pushes the stored server to the socket manager, falling back to the ErrorMessages
		// defaults when either pref is unset.
		AsyncTaskSocketManager.setServer(GlobalPrefs.getStringPref("serverip", ErrorMessages.DEFAULT_SERVER_IP),
					GlobalPrefs.getIntPref("serverport", ErrorMessages.DEFAULT_SERVER_PORT));
	}

	@Override
	final void onDataReceived(xmlNode xmlnode, int i) {

	}

}
