/*
 * Login screen for the meeting client. It fills the phone number and password from global
 * preferences, then either shows a splash and runs a delayed auto-login check, or forwards a
 * launch request to mainActivity. Login and client-info requests are built from XML resource
 * templates, filled in, serialized and sent through socketManager, and login requests carry
 * dataListener and loginRequestCode. A 60-tick countdown drives the get-code button, and an SMS
 * content observer lives from onCreate to onDestroy. mainActivity is always started with request
 * code 1, so onActivityResult can clear temporary data and close this screen.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalsalio.client.common.MD5;
import com.dalsalio.client.file.fileAction;
import com.dalsalio.client.layout.processDlgAction;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.AppVersion;
import com.dalsalio.meeting.util.ErrorMessages;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class loginActivity extends Activity {
	
	EditText usernameInput = null;
	
	EditText passwordInput = null;
	/*
	 * 获取验证码
	 */
	Button getPasswordButton = null;
	/**
	 * 登录按钮
	 */
	private Button loginButton = null;

	String phoneNumber = null;

	/**
	 * Passed, together with dataListener, to startAsyncTask for every request built by
	 * requestLogin.
	 */
	final int loginRequestCode = 65;
	
	final int smsRequestCode = 66;
	
	/**
	 * Tag for the client-info upload, which is sent with a null listener.
	 */
	private final int phoneInfoRequestCode = 68;

	/**
	 * 启动画面
	 */
	SplashDialog splashDialog = new SplashDialog();
	
	/**
	 * 保存进度框显示信息
	 */
	processDlgAction progressDialog = new processDlgAction();
	/**
	 * 验证码拦截观察器，获取短信验证码
	 */
	private SmsCodeObserver smsObserver = new SmsCodeObserver(this, new Handler());
	
	/**
	 * Socket异步处理管理器
	 */
	protected AsyncTaskSocketManager socketManager = new AsyncTaskSocketManager();

	/**
	 * 用于延时登录的Handler
	 */
	private Handler handler = new Handler();
	
	// 自动登录的延时任务
	private Runnable autoLoginRunnable = new LoginCheckRunnable(this);
	
	/**
	 * progressDialog管理器进度框点取消的回调
	 */
	processDlgAction.onProcessDialogListener progressListener = new LoginCancelListener(this);
	
	/**
	 * 传给主界面的bSetPassword标记
	 */
	boolean setPasswordFlag = false;
	
	/**
	 * 接收Socket数据的回调
	 */
	asyncTaskSocket.onDataRecvListener dataListener = new LoginResponseListener(this);
	
	/**
	 * 显示警告时确认按钮点击时的回调
	 */
	DialogInterface.OnClickListener alertConfirmListener = new LoginUpdateListener(this);

	/**
	 * 显示警告时取消按钮点击时的回调
	 */
	DialogInterface.OnClickListener alertCancelListener = new LoginSkipUpdateListener(this);
	
	/**
	 * Countdown length in ticks. startCountdown resets countdownRemaining to this value and
	 * schedules the first tick one second later.
	 */
	private final int countdownTotal = 60;
	int countdownRemaining = countdownTotal;
	// 倒计时按钮上的文字提示
	String getPasswordText = null;
	// 倒计时Handler和任务
	Handler countdownHandler = new Handler();
	Runnable countdownRunnable = new CountdownRunnable(this);
	
	/**
	 * Time of the last back press that showed the exit toast. Because it starts at 0, the first
	 * press always shows the toast.
	 */
	private long lastBackPressTime = 0;

	/**
	 * 只保留字符串中的数字和字母
	 */
	static String keepAlphanumeric(String text) {
		// Keeps only ASCII digits and letters, so "a-1 B" gives "a1B". Null or empty input gives
		// an empty string, and non-ASCII letters are dropped.
		StringBuilder builder = new StringBuilder();
		if (text != null && text.length() > 0) {
			char[] chars = text.toCharArray();
			for (int i = 0; i < text.length(); i++) {
				if (chars[i] >= '0' && chars[i] <= '9' || chars[i] >= 'a' && chars[i] <= 'z'
						|| chars[i] >= 'A' && chars[i] <= 'Z') {
					builder.append(chars[i]);
				}
			}
		}
		return builder.toString();
	}

	/**
	 * 返回标记之后的内容，找不到标记时返回原字符串
	 */
	static String substringAfter(String text, String marker) {
		// Uses the first occurrence, so substringAfter("code:12:34", ":") returns "12:34". A
		// missing marker returns the text unchanged, and a null text or marker throws.
		int index = text.indexOf(marker);
		return index >= 0 ? text.substring(index + marker.length(), text.length()) : text;
	}

	/**
	 * 读取保存的用户名和密码
	 */
	private void fillSavedCredentials() {
		// 填写用户名
		String username = GlobalPrefs.getStringPref("username", null);
		// With no saved username, neither field is touched. The password is restored only when
		// auto-login is on and the saved password is non-empty; otherwise the password field is
		// cleared.
		if (username != null) {
			usernameInput.setText(username);
			// 填写密码
			String password = GlobalPrefs.getStringPref("password", null);
			boolean autoLogin = GlobalPrefs.getBoolPref("autologin");
			if (password != null && autoLogin && password.length() > 0)
				passwordInput.setText(password);
			else
				passwordInput.setText(null);
		}
	}

	/**
	 * 请求用户登录
	 * 
	 * @param loginType
	 *            登录类型，为3时不提交用户名和密码
	 */
	final void requestLogin(int loginType, String loginId) {
		final String username = usernameInput.getText().toString();
		final String password = passwordInput.getText().toString();
		final xmlNode xmlDoc = xmlParser
				.parserXML(getResources().getXml(R.xml.x0101));
		// Type 3 sends no credentials. Other types send the username and the MD5 of the lowercased
		// password, so "Abc" and "abc" hash the same.
		if (loginType != 3) {
			xmlDoc.setText("root:username", username);
			String md5pswd = MD5.getMD5(password.toLowerCase());
			xmlDoc.setText("root:password", md5pswd);
		}
		// 获取服务器的IP地址
		final String server = GlobalPrefs.getStringPref("serverip",
				ErrorMessages.DEFAULT_SERVER_IP);
		// The server falls back to DEFAULT_SERVER_IP when no "serverip" preference is stored.
		xmlDoc.setText("root:server", server);
		xmlDoc.setText("root:logintype", String.valueOf(loginType));
		// The loginid element is filled only when a loginId is given; the one-argument overload
		// passes null.
		if(loginId != null )
		xmlDoc.setText("root:loginid",loginId);
		// The XML string must be built before deinit releases the document.
		final String sendStr = xmlDoc.createXML();
		xmlDoc.deinit();
		socketManager.startAsyncTask(sendStr, dataListener, loginRequestCode);
	}

	final void requestLogin(int loginType) {
		requestLogin(loginType, null);
	}

	/**
	 * 检查用户名和密码后发起登录
	 */
	final void checkAndLogin(String loginId) {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		// The username is checked first, so with both fields blank only the phone-number error
		// shows. Whitespace-only values count as blank, but the untrimmed text is what
		// requestLogin sends.
		if (username != null && !"".equals(username.trim())) {
			if (password != null && !"".equals(password.trim())) {
				// The progress dialog appears before the request is sent, and progressListener
				// handles its cancel button.
				progressDialog.showDialog(this, getResources().getString(R.string.login_message), progressListener);
				requestLogin(2, loginId);
			} else {
				showDlgAction.showInfoDialog(this, "错误提示", "密码不能为空");
			}
		} else {
			showDlgAction.showInfoDialog(this, "错误提示", "手机号码不能为空");
		}
	}

	
	/**
	 * 向服务器发送客户端信息
	 */
	final void sendClientInfo(String phoneNumber) {
		final xmlNode xmlDoc = xmlParser.parserXML(getResources().getXml(
				R.xml.x0104));
		// userid and token come from global preferences, and null is written when none are stored.
		xmlDoc.setText("root:userid",
				GlobalPrefs.getStringPref("curuserid", null));
		xmlDoc.setText("root:token",
				GlobalPrefs.getStringPref("token", null));
		xmlNode clientInfo = xmlDoc.getChildNode("clientinfo");
		
		final xmlNode xmlcl = xmlParser.parserXML(getResources().getXml(
				R.xml.phone_info));
		// appname and appaddress are read from the phone_info XML resource, which is released
		// immediately after.
		String appnames = xmlcl.getChildNodeText("appname");
		String appaddresss = xmlcl.getChildNodeText("appaddress");
		xmlcl.deinit();
		
		String imei;
		String mobileType ;
		String mobileSystem;
		
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		// A missing telephony service gives an empty IMEI.
		if(telManager!=null){
			imei = telManager.getDeviceId();
		}else 
			imei = "";
		mobileType = Build.BRAND;       // 手机品牌
		String mobName = Build.MODEL;   // 手机型号
		// The phone type joins brand and model with no separator, so brand "Ab" and model "X1"
		// give "AbX1". If either is null, the phone type becomes empty.
		if(mobName == null || mobileType == null){
			mobileType="";
		}else 
			mobileType = mobileType + mobName;


		mobileSystem = Build.VERSION.RELEASE;  // 手机androidOS版本代号
		if(mobileSystem == null){
			mobileSystem = "";
		} 

		
		clientInfo.setText("clientinfo:phoneimei", imei);// 手机的IMEI
		clientInfo.setText("clientinfo:phonetype", mobileType); // 手机的型号
		clientInfo.setText("clientinfo:phonesystem", mobileSystem); // 手机的操作系统
		clientInfo.setText("clientinfo:phonenumber", phoneNumber); // 手机的号码
		clientInfo.setText("clientinfo:apptype", "1"); // 接入系统的类型
		clientInfo.setText("clientinfo:appname", appnames); // 接入系统的名称
		clientInfo.setText("clientinfo:appaddress", appaddresss); // 接入系统的地址
		clientInfo.setText("clientinfo:version", AppVersion.getVersionName(loginActivity.this)); // 目前系统的版本号
		clientInfo.setText("clientinfo:serverip", GlobalPrefs.getStringPref("serverip", null)); // 服务器的IP地址
		final String sendStr = xmlDoc.createXML();
		xmlDoc.deinit();
		// Sent with a null listener, so no reply to this request is processed here.
		socketManager.startAsyncTask(sendStr, null, phoneInfoRequestCode);

	}

	/**
	 * 自动登录时返回登录类型，不能自动登录时返回0
	 */
	final int getAutoLoginType() {
		// Returns 2, the same type checkAndLogin uses for password login, only when the autologin
		// preference is on and both fields are non-empty. Otherwise it returns 0.
		int type = 0;
		if (GlobalPrefs.getBoolPref("autologin")) {
			String username = usernameInput.getText().toString();
			String password = passwordInput.getText().toString();
			if (username != null && password != null && username.length() > 0 && password.length() > 0) {
				type = 2;
			}
		}
		return type;
	}

	/**
	 * 进入主界面
	 */
	final void startMainActivity() {
		Intent intent = new Intent();
		// bSetPassword carries setPasswordFlag to mainActivity, and request code 1 routes its
		// return through onActivityResult.
		intent.putExtra("bSetPassword", setPasswordFlag);
		intent.setClass(this, mainActivity.class);
		startActivityForResult(intent, 1);
		// Dialogs are dismissed only after the launch call, so the splash stays up until
		// mainActivity has been requested.
		progressDialog.dismissDialog();
		splashDialog.dismissSplash();
	}

	/**
	 * 开始获取验证码的倒计时
	 */
	final void startCountdown() {
		// Resets to the full count on every start, so a repeat request begins again from 60.
		// stopCountdown and onPause re-enable the button.
		countdownRemaining = countdownTotal;
		getPasswordButton.setEnabled(false);
		countdownHandler.postDelayed(countdownRunnable, 1000);
	}

	/**
	 * 停止倒计时并恢复按钮
	 */
	final void stopCountdown() {
		// Removing the pending tick before restoring the button keeps a queued tick from running
		// afterwards.
		countdownHandler.removeCallbacks(countdownRunnable);
		getPasswordButton.setEnabled(true);
		getPasswordButton.setText(getPasswordText);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every returning activity, whatever its request code, clears the temp directory and the
		// stored meeting data.
		String tmpDir = MeetingStorage.getTmpDir();
		fileAction.deleteDir(tmpDir, false);
		MeetingStorage.clearMeetingData();
		
		if (requestCode == 1) {
			// A result of 1 from mainActivity closes the login screen too; any other result leaves
			// it showing.
			if (resultCode == 1) {
				finish();
			}
		}
	}
	
	/**
	 * 当Activity第一次被创建时调用的回调
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置当前窗口界面的Layout
		setContentView(R.layout.login);

		getPasswordButton = (Button) findViewById(R.id.btn_getpassword);
		loginButton = (Button) findViewById(R.id.btn_login);
		usernameInput = (EditText) findViewById(R.id.edit_username);
		passwordInput = (EditText) findViewById(R.id.edit_password);
		
		// 设置登陆事件
		loginButton.setOnClickListener(new LoginClickListener(this));

		// 设置获取密码事件
		getPasswordButton.setOnClickListener(new PhoneLoginClickListener(this));
		// The button's normal text, restored by stopCountdown and onPause after a countdown.
		getPasswordText = getResources().getString(R.string.get_password_button);

		// 注册短信观察器
		getContentResolver().registerContentObserver(
		        Uri.parse("content://sms/"),
		        true,
		        smsObserver);

		/*
		 * 获取屏幕的宽度和高度
		 */
		WindowManager nWindowManager = getWindowManager();
		final int disWidth = nWindowManager.getDefaultDisplay().getWidth();
		final int disHeight = nWindowManager.getDefaultDisplay().getHeight();
		GlobalPrefs.setIntPref("displayWidth", disWidth);
		GlobalPrefs.setIntPref("displayHeight", disHeight);

		Intent intent = this.getIntent();

		/*
		 * 是否自动登录
		 */
		boolean bAutoLogin = intent == null ? true : intent.getBooleanExtra("bAutoLogin", true);
		
		// Temporary files are cleared on every creation, before any login starts.
		String tmpDir = MeetingStorage.getTmpDir();
		fileAction.deleteDir(tmpDir, false);
		/*
		 * 得到之前登陆是保存的用户名和密码
		 */
		fillSavedCredentials();

		// Auto-login path: the splash shows at once, autoLoginRunnable runs 1.5 seconds later, and
		// client info is sent immediately.
		if (bAutoLogin) {

			splashDialog.showSplash(this);
			handler.postDelayed(autoLoginRunnable, 1500);
			
			/*
			 * 获取本地设备号码
			 */
			TelephonyManager tm = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
			String localNumber;
			if(tm != null)
			{
				localNumber = tm.getLine1Number();
				// Numbers longer than 11 characters keep their last 11, which must then match 13x,
				// 14x, 15x or 18x followed by 8 digits, or become empty. For example, a
				// 14-character number with a three-character prefix keeps its 11-digit tail.
				// Shorter numbers become empty, exactly 11 characters are kept without the pattern
				// check, and null is passed on as null.
				if (localNumber != null && localNumber.length() > 11) {
					localNumber = localNumber.substring(
							localNumber.length() - 11, localNumber.length());
					// 正则表达式验证
					String REGEX_MOBILE = "^((14[0-9])|(13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
					Pattern p = Pattern.compile(REGEX_MOBILE);
					Matcher m = p.matcher(localNumber);
					if (!m.find()) {
						localNumber = "";
					}

				} else if (localNumber != null && localNumber.length() < 11) {
					localNumber = "";
				}
			} else 
				localNumber = "";
			
		    /*
			 发送客户端信息
			 */
			sendClientInfo(localNumber);
			
		} else {
			// Without auto-login, a non-zero activityType forwards a copy of the launch intent,
			// extras included, to mainActivity. Zero leaves the login form showing.
			int activityType = intent.getIntExtra("activityType", 0);
			if (activityType != 0) {
				final Intent subIntent = (Intent) intent.clone();
				subIntent.setClass(loginActivity.this, mainActivity.class);
				startActivityForResult(subIntent, 1);
			}

		}
		
		CheckBox cb_setting = (CheckBox) findViewById(R.id.cb_contact); 
		// The checkbox mirrors the autologin preference. onResume repeats this, so a change made
		// on another screen shows on return.
		if (GlobalPrefs.getBoolPref("autologin") == true) { 
			cb_setting.setChecked(true); 
		} else { 
			cb_setting.setChecked(false); 
		} 
		LinearLayout lineLayout_checkbox = (LinearLayout) findViewById(R.id.ll_checkbox); 
		lineLayout_checkbox.setOnClickListener(new AutoLoginToggleListener(this));
		
		ImageView tv_youke = (ImageView) findViewById(R.id.tv_youke);
		tv_youke.setOnClickListener(new GuestLoginListener(this));
	}

	@Override
	protected void onDestroy() {
		// Closes both dialogs, cancels pending socket work and unregisters the SMS observer
		// registered in onCreate.
		splashDialog.dismissSplash();
		progressDialog.dismissDialog();
		socketManager.cancelAsyncTask();
		// 取消短信观察器
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 快速点击两次退出系统，否则不退出系统
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two back presses within 2000 ms exit the app. For example, a second press 1.5 s
			// after the first calls finish and System.exit(0), while a press 3 s later only shows
			// the toast again and resets the time.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出会务云", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				setResult(RESULT_CANCELED);
				finish();
				System.exit(0);
			}
			// The back key is always consumed here, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance refreshes the fields, then forwards a non-zero activityType to
		// mainActivity the same way onCreate does when auto-login is off.
		fillSavedCredentials();
		int activityType = intent.getIntExtra("activityType", 0);
		if (activityType != 0) {
			final Intent subIntent = (Intent) intent.clone();
			subIntent.setClass(loginActivity.this, mainActivity.class);
			startActivityForResult(subIntent, 1);

		}
	}

	@Override
	protected void onPause() {
		// Does the same as stopCountdown: leaving the screen cancels any running countdown and
		// restores the button.
		countdownHandler.removeCallbacks(countdownRunnable);
		getPasswordButton.setEnabled(true);
		getPasswordButton.setText(getPasswordText);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CheckBox cb_setting = (CheckBox) findViewById(R.id.cb_contact); 
		if (GlobalPrefs.getBoolPref("autologin") == true) { 
			cb_setting.setChecked(true); 
		} else { 
			cb_setting.setChecked(false); 
		} 
		// Refilled on every resume, so credentials saved on another screen appear here.
		fillSavedCredentials();
	}
}
