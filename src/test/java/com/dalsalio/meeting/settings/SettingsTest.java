/*
 * Drives the settings screens under Robolectric against the test server held by JobTestBase: each
 * test logs in with loginAs, builds a screen, follows the intents it starts to the next screen,
 * and checks dialog messages, stored preferences and the fields the server last received. Screens
 * are chained by hand: the intent popped from one activity is passed to Robolectric to build the
 * next, so the order of clicks and pops matters. The per-user preferences survive between tests,
 * which is why the @After method resets them. The small static helpers below keep each test to the
 * clicks and checks that matter.
 */
package com.dalsalio.meeting.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.client.common.MD5;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.JobTestBase;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.*;
import com.dalsalio.meeting.application.meetingApplication;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;
import com.dalsalio.meeting.util.UserPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** J12 to J16 and the guide: settings, gesture password, password change, sign-up, recommending the app. */
public class SettingsTest extends JobTestBase {
	/**
	 * Runs after every test, failed ones included, so the next test starts with no gesture
	 * password saved, the gesture and show-meeting switches on, and the push service stopped.
	 */
	@After
	public void restoreUserPrefs() {
		// The per-user store outlives a test: leave it as a first open does.
		UserPrefs.setUserString(app, "ShapePassword", null);
		UserPrefs.setUserBool(app, "bUseShapePassword", true);
		UserPrefs.setUserBool(app, "bShowMeeting", true);
		((meetingApplication) app).stopPushService();
	}

	/**
	 * setup() takes the activity through create, start and resume before returning it; several
	 * tests pass a null intent when the screen needs no extras.
	 */
	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Pops the oldest intent the activity has started and not yet handed out; it returns null once
	 * none are left.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the message of the most recent alert dialog even after it was dismissed;
	 * String.valueOf turns a missing message into the text "null" rather than throwing.
	 */
	private static String alert() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Idling the main looper after the click lets work the button posts, such as finishing the
	 * screen or starting the next one, run before the test checks it.
	 */
	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Gives the resource id the drawable was inflated from, so icons and backgrounds can be
	 * compared with R.drawable ids.
	 */
	private static int shown(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** The screen that the activity started after the ones before it (the guide of a first run). */
	private static Intent started(Activity activity, Class<?> screen) {
		Intent intent;
		// Skips intents for other screens that were started first; if the queue runs out with no
		// match, next returns null and getComponent throws a NullPointerException.
		while (!(intent = next(activity)).getComponent().getClassName().equals(screen.getName()))
			;
		return intent;
	}

	/** Draws a pattern on the screen's nine points (0 to 8, row by row) with the finger. */
	private static void draw(Activity activity, int... points) {
		View view = activity.findViewById(R.id.npv1);
		// The pattern is placed in a square of the shorter side; size is a fifth of it, so with a
		// 400x600 view side is 400, size is 80 and the vertical margin is 100.
		int side = Math.min(view.getWidth(), view.getHeight()), size = side / 5;
		// Runs one step more than there are points: the first step is ACTION_DOWN, the middle ones
		// ACTION_MOVE, and the extra last step lifts the finger at the last point, because the
		// index is clamped with Math.min.
		for (int i = 0; i <= points.length; i++) {
			int p = points[Math.min(i, points.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Point p sits in column p % 3 and row p / 3, with point centres one and a half sizes
			// apart; in the 400x600 example point 5 lands at x = 0 + 80 + 2 * 120 = 320 and y =
			// 100 + 80 + 1 * 120 = 300.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (view.getWidth() - side) / 2 + size + (p % 3) * (size + size / 2),
					(view.getHeight() - side) / 2 + size + (p / 3) * (size + size / 2), 0));
		}
	}

	@Test
	public void settingsAreKeptAndTheServerAddressIsEdited() {
		loginAs("13800000001", "123456");
		ActivityController<settingActivity> controller = Robolectric.buildActivity(settingActivity.class).setup();
		settingActivity settings = controller.get();
		click(settings, R.id.setting_showmeeting);
		assertEquals(2, shadowOf(settings).getResultCode()); // the main screen asks for its list again
		assertFalse(UserPrefs.getUserBool(app, "bShowMeeting"));
		// These two clicks turn off auto-update and the gesture-password switch, so all three
		// switches are off when the screen is opened again.
		click(settings, R.id.setting_update);
		click(settings, R.id.setting_useshapepassword);
		// A fresh instance reads the stored switches, so its icons show whether the clicks were
		// saved and not just drawn.
		settingActivity again = start(settingActivity.class, null);
		for (int id : new int[] {R.id.setting_showmeeting, R.id.setting_update, R.id.setting_useshapepassword})
			assertEquals(R.drawable.ic_setting_close, shown(((ImageView) again.findViewById(id)).getDrawable()));
		assertFalse(GlobalPrefs.getBoolPref("autoupdate"));
		// Switching the meeting list back on sets the result code to 0, undoing the 2 set by the
		// first click.
		click(settings, R.id.setting_showmeeting);
		assertEquals(0, shadowOf(settings).getResultCode());
		// With no pattern saved, turning the gesture switch on only shows a prompt to set one
		// first.
		click(settings, R.id.setting_useshapepassword);
		assertEquals("请先设置手势密码", alert());
		// The first Wi-Fi click leaves Wi-Fi disabled; the second one starts the system
		// wireless-settings screen instead.
		click(settings, R.id.setting_wifi);
		assertFalse(((WifiManager) app.getSystemService("wifi")).isWifiEnabled());
		click(settings, R.id.setting_wifi);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(settings).getAction());

		((View) settings.findViewById(R.id.tv_up_setting).getParent()).performClick();
		SettingUpdateActivity edit = start(SettingUpdateActivity.class, next(settings));
		type(edit, R.id.et_updatecoment, "127.0.0.2");
		click(edit, R.id.btn_save_profile);
		// Pausing and resuming the first instance makes the settings screen show the address saved
		// by the editor.
		controller.pause().resume();
		assertEquals("127.0.0.2", text(settings, R.id.tv_up_setting));
	}

	@Test
	public void wrongAddressAndPortAreRefused() {
		settingActivity settings = start(settingActivity.class, null);
		((View) settings.findViewById(R.id.tv_up_setting).getParent()).performClick();
		SettingUpdateActivity edit = start(SettingUpdateActivity.class, next(settings));
		// The last octet is above 255, so the address is refused and, as checked at the end, the
		// stored one stays 127.0.0.1.
		type(edit, R.id.et_updatecoment, "127.0.0.256");
		click(edit, R.id.btn_save_profile);
		assertEquals("请输入正确的IP地址", alert());
		((View) settings.findViewById(R.id.tv_up_port).getParent()).performClick();
		edit = start(SettingUpdateActivity.class, next(settings));
		type(edit, R.id.et_updatecoment, "96a0");
		click(edit, R.id.btn_save_profile);
		assertEquals("端口必须为数字", alert());
		// The editor stays open after a refused value, so the same instance is used again for the
		// valid port.
		type(edit, R.id.et_updatecoment, "9700");
		click(edit, R.id.btn_save_profile);
		assertTrue(edit.isFinishing());
		assertEquals(9700, GlobalPrefs.getIntPref("serverport", 0));
		assertEquals("127.0.0.1", GlobalPrefs.getStringPref("serverip", null)); // the wrong address was not kept
	}

	@Test
	public void gesturePasswordIsSetThenAskedAtTheNextStart() {
		loginAs("13800000001", "123456");
		settingActivity settings = start(settingActivity.class, null);
		// The row with id ll_update_address asks for the login password in a dialog before it
		// opens the pattern screen.
		click(settings, R.id.ll_update_address);
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入登陆密码", shadowOf(login).getTitle());
		((EditText) shadowOf(login).getView()).setText("123456");
		ok();
		ImageLockActivity lock = start(ImageLockActivity.class, next(settings));
		// The top row then the right column; the screen asks for the pattern twice, and the saved
		// password is the point digits joined in drawing order.
		draw(lock, 0, 1, 2, 5, 8);
		assertEquals("请再次绘制解锁图案", text(lock, R.id.tv1));
		draw(lock, 0, 1, 2, 5, 8);
		assertEquals("您已成功设置手势密码", alert());
		ok();
		assertTrue(lock.isFinishing());
		assertEquals("01258", UserPrefs.getUserString(app, "ShapePassword"));

		// The user directory is created before mainActivity starts, as the app's own login would
		// leave it.
		MeetingStorage.createUserDir();
		mainActivity main = start(mainActivity.class, new Intent(app, mainActivity.class));
		// With auto-login on, mainActivity may start other screens first, such as the guide, so
		// started skips to the check screen.
		Intent ask = started(main, CheckImageLockActivity.class); // auto-login is on
		CheckImageLockActivity check = start(CheckImageLockActivity.class, ask);
		draw(check, 0, 1, 2, 5, 8);
		assertTrue(check.isFinishing());
		// The same intent is reused to open a second check screen, this time to use the
		// forgotten-pattern link.
		check = start(CheckImageLockActivity.class, ask);
		click(check, R.id.tv2);
		assertEquals("忘记手势密码需要重新登陆", alert());
		ok();
		// Confirming the forgotten pattern clears both the gesture password and the stored login
		// password, then starts the login screen.
		assertNull(UserPrefs.getUserString(app, "ShapePassword"));
		assertNull(GlobalPrefs.getStringPref("password", null));
		assertEquals(loginActivity.class.getName(), next(check).getComponent().getClassName());
	}

	@Test
	public void differingPatternsAndThreeWrongOnesAreRefused() {
		loginAs("13800000001", "123456");
		ImageLockActivity lock = start(ImageLockActivity.class, null);
		// Two different patterns: the screen reports the mismatch and saves nothing.
		draw(lock, 0, 1, 2);
		draw(lock, 0, 4, 8);
		assertEquals("两次密码不一致，请重新输入", text(lock, R.id.tv1));
		// After one second of looper time the prompt goes back to asking for a first drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("请绘制解锁图案", text(lock, R.id.tv1));
		assertNull(UserPrefs.getUserString(app, "ShapePassword"));

		// A saved pattern of the top row, so drawing the middle row below is wrong each time.
		UserPrefs.setUserString(app, "ShapePassword", "012");
		CheckImageLockActivity check = start(CheckImageLockActivity.class, null);
		// Three wrong tries count the remaining chances down 2, 1, 0; after the third the
		// passwords are cleared and the login screen is started.
		for (int left = 2; left >= 0; left--) {
			draw(check, 3, 4, 5);
			assertEquals("密码错误，还可以再输入" + left + "次", text(check, R.id.tv1));
			// Each message is reset after a second, so the looper is advanced before the next try.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertNull(UserPrefs.getUserString(app, "ShapePassword"));
		assertNull(GlobalPrefs.getStringPref("password", null));
		assertEquals(loginActivity.class.getName(), next(check).getComponent().getClassName());
	}

	@Test
	public void passwordIsChangedFromSettings() throws Exception {
		loginAs("13800000001", "123456");
		settingActivity settings = start(settingActivity.class, null);
		click(settings, R.id.ll_setting_timeout);
		ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, next(settings));
		// 145 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD and 129 is
		// TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD, the plain-text and masked forms.
		for (int shown : new int[] {145, 129}) { // the box shows the three fields, then hides them
			click(modify, R.id.ll_checkbox);
			for (int id : new int[] {R.id.et1, R.id.et2, R.id.et3})
				assertEquals(shown, ((EditText) modify.findViewById(id)).getInputType());
		}
		type(modify, R.id.et1, "123456");
		type(modify, R.id.et2, "Pass88");
		type(modify, R.id.et3, "Pass88");
		click(modify, R.id.btn1);
		// The change goes to the server asynchronously, so the test polls until the success dialog
		// appears.
		waitFor(() -> "密码修改成功".equals(alert()));
		// The server gets the MD5 of the lowercased new password, while the preference keeps it as
		// typed.
		assertEquals(MD5.getMD5("pass88"), server.lastField("0103", "newpassword"));
		assertEquals("Pass88", GlobalPrefs.getStringPref("password", null));
	}

	@Test
	public void smsCodeUserSetsAPasswordWithoutTheOldOne() throws Exception {
		String phone = "13800000003";
		// Request 0102 asks the server to send an SMS code; its reply carries the loginid needed
		// for the code login.
		xmlNode sent = xmlParser.parserXML(server.exchange("<root><functionno>0102</functionno><username>" + phone + "</username></root>"), "utf-8");
		String code = server.smsCode(phone);
		// Logintype 2 logs in with the MD5 of the SMS code in place of a password.
		xmlNode reply = xmlParser.parserXML(server.exchange("<root><functionno>0101</functionno><username>" + phone + "</username><password>"
				+ MD5.getMD5(code) + "</password><logintype>2</logintype><loginid>" + sent.getText("root:loginid") + "</loginid></root>"), "utf-8");
		// These three preferences are set by hand as a code login would leave them: the user id,
		// the token and the code as the password.
		GlobalPrefs.setStringPref("curuserid", phone);
		GlobalPrefs.setStringPref("token", reply.getText("root:token"));
		GlobalPrefs.setStringPref("password", code);
		// The bSetPassword extra makes mainActivity open the password screen for a user who has no
		// password yet.
		mainActivity main = start(mainActivity.class, new Intent(app, mainActivity.class).putExtra("bSetPassword", true));
		ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, started(main, ModifyPasswordActivity.class));
		// The old-password field is hidden in this mode, so only the two new-password fields are
		// filled.
		assertEquals(View.GONE, modify.findViewById(R.id.et1).getVisibility());
		type(modify, R.id.et2, "Pass88");
		type(modify, R.id.et3, "Pass88");
		click(modify, R.id.btn1);
		waitFor(() -> "密码修改成功".equals(alert()));
		// Logging in with the new password returning the same user id shows the change reached the
		// server.
		assertEquals(phone, loginAs(phone, "Pass88").getText("root:userid"));
	}

	@Test
	public void signUpNeedsTheAgreementAndEveryField() throws Exception {
		String agreement = loginAs("13800000001", "123456").getText("root:agreement");
		GlobalPrefs.setStringPref("agreement", agreement); // as the login reply leaves it
		settingActivity settings = start(settingActivity.class, null);
		click(settings, R.id.btn1);
		SignUpActivity signUp = start(SignUpActivity.class, next(settings));
		click(signUp, R.id.tv_agreement);
		// The agreement link opens a web page whose url extra is the agreement address from the
		// preferences.
		Intent page = started(signUp, webActivity.class);
		assertEquals(agreement, page.getStringExtra("url"));
		click(signUp, R.id.btn1);
		// The agreement box is checked before the fields, so an empty form first gets the
		// agreement prompt.
		assertEquals("请确认用户协议", alert());
		click(signUp, R.id.ll_checkbox);
		click(signUp, R.id.btn1);
		assertEquals("企业名称不能为空", alert());
		// A refused form sends no sign-up request at all.
		assertNull(server.lastRequest("0506"));
		type(signUp, R.id.et1, "远航软件股份公司");
		type(signUp, R.id.et2, "陈静");
		type(signUp, R.id.et3, "chenjing@yuanhang.example");
		// Field et4 is left empty and the request is still sent.
		type(signUp, R.id.et5, "13900000005");
		click(signUp, R.id.btn1);
		waitFor(() -> alert().startsWith("您已成功申请企业账户"));
		assertEquals("远航软件股份公司", server.lastField("0506", "enterprisename"));
	}

	@Test
	public void appIsRecommendedBySmsToAPickedContact() {
		// A cursor with a name column and a number column stands in for the address book.
		MatrixCursor book = new MatrixCursor(new String[] {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
		book.addRow(new Object[] {"李娜", "13800000002"});
		book.addRow(new Object[] {"王芳", "13800000003"});
		book.addRow(new Object[] {null, "13900000099"}); // a number saved without a name
		// Adds twenty more contacts with the same name plus a number 10 to 29, with phone numbers
		// ending in those digits.
		for (int i = 10; i < 30; i++)
			book.addRow(new Object[] {"张伟" + i, "139000000" + i});
		// The provider answers every query with the same cursor, whatever the uri, columns or
		// filter.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return book; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		String apk = loginAs("13800000001", "123456").getText("root:apkurl");
		// The download address ends the default message text, so it is stored as the login reply
		// would store it.
		GlobalPrefs.setStringPref("serverupdateip", apk); // as the login reply leaves it
		RecommendAppActivity recommend = start(RecommendAppActivity.class, null);
		String message = "您的好友向您推荐会务云客户端，下载地址" + apk;
		assertEquals(message, text(recommend, R.id.et_message));
		click(recommend, R.id.btn_send);
		// Sending with no number picked is refused.
		assertEquals("请选择手机号码", alert());

		click(recommend, R.id.btn_contact);
		// The picker is started for a result, so its request intent is kept to hand the picked
		// contact back.
		ShadowActivity.IntentForResult pick = shadowOf(recommend).getNextStartedActivityForResult();
		ActivityController<RecommendContact2Activity> picker = Robolectric.buildActivity(RecommendContact2Activity.class, pick.intent).setup();
		RecommendContact2Activity contacts = picker.get();
		ListView list = contacts.findViewById(R.id.lv_address);
		assertEquals(24, list.getAdapter().getCount()); // the header, the nameless number first, and the contacts
		// Searches match by pinyin as well as by Chinese characters; each search here leaves two
		// rows in the list.
		type(contacts, R.id.et_search, "wang");
		assertEquals(2, list.getAdapter().getCount());
		type(contacts, R.id.et_search, "李");
		assertEquals(2, list.getAdapter().getCount());
		View bar = contacts.findViewById(R.id.sideBar);
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888))); // as on screen
		type(contacts, R.id.et_search, "i"); // hides 王芳
		// The bar is split into 26 letter bands; height / 26 * 25 + 1 is just inside the last
		// band, Z, so with a height of 520 the touch is at y 501.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 26 * 25 + 1, 0)); // Z
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getFirstVisiblePosition()); // 张伟10, after the header and 李娜
		type(contacts, R.id.et_search, "");
		// Band 22 is W; with the search cleared the first visible row is position 3.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 26 * 22 + 1, 0)); // W
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getFirstVisiblePosition());
		// Clicking position 3 picks that contact and sets result code 2 with the number in the
		// result intent.
		list.performItemClick(list.getChildAt(0), 3, 0);
		assertEquals(2, shadowOf(contacts).getResultCode());
		// The result is handed back to the recommend screen by hand, with the request intent it
		// was started with.
		shadowOf(recommend).receiveResult(pick.intent, 2, shadowOf(contacts).getResultIntent());
		// The overlay is read before the picker is destroyed, so the check below can look for its
		// window afterwards.
		View overlay = ReflectionHelpers.getField(contacts, "letterOverlay");
		ShadowWindowManagerImpl windows = Shadow.extract(contacts.getSystemService(Context.WINDOW_SERVICE));
		picker.pause().stop().destroy();
		assertFalse(windows.getViews().contains(overlay)); // the letter overlay's window goes with the picker
		// The picked number is written into the number field of the recommend screen.
		assertEquals("13800000003", text(recommend, R.id.et_search));
		click(recommend, R.id.btn_send);
		assertEquals("短信已发送", alert());
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The SMS goes to the picked number with the default message as its text.
		assertEquals("13800000003 " + message, sms.getDestinationAddress() + " " + sms.getText());
	}

	@Test
	public void guideShowsFourPagesWithDotsAndCloses() {
		// The guide is opened twice: once to close it with the skip button, once to page through
		// it.
		GuideViewActivity skipped = start(GuideViewActivity.class, null);
		skipped.findViewById(R.id.btn_exit).performClick(); // the skip button
		assertTrue(skipped.isFinishing());
		GuideViewActivity guide = start(GuideViewActivity.class, null);
		ViewPager pager = guide.findViewById(R.id.guidePages);
		ViewGroup dots = guide.findViewById(R.id.viewGroup);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		// Idling after the page change lets the pager's listener move the focused dot before the
		// backgrounds are checked.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.page_indicator_focused, shown(dots.getChildAt(3).getBackground()));
		assertEquals(R.drawable.page_indicator, shown(dots.getChildAt(0).getBackground()));
		// This exit button is the one inside the pager's pages, looked up within the pager.
		pager.findViewById(R.id.btn_exit).performClick();
		assertTrue(guide.isFinishing());
	}
}
