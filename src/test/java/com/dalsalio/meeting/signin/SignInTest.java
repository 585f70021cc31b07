/*
 * Covers the personal centre's profile edits, an attendee's own sign-in and the organiser's
 * sign-in desk, each driven through Robolectric against the server held by JobTestBase. enter sets
 * up a logged-in user in meeting 1 with the meeting info cached, and the other screens read that
 * cache. openDesk and openList walk from the day list to the desk and then to the attendee list,
 * keeping each request intent in a field so results can be passed back up the chain by hand.
 * Checks read the last alert still showing through dialog and msg, and the fields the server last
 * received for a function number.
 */
package com.dalsalio.meeting.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalsalio.meeting.JobTestBase;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.MeetingPersonalCenterActivity;
import com.dalsalio.meeting.activity.MeetingUpdateProfileActivity;
import com.dalsalio.meeting.activity.RegistrationAActivity;
import com.dalsalio.meeting.activity.RegistrationBAAActivity;
import com.dalsalio.meeting.activity.RegistrationBAActivity;
import com.dalsalio.meeting.activity.RegistrationBActivity;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;
import com.dalsalio.meeting.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J29 personal centre, J30 own sign-in, J31 sign-in desk, against the server stand-in. */
public class SignInTest extends JobTestBase {
	/** Logs in and enters meeting 1 as mainActivity does (its info cached from x0202). */
	private void enter(String phone, String password) {
		loginAs(phone, password);
		GlobalPrefs.setStringPref("meetingid", "1");
		// The user directory is created before the meeting directory, and the meeting info is
		// saved into that directory.
		MeetingStorage.createUserDir();
		MeetingStorage.createMeetingDir();
		MeetingStorage.saveMeetingInfo(meetingInfo("1"));
	}

	/** The latest dialog still showing, progress dialogs aside. */
	private static AlertDialog dialog() {
		// Scans every dialog shown so far and keeps the last alert still showing, skipping
		// progress dialogs; it returns null when none is showing.
		AlertDialog last = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing())
				last = (AlertDialog) d;
		return last;
	}

	private static String msg() {
		// Gives an empty string when no dialog is showing, so waitFor conditions can poll it
		// without a NullPointerException.
		return dialog() == null ? "" : String.valueOf(shadowOf(dialog()).getMessage());
	}

	private static void press(int button) {
		// Throws a NullPointerException if no alert is showing.
		dialog().getButton(button).performClick();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Looks through the window's decor view, so views anywhere in the window are found.
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Opens the editor for one profile row, types the value and saves; it returns the editor so
	 * the caller can wait for it to finish or read its alert.
	 */
	private MeetingUpdateProfileActivity editProfile(MeetingPersonalCenterActivity centre, int row, String value) {
		centre.findViewById(row).performClick();
		Intent intent = shadowOf(centre).getNextStartedActivity();
		MeetingUpdateProfileActivity edit = Robolectric.buildActivity(MeetingUpdateProfileActivity.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.et_updatecoment)).setText(value);
		edit.findViewById(R.id.btn_save_profile).performClick();
		return edit;
	}

	@Test
	public void personalCentreShowsAndChangesEachField() throws Exception {
		enter("13800000001", "123456");
		ActivityController<MeetingPersonalCenterActivity> ctl = Robolectric.buildActivity(MeetingPersonalCenterActivity.class).setup();
		MeetingPersonalCenterActivity centre = ctl.get();
		waitFor(() -> "张伟".equals(text(centre, R.id.tv_username)));
		assertEquals("男", text(centre, R.id.tv_usersex));
		centre.findViewById(R.id.ll_update_usersex).performClick();
		dialog().findViewById(R.id.ll_male).performClick(); // the 女 row
		waitFor(() -> "保存成功".equals(msg()));
		// Choosing the 女 row sends sex 2 to the server.
		assertEquals("2", server.lastField("0502", "sex"));
		MeetingUpdateProfileActivity edit = editProfile(centre, R.id.ll_useroffice, "总监");
		waitFor(edit::isFinishing);
		assertEquals("总监", server.lastField("0502", "useroffice"));
		// Saving the office sends an empty sex field.
		assertEquals("", server.lastField("0502", "sex"));
		// Pausing and resuming makes the centre show the saved office and sex.
		ctl.pause().resume();
		assertEquals("总监", text(centre, R.id.tv_useroffice));
		assertEquals("女", text(centre, R.id.tv_usersex));
	}

	@Test
	public void profileFieldFailingItsCheckIsNotSent() throws Exception {
		enter("13800000001", "123456");
		MeetingPersonalCenterActivity centre = Robolectric.buildActivity(MeetingPersonalCenterActivity.class).setup().get();
		waitFor(() -> "张伟".equals(text(centre, R.id.tv_username)));
		editProfile(centre, R.id.ll_usermail, "zhang.wei@");
		assertEquals("请输入正确的邮箱", msg());
		// Twenty-one characters, one over the limit.
		editProfile(centre, R.id.ll_useroffice, "一二三四五六七八九十一二三四五六七八九十一");
		assertEquals("字数控制在20个字符以内", msg());
		// Neither refused value sent a profile request.
		assertNull(server.lastRequest("0502"));
	}

	@Test
	public void attendeeSeesOwnCodeAndRecordsAndSignsInByLocation() throws Exception {
		enter("13800000002", "Abc123");
		RegistrationAActivity a = Robolectric.buildActivity(RegistrationAActivity.class,
				new Intent().putExtra("title", "签到")).setup().get();
		assertEquals("QR1002", text(a, R.id.tv11));
		assertNotNull(((ImageView) a.findViewById(R.id.iv11)).getDrawable());
		LinearLayout records = a.findViewById(R.id.ll31);
		// The sign-in records load asynchronously; the first is signed in and the second is not.
		waitFor(() -> records.getChildCount() == 3);
		assertEquals("已签到", text(records.getChildAt(0), R.id.textview2));
		assertEquals("未签到", text(records.getChildAt(1), R.id.textview2));
		// The location is taken from these system properties, as the latitude sent to the server
		// shows; the finally block clears them so no later test sees them.
		System.setProperty("location.latitude", "39.9991");
		System.setProperty("location.longitude", "116.3921");
		try {
			a.findViewById(R.id.bt21).performClick();
			// The positive button confirms the sign-in before it is sent.
			press(DialogInterface.BUTTON_POSITIVE);
			waitFor(() -> "签到成功".equals(msg()));
		} finally {
			System.clearProperty("location.latitude");
			System.clearProperty("location.longitude");
		}
		assertEquals("39.9991", server.lastField("1105", "latitude"));
	}

	/**
	 * Kept between steps so the desk's and the list's results can be sent back to the screen that
	 * started them.
	 */
	private RegistrationBActivity days;
	private Intent deskIntent, listIntent;

	/** The organiser's day list (x1101) and the desk of today (day 2). */
	private RegistrationBAActivity openDesk() throws Exception {
		enter("13800000001", "123456");
		days = Robolectric.buildActivity(RegistrationBActivity.class, new Intent().putExtra("title", "签到")).setup().get();
		LinearLayout rows = days.findViewById(R.id.ll31);
		waitFor(() -> rows.getChildCount() == 3);
		// Row 1 of the day list is today.
		assertEquals(LocalDate.now().toString(), text(rows.getChildAt(1), R.id.textview1));
		rows.getChildAt(1).performClick();
		deskIntent = shadowOf(days).getNextStartedActivity();
		return Robolectric.buildActivity(RegistrationBAActivity.class, deskIntent).setup().get();
	}

	/** The attendee list of the desk through one of its two buttons, once loaded (x1106). */
	private ListView openList(RegistrationBAActivity desk, int button, int rows) throws Exception {
		desk.findViewById(button).performClick();
		listIntent = shadowOf(desk).getNextStartedActivity();
		// The list sits in RegistrationBAAActivity, the screen started by the desk button.
		ListView list = Robolectric.buildActivity(RegistrationBAAActivity.class, listIntent).setup().get().findViewById(R.id.lv_address);
		waitFor(() -> list.getAdapter().getCount() == rows);
		return list;
	}

	private static String row(ListView list, int i, int id) {
		return text(list.getAdapter().getView(i, null, list), id);
	}

	/** A 640x480 NV21 camera frame with the QR code of the text in its luminance plane. */
	private static byte[] frame(String text) throws Exception {
		// NV21 holds a full-size luminance plane followed by half as many bytes of colour, so 640
		// * 480 * 3 / 2 is 460800 bytes.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		// Every byte starts white, so the code's quiet zone and the colour bytes are all 255.
		Arrays.fill(nv21, (byte) 255);
		for (int y = 0; y < 400; y++)
			for (int x = 0; x < 400; x++)
				if (qr.get(x, y))
					nv21[(y + 40) * 640 + x + 120] = 0;
		return nv21;
	}

	@Test
	public void organiserSignsInAtTheDeskByScannedCodeAndFromTheList() throws Exception {
		RegistrationBAActivity desk = openDesk();
		assertEquals("1人已签到", text(desk, R.id.textview21));
		assertEquals("7人未签到", text(desk, R.id.textview22));
		desk.findViewById(R.id.btn12).performClick();
		Intent scan = shadowOf(desk).getNextStartedActivity();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// Feeding the frame to the camera's preview callback plays the part of a scan.
		shadowOf((Camera) ReflectionHelpers.getField(capture, "camera")).invokePreviewCallback(frame("QR1002"));
		// The capture screen's result is handed to the desk with the same request intent.
		shadowOf(desk).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		// The desk first asks to confirm with the attendee's name before signing in.
		waitFor(() -> msg().startsWith("李娜"));
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "签到成功".equals(msg()));
		assertEquals("QR1002", server.lastField("1103", "qrcodeid"));
		// btn11 refreshes the desk counts from the server.
		desk.findViewById(R.id.btn11).performClick();
		waitFor(() -> "2人已签到".equals(text(desk, R.id.textview21)));
		// btn13 opens the list, here with eight attendees.
		ListView list = openList(desk, R.id.btn13, 8);
		assertEquals("陈静", row(list, 0, R.id.tv1));
		list.performItemClick(null, 0, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "操作成功".equals(msg()));
		assertEquals("已签到", row(list, 0, R.id.tv6));
		Activity people = (Activity) list.getContext();
		// Passing the list's result to the desk makes it count again, now 3 signed in.
		shadowOf(desk).receiveResult(listIntent, shadowOf(people).getResultCode(), null);
		waitFor(() -> "3人已签到".equals(text(desk, R.id.textview21)));
		// Passing the desk's result to the day list updates today's count.
		shadowOf(days).receiveResult(deskIntent, shadowOf(desk).getResultCode(), null);
		LinearLayout rows = days.findViewById(R.id.ll31);
		waitFor(() -> "3".equals(text(rows.getChildAt(1), R.id.textview2)));
	}

	@Test
	public void typedCodeThatMatchesNobodyIsReported() throws Exception {
		RegistrationBAActivity desk = openDesk();
		desk.findViewById(R.id.iv_profile).performClick();
		((EditText) shadowOf(dialog()).getView()).setText("QR9999");
		press(DialogInterface.BUTTON_POSITIVE);
		// An unknown code is reported rather than signed in.
		waitFor(() -> "未找到该参会人员".equals(msg()));
	}

	@Test
	public void attendeeListSearchesIndexesAndFiltersBySignedState() throws Exception {
		RegistrationBAActivity desk = openDesk();
		server.invite("1", "18600000009"); // 周杰: the server lists 赵磊, 黄敏, 周杰, then 张伟, who signed in
		ListView list = openList(desk, R.id.btn13, 9);
		Activity people = (Activity) list.getContext();
		EditText search = people.findViewById(R.id.et_search);
		// "li" matches by pinyin and leaves two rows; "1390" matches by phone number.
		search.setText("li");
		assertEquals(2, list.getAdapter().getCount());
		search.setText("李");
		assertEquals("李娜", row(list, 0, R.id.tv1));
		search.setText("1390");
		assertEquals(2, list.getAdapter().getCount());
		search.setText("");
		assertEquals(9, list.getAdapter().getCount());
		View bar = people.findViewById(R.id.sideBar);
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888))); // as shown
		// Band 11 of 26 is L; touching it shows the letter in positionView.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 26 * 11 + 1, 0));
		assertEquals("L", ((TextView) ReflectionHelpers.getField(people, "positionView")).getText().toString());
		// The jump to the letter is posted, so 100 ms of looper time is needed before the first
		// visible row changes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(2, list.getFirstVisiblePosition()); // 李娜, after 陈静 and 黄敏
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 26 * 25 + 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(6, list.getFirstVisiblePosition()); // 张伟, the first Z
		search.setText("ng"); // hides 李娜, 赵磊 and 周杰
		// Band 22 is W; with the filter on, the first visible row is found from the list rather
		// than by position.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 26 * 22 + 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("王芳", row(list, list.getFirstVisiblePosition(), R.id.tv1)); // W
		search.setText("");
		people.findViewById(R.id.ll_menu1).performClick();
		((RadioButton) people.findViewById(R.id.menu1_rb2)).setChecked(true);
		people.findViewById(R.id.menu1_btn1).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("1", server.lastField("1106", "type"));
		assertEquals("张伟", row(list, 0, R.id.tv1));
	}

	@Test
	public void allSignedInThenAllSignedOut() throws Exception {
		// btn21 opens the same list with seven rows.
		ListView list = openList(openDesk(), R.id.btn21, 7);
		Activity people = (Activity) list.getContext();
		// Signs everyone in, then cancels everyone's sign-in, from the second menu.
		for (int rb : new int[] {R.id.menu2_rb1, R.id.menu2_rb2}) {
			people.findViewById(R.id.ll_menu2).performClick();
			((RadioButton) people.findViewById(rb)).setChecked(true);
			people.findViewById(R.id.menu2_btn1).performClick();
			assertEquals(rb == R.id.menu2_rb1 ? "签到全部用户" : "取消全部用户签到", msg());
			// The first press confirms the action, the second closes the success message.
			press(DialogInterface.BUTTON_POSITIVE);
			waitFor(() -> "操作成功".equals(msg()));
			press(DialogInterface.BUTTON_POSITIVE);
			// After signing all in the list shows no rows, after cancelling it shows all eight.
			waitFor(() -> list.getAdapter().getCount() == (rb == R.id.menu2_rb1 ? 0 : 8));
		}
		// The last request, the cancel, is type 0.
		assertEquals("0", server.lastField("1107", "type"));
	}
}
