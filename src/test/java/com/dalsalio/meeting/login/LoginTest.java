/*
 * Robolectric tests of the login screen: password, SMS code, guest and remembered-user logins, and
 * the offer and download of a newer app version. start builds the screen and advances the main
 * looper past the splash. login types into the two fields and presses the button, and nextStarted
 * waits for and consumes the next intent the screen starts. SmsProvider is registered under
 * authority "sms" only in the SMS test, where inserting an inbox row notifies the screen so it can
 * read the code.
 */
package com.dalsalio.meeting.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalsalio.client.common.MD5;
import com.dalsalio.meeting.JobTestBase;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.loginActivity;
import com.dalsalio.meeting.activity.mainActivity;
import com.dalsalio.meeting.util.GlobalPrefs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J2 to J6: log in by password, by SMS code, as a guest, automatically, and the app update. */
public class LoginTest extends JobTestBase {
	/**
	 * Robolectric has no SMS provider: this minimal stand-in for the phone's (authority "sms", test
	 * only) keeps inbox rows, tells observers of a new one and deletes a conversation by thread id.
	 */
	public static class SmsProvider extends ContentProvider {
		/**
		 * An in-memory database with a single sms table; every content URI maps onto that table.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// Passing null to create opens a database that exists only in memory, so each provider
			// instance starts empty.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, read INTEGER, body TEXT)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// The URI is ignored, so inbox and any other sms path query the same rows.
			return db.query("sms", columns, where, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The new row's id is appended to the insert URI. Notifying that URI is what lets a
			// content observer on the inbox react to an incoming message.
			Uri row = ContentUris.withAppendedId(uri, db.insert("sms", null, values));
			getContext().getContentResolver().notifyChange(row, null);
			return row;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			// The where clause is ignored. The last path segment is taken as a thread id, and
			// every row of that conversation is deleted.
			return db.delete("sms", "thread_id=?", new String[] {uri.getLastPathSegment()});
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/**
	 * Returns the same activity, so calls can be chained or repeated on one screen.
	 */
	private static loginActivity login(loginActivity a, String phone, String password) {
		((EditText) a.findViewById(R.id.edit_username)).setText(phone);
		((EditText) a.findViewById(R.id.edit_password)).setText(password);
		a.findViewById(R.id.btn_login).performClick();
		return a;
	}

	private static Intent nextStarted(loginActivity a) throws Exception {
		// The screen starts activities from work done after a server reply, so the test waits
		// until an intent is queued and then takes it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static void idle(long ms) {
		// Advances the main looper's clock, which runs every delayed message due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the login screen and lets the splash run out before the user types. */
	private loginActivity start() {
		loginActivity a = Robolectric.buildActivity(loginActivity.class).setup().get();
		// 1500 ms runs the splash to its end.
		idle(1500);
		return a;
	}

	@Test
	public void passwordLoginOpensMainScreen() throws Exception {
		Intent main = nextStarted(login(start(), "13800000002", "Abc123"));
		assertEquals(mainActivity.class.getName(), main.getComponent().getClassName());
		assertFalse(main.getBooleanExtra("bSetPassword", true));
		// "Abc123" was typed, yet the MD5 of "abc123" is sent, so the password is lowercased
		// before hashing.
		assertEquals(MD5.getMD5("abc123"), server.lastField("0101", "password"));
		assertEquals("13800000002", GlobalPrefs.getStringPref("userid", null));
		// A successful login stores the server's socket port and a push interval of 60 in the
		// prefs.
		assertEquals(server.socketPort(), GlobalPrefs.getIntPref("serverport", 0));
		assertEquals(60, GlobalPrefs.getIntPref("Message_Push_TimeTicket", 0));
		// After login the client info, function 0104, is sent for this user.
		waitFor(() -> "13800000002".equals(server.lastField("0104", "userid")));
	}

	@Test
	public void smsCodeFillsPasswordAndLogsIn() throws Exception {
		ProviderInfo info = new ProviderInfo();
		info.authority = "sms";
		// The SMS provider must be registered before the screen is built, so the screen's inbox
		// lookups reach it.
		Robolectric.buildContentProvider(SmsProvider.class).create(info);
		loginActivity a = start();
		Button getPassword = a.findViewById(R.id.btn_getpassword);
		((EditText) a.findViewById(R.id.edit_username)).setText("13800000003");
		getPassword.performClick();
		waitFor(() -> !getPassword.isEnabled());
		idle(2000); // the splash ends meanwhile, with no password to log in by itself
		// The button is disabled and counts down once a second; 2000 ms after the click it reads
		// 58.
		assertEquals("获取验证码(58)", getPassword.getText().toString());
		ContentValues sms = new ContentValues();
		sms.put("thread_id", 7);
		sms.put("read", 0);
		sms.put("body", server.smsText("13800000003"));
		// The message body is the text the server issued for this number. Inserting it notifies
		// the screen, which reads the code into the password field and logs in.
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		Intent main = nextStarted(a);
		assertEquals(server.smsCode("13800000003"), ((EditText) a.findViewById(R.id.edit_password)).getText().toString());
		// Logging in by SMS code tells the main screen to offer setting a password.
		assertTrue(main.getBooleanExtra("bSetPassword", false));
		Cursor inbox = app.getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, null);
		// After reading the code, the screen deletes the message's whole conversation, so the
		// inbox is empty.
		assertEquals(0, inbox.getCount());
		inbox.close();
		// After the full 60 s countdown the button is enabled again and its label has no number.
		idle(60000);
		assertTrue(getPassword.isEnabled());
		assertEquals("获取验证码", getPassword.getText().toString());
	}

	@Test
	public void guestLogsInWithoutCredentials() throws Exception {
		loginActivity a = start();
		a.findViewById(R.id.tv_youke).performClick();
		assertEquals(mainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		// A guest login sends login type 3 with an empty user name, and the server hands back a
		// user id starting with "t".
		assertEquals("3", server.lastField("0101", "logintype"));
		assertEquals("", server.lastField("0101", "username"));
		assertTrue(GlobalPrefs.getStringPref("userid", "").startsWith("t"));
	}

	@Test
	public void rememberedUserLogsInAfterSplash() throws Exception {
		ActivityController<loginActivity> first = Robolectric.buildActivity(loginActivity.class).setup();
		idle(1500);
		View remember = first.get().findViewById(R.id.ll_checkbox);
		// The checkbox row toggles remembering. The first click turns autologin and the box off;
		// the second turns them back on.
		remember.performClick();
		assertFalse(GlobalPrefs.getBoolPref("autologin") || ((CheckBox) first.get().findViewById(R.id.cb_contact)).isChecked());
		remember.performClick();
		assertTrue(GlobalPrefs.getBoolPref("autologin"));
		nextStarted(login(first.get(), "13800000001", "123456"));
		// The first screen is destroyed before the second is built, so the second reads only what
		// was saved.
		first.pause().stop().destroy();
		loginActivity next = Robolectric.buildActivity(loginActivity.class).setup().get();
		// The remembered password is already filled in when the screen is set up; after the splash
		// it logs in without any input.
		assertEquals("123456", ((EditText) next.findViewById(R.id.edit_password)).getText().toString());
		idle(1500);
		assertEquals(mainActivity.class.getName(), nextStarted(next).getComponent().getClassName());
	}

	@Test
	public void newerVersionOffersUpdateAndInstallsIt() throws Exception {
		server.setConfig("apkversion", "9.9");
		// With autoupdate off, a newer server version is offered through a dialog that shows the
		// version note.
		GlobalPrefs.setBoolPref("autoupdate", false);
		loginActivity a = login(start(), "13800000001", "123456");
		waitFor(() -> alertShows("新版本：修复若干问题，提升稳定性"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = nextStarted(a);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Accepting downloads the package to a file named RCMeeting.apk and starts an install view
		// for it; the file's bytes must equal those the server holds.
		assertTrue(install.getData().getPath().endsWith("RCMeeting.apk"));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/update/meeting.apk")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	@Test
	public void updateCancelGoesOnAndAutoUpdateStartsAtOnce() throws Exception {
		server.setConfig("apkversion", "9.9");
		GlobalPrefs.setBoolPref("autoupdate", false);
		loginActivity a = login(start(), "13800000001", "123456");
		waitFor(() -> alertShows("新版本：修复若干问题，提升稳定性"));
		// Declining the update lets the login go on to the main screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(mainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		GlobalPrefs.setBoolPref("autoupdate", true);
		// With autoupdate on, the next login skips the dialog and starts the install view at once.
		assertEquals(Intent.ACTION_VIEW, nextStarted(login(start(), "13800000001", "123456")).getAction());
	}

	@Test
	public void versionPartsCompareAsNumbersAndNoVersionOffersNothing() throws Exception {
		// The installed version is set to 1.9 and the server's to 1.10. Compared part by part as
		// numbers, 10 is greater than 9, so an update is offered; compared as text, "1.10" would
		// sort before "1.9".
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		server.setConfig("apkversion", "1.10");
		GlobalPrefs.setBoolPref("autoupdate", false);
		login(start(), "13800000001", "123456");
		waitFor(() -> alertShows("新版本：修复若干问题，提升稳定性"));
		// With no server version, nothing is offered and the login goes straight to the main
		// screen.
		server.setConfig("apkversion", null);
		assertEquals(mainActivity.class.getName(), nextStarted(login(start(), "13800000001", "123456")).getComponent().getClassName());
	}

	@Test
	public void emptyFieldsRefusedLoginAndServerDown() throws Exception {
		loginActivity a = login(start(), "", "123456");
		// The empty phone number is refused on the screen itself, without waiting for the server.
		assertTrue(alertShows("手机号码不能为空"));
		login(a, "13800000001", " ");
		assertTrue(alertShows("密码不能为空"));
		// A blank password, even one made of a space, is refused before any login request is sent.
		assertNull(server.lastRequest("0101"));
		login(a, "13800000001", "654321");
		waitFor(() -> alertShows("密码错误"));
		server.stop();
		login(a, "13800000001", "123456");
		// With the server stopped, the login fails to connect and no screen is started.
		waitFor(() -> alertShows("连接服务器失败"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
