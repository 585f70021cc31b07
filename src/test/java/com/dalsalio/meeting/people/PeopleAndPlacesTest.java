/*
 * Drives the address-book, attendee and venue screens with Robolectric against the test server,
 * and checks what they show, the intents their buttons start and the rows they insert into the
 * phone's contacts. Address-book tests start at openBook, which logs in and stores meeting 1's
 * state through openMeeting, then builds the list screen and waits for its attendees. Before each
 * test the phone's contacts are made empty, and imports are read back through written, filtered by
 * MIME type. The phone's position comes from two system properties that locateAt sets and
 * forgetLocation clears after each test.
 */
package com.dalsalio.meeting.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.JobTestBase;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.BaiduMapActivity;
import com.dalsalio.meeting.activity.Contact;
import com.dalsalio.meeting.activity.MeetingAddressActivity;
import com.dalsalio.meeting.activity.MeetingAddressList2Activity;
import com.dalsalio.meeting.activity.MeetingAddressListActivity;
import com.dalsalio.meeting.activity.MeetingContactPeopleInfo;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J26 to J28: the address books, an attendee's details, the venue and its route. */
public class PeopleAndPlacesTest extends JobTestBase {
	@Before
	public void emptyPhoneBook() {
		// The phone's contacts hold no number yet.
		shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new BaseCursor() {
			@Override
			public int getCount() {
				return 0;
			}

			@Override
			public void close() {
			}
		});
	}

	@Test
	public void flatAddressBookGroupsTextsAndImports() throws Exception {
		ListView list = openBook(MeetingAddressList2Activity.class);
		Activity activity = (Activity) list.getContext();
		// The address-book request carried meeting 1's id.
		assertEquals("1", server.lastField("0401", "meetingid"));
		activity.findViewById(R.id.btn3).performClick();
		// btn3 opens the group picker.
		AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("单位分组", shadowOf(groups).getTitle());
		shadowOf(groups).clickOnItem(1); // 华信科技有限公司
		// The second group holds 3 of the 8 attendees.
		assertEquals(3, list.getAdapter().getCount());
		((CheckBox) activity.findViewById(R.id.checkall_contact)).setChecked(true);
		// With all checked, the numbers are joined with ';' in list order into one smsto URI.
		activity.findViewById(R.id.btn_send_sms).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000001;13800000002;15000000007", sms.getDataString());
		activity.findViewById(R.id.btn_add_contact).performClick();
		// The import asks first; the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The import finishes off the main thread, so its success dialog is awaited.
		waitFor(() -> "导入通讯录成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Each imported attendee writes a phone_v2 row with its number in data1 and a name row
		// with its name in data2.
		assertEquals("[13800000001, 13800000002, 15000000007]", written("phone_v2", "data1").toString());
		assertEquals("[张伟, 李娜, 赵磊]", written("name", "data2").toString());
	}

	@Test
	public void alphabeticAddressBookSelectsTextsAndImports() throws Exception {
		ListView list = openBook(MeetingAddressListActivity.class);
		Activity activity = (Activity) list.getContext();
		// Position 0 is a header, so position 1 is the first contact and shows its letter C.
		assertEquals("C", ((TextView) list.getChildAt(1).findViewById(R.id.contactitem_catalog)).getText().toString());
		((CheckBox) list.getChildAt(1).findViewById(R.id.cb_contact)).performClick(); // 陈静
		((CheckBox) list.getChildAt(2).findViewById(R.id.cb_contact)).performClick(); // 黄敏
		activity.findViewById(R.id.btn_send_sms).performClick();
		// Only the two checked contacts are texted.
		assertEquals("smsto:13900000005;18600000008", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.btn_add_contact).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "导入通讯录成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals("[13900000005, 18600000008]", written("phone_v2", "data1").toString());
		server.stop(); // the list is kept from the first reply
		// Built with the server stopped, the other book still shows all 8 attendees.
		ListView again = Robolectric.buildActivity(MeetingAddressList2Activity.class).setup().get().findViewById(R.id.lv_address);
		assertEquals(8, again.getAdapter().getCount());
	}

	@Test
	public void filterByNamePinyinAndNumber() throws Exception {
		ListView list = openBook(MeetingAddressList2Activity.class);
		EditText search = ((Activity) list.getContext()).findViewById(R.id.et_search);
		// Mixed case matches a name's pinyin, leaving 1 row.
		search.setText("LiNa");
		assertEquals(1, list.getAdapter().getCount());
		// A number prefix matches 2 attendees.
		search.setText("1390");
		assertEquals(2, list.getAdapter().getCount());
		search.setText("王");
		assertEquals("13800000003", ((Contact) list.getAdapter().getItem(0)).phone);
		search.setText("");
		// Clearing the search restores all 8.
		assertEquals(8, list.getAdapter().getCount());
	}

	@Test
	public void letterIndexJumpsToFirstContactOfLetter() throws Exception {
		ListView list = openBook(MeetingAddressListActivity.class);
		Activity activity = (Activity) list.getContext();
		View sideBar = activity.findViewById(R.id.sideBar);
		// Drawn once so the bar has laid out its letters before it is touched.
		sideBar.draw(new Canvas(Bitmap.createBitmap(sideBar.getWidth(), sideBar.getHeight(), Bitmap.Config.ARGB_8888)));
		// The height, cut to whole pixels by integer division, is split into 26 slots; 11.5 slots
		// down is the middle of slot 11, L. With a height of 520: 520 / 26 = 20, 20 × 11.5 = 230,
		// inside slot 11 (220 to 240).
		float y = sideBar.getHeight() / 26 * 11.5f; // L
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		// Runs the scroll the touch posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getFirstVisiblePosition()); // header, 陈静, 黄敏, 李娜
		// The letter overlay sits in its own window, not in the activity's views.
		TextView overlay = overlay(activity);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals("L", overlay.getText().toString());
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		// Lifting the finger hides the overlay as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		// a search for "a" hides 陈静: L now lands on the header, 黄敏, 李娜 rows that show
		((EditText) activity.findViewById(R.id.et_search)).setText("a");
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// With one row fewer above it, L now lands on position 2.
		assertEquals(2, list.getFirstVisiblePosition());
	}

	@Test
	public void importWithNothingCheckedAsksNothing() throws Exception {
		ListView list = openBook(MeetingAddressList2Activity.class);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((Activity) list.getContext()).findViewById(R.id.btn_add_contact).performClick();
		// With nothing checked, no confirm dialog appears and nothing is written.
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(written("phone_v2", "data1").isEmpty());
	}

	@Test
	public void attendeeDetailsCallTextAndSave() throws Exception {
		ListView list = openBook(MeetingAddressList2Activity.class);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent details = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(MeetingContactPeopleInfo.class.getName(), details.getComponent().getClassName());
		// The details screen gets the attendee's number, name, sex, company, office and mail as
		// separate extras.
		assertEquals("[13800000001, 张伟, 男, 华信科技有限公司, 市场总监, zhangwei@huaxin.example]", List.of(details.getStringExtra("phonenumber"),
				details.getStringExtra("name"), details.getStringExtra("sex"), details.getStringExtra("company"),
				details.getStringExtra("office"), details.getStringExtra("mail")).toString());
		Activity info = Robolectric.buildActivity(MeetingContactPeopleInfo.class, details).setup().get();
		assertEquals("张伟", ((TextView) info.findViewById(R.id.tv_contact_name)).getText().toString());
		info.findViewById(R.id.btn_call_phone).performClick();
		assertEquals("tel:13800000001", shadowOf(info).getNextStartedActivity().getDataString());
		info.findViewById(R.id.btn_send_sms).performClick();
		assertEquals("smsto:13800000001", shadowOf(info).getNextStartedActivity().getDataString());
		info.findViewById(R.id.iv_add_contact).performClick();
		// Saving runs in the background, so the insert is awaited.
		waitFor(() -> !written("phone_v2", "data1").isEmpty());
		// The office is written as an organization row in data4.
		assertEquals("[市场总监]", written("organization", "data4").toString());
	}

	@Test
	public void venuePageRouteMapAndNavigationHandOff() throws Exception {
		// Set before the screens open, since the route and the map centre start from it.
		locateAt("39.9042", "116.4074");
		openMeeting("13800000001", "123456", "1");
		Activity venue = Robolectric.buildActivity(MeetingAddressActivity.class, new Intent().putExtra("title", "会议地点")).setup().get();
		assertEquals(server.baseUrl() + "/pages/address.html", shadowOf((WebView) venue.findViewById(R.id.v_web)).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		venue.findViewById(R.id.btn_send_sms).performClick();
		Intent route = shadowOf(venue).getNextStartedActivity();
		// dLatitude comes from the meeting info; dMeLatitude comes from the properties.
		assertEquals(39.999, route.getDoubleExtra("dLatitude", 0), 1e-9);
		assertEquals(39.9042, route.getDoubleExtra("dMeLatitude", 0), 1e-9);
		Activity map = Robolectric.buildActivity(BaiduMapActivity.class, route).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		MapView mapView = map.findViewById(R.id.mv_mapview);
		assertTrue(mapView.getOverlays().get(0) instanceof RouteOverlay);
		// The map centre is in microdegrees: 39.9042 × 1,000,000 = 39904200.
		assertEquals(39904200, mapView.getMapCenter().getLatitudeE6());
		locateAt("39.9100", "116.4000");
		map.findViewById(R.id.iv_profile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the move and the tap, the map recentres on the new position: 39.9100 × 1,000,000 =
		// 39910000.
		assertEquals(39910000, mapView.getMapCenter().getLatitudeE6());
		// The overlay count stays at 1, so the route overlay is not stacked a second time.
		assertEquals(1, mapView.getOverlays().size());
		// No map app on the phone: it offers to install one and fetches it from the server.
		venue.findViewById(R.id.btn_add_contact).performClick();
		// With no map app on the phone, the navigation button asks whether to install one.
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否安装百度地图", shadowOf(install).getMessage());
		install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// peek leaves the intent in place for the assert below.
		waitFor(() -> shadowOf(venue).peekNextStartedActivity() != null);
		assertTrue(shadowOf(venue).getNextStartedActivity().getData().getPath().endsWith("baidumap.apk"));
	}

	@Test
	public void meetingWithoutCoordinatesHidesRouteControls() throws Exception {
		xmlNode info = openMeeting("13800000001", "123456", "1");
		// With both coordinates cleared and saved, the venue screen hides its route controls.
		info.setText("root:meetingcontent:address:latitude", null);
		info.setText("root:meetingcontent:address:longitude", null);
		MeetingStorage.saveMeetingInfo(info);
		Activity venue = Robolectric.buildActivity(MeetingAddressActivity.class).setup().get();
		assertEquals(View.GONE, venue.findViewById(R.id.ll_control).getVisibility());
	}

	@After
	public void forgetLocation() {
		// Cleared after every test so one test's position never reaches the next.
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	private static void locateAt(String latitude, String longitude) {
		System.setProperty("location.latitude", latitude);
		System.setProperty("location.longitude", longitude);
	}

	/** Meeting 1's address book of that kind, as its attendee 13800000002 opens it. */
	private ListView openBook(Class<? extends Activity> tab) throws Exception {
		openMeeting("13800000002", "Abc123", "1");
		Intent intent = new Intent(app, tab).putExtra("title", "通讯录");
		ListView list = Robolectric.buildActivity(tab, intent).setup().get().findViewById(R.id.lv_address);
		// At least 8, as the count may also include header rows.
		waitFor(() -> list.getAdapter().getCount() >= 8);
		return list;
	}

	/** What opening a meeting leaves behind: its directory, its info (x0202) and the phone-book switch. */
	private xmlNode openMeeting(String phone, String password, String meetingId) {
		xmlNode login = loginAs(phone, password);
		// The install URL from the login reply is what the venue test downloads when the user
		// accepts.
		GlobalPrefs.setStringPref("baiduapkurl", login.getText("root:baiduapk"));
		GlobalPrefs.setStringPref("meetingid", meetingId);
		MeetingStorage.createUserDir();
		MeetingStorage.createMeetingDir();
		xmlNode info = meetingInfo(meetingId);
		MeetingStorage.saveMeetingInfo(info);
		// The phone-book switch is copied from the meeting info into prefs, where the address-book
		// screens read it.
		GlobalPrefs.setStringPref("phonebookswitch", info.getText("root:functswtich:phonebookswitch"));
		return info;
	}

	/** One field of each data row of that kind written into the phone's contacts. */
	private List<String> written(String kind, String field) {
		List<String> values = new ArrayList<>();
		// Keeps only inserts into Data.CONTENT_URI whose mimetype is vnd.android.cursor.item/ plus
		// the kind, in insert order; the list is empty when there are none.
		for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements())
			if (insert.getUri().equals(ContactsContract.Data.CONTENT_URI)
					&& ("vnd.android.cursor.item/" + kind).equals(insert.getContentValues().getAsString("mimetype")))
				values.add(insert.getContentValues().getAsString(field));
		return values;
	}

	private static TextView overlay(Activity activity) {
		// The first TextView added straight to the window manager is the letter overlay; null if
		// none is shown.
		ShadowWindowManagerImpl wm = org.robolectric.shadow.api.Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		for (View view : wm.getViews())
			if (view instanceof TextView)
				return (TextView) view;
		return null;
	}
}
