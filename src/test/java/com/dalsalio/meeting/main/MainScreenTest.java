/*
 * Robolectric tests of the main screen after login: the meeting list and its cache, opening a
 * meeting from a row or an ad, weather by location, the side menu, a session the server refuses,
 * and the push poll with the chain of screens a notification tap starts. login builds the session
 * state that a login reply leaves. open then builds the main screen as the login screen would and
 * drops the intents that a first run starts. Location comes from system properties that each test
 * may set, and stopPush clears them along with the push service after every test.
 */
package com.dalsalio.meeting.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.meeting.JobTestBase;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.GuideViewActivity;
import com.dalsalio.meeting.activity.MeetingTabActivity;
import com.dalsalio.meeting.activity.RecommendAppActivity;
import com.dalsalio.meeting.activity.loginActivity;
import com.dalsalio.meeting.activity.mainActivity;
import com.dalsalio.meeting.activity.settingActivity;
import com.dalsalio.meeting.application.meetingApplication;
import com.dalsalio.meeting.service.PushNotifier;
import com.dalsalio.meeting.service.ServiceAction;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J7 to J11: the main screen after login, and the push service. */
public class MainScreenTest extends JobTestBase {
	@After
	public void stopPush() {
		((meetingApplication) app).stopPushService();
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
		System.clearProperty("location.city");
	}

	/** The session that the login reply leaves (prefs, user dir, ad list). */
	private void login(String phone, String password) {
		// Stores the head image from the login reply and creates the user directory, as the login
		// screen would after a successful login.
		MeetingStorage.saveHeadImg(loginAs(phone, password).getXmlNode("root:img"));
		MeetingStorage.createUserDir();
	}

	/** The main screen as loginActivity.startMainActivity starts it. */
	private mainActivity open() {
		Intent intent = new Intent(app, mainActivity.class).putExtra("bSetPassword", false);
		mainActivity main = Robolectric.buildActivity(mainActivity.class, intent).setup().get();
		shadowOf(main).clearNextStartedActivities(); // the guide and gesture lock of a first run
		return main;
	}

	private mainActivity startMain(String phone, String password) {
		login(phone, password);
		return open();
	}

	private static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String next(Activity activity) {
		return started(activity).getComponent().getClassName();
	}

	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(ListView list, int position) {
		// The row view comes from the adapter itself, so click handlers that read the view see
		// real row content.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void meetingListIsFetchedAndCached() throws Exception {
		ListView list = startMain("13800000001", "123456").findViewById(R.id.ls_meetings);
		// The list's adapter is set only once the meeting list reply has arrived.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2025移动互联网创新大会", text(row, R.id.meeting_title));
		assertEquals("北京国际会议中心", text(row, R.id.meeting_address));
		assertEquals("8人", text(row, R.id.meeting_usercount));
		ImageView icon = row.findViewById(R.id.meeting_icon); // loaded from its url
		// The row icon first shows the downloading drawable, and the test waits until it has been
		// replaced.
		waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.img_downloading);

		// the next screen shows the cached list at once, with no request
		assertEquals(2, ((ListView) open().findViewById(R.id.ls_meetings)).getAdapter().getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rowOrAdOpensTheMeeting() throws Exception {
		mainActivity main = startMain("13800000001", "123456");
		ListView list = main.findViewById(R.id.ls_meetings);
		waitFor(() -> list.getAdapter() != null);
		click(list, 1);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(MeetingTabActivity.class.getName(), next(main));
		// Opening meeting 2 sends function 0202 with the meeting id and the logged-in user.
		assertEquals("2", server.lastField("0202", "meetingid"));
		assertEquals("13800000001", server.lastField("0202", "userid"));

		View ad = ((ViewGroup) main.findViewById(R.id.guidePages)).getChildAt(0);
		ad.performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(MeetingTabActivity.class.getName(), next(main));
		// The first ad opens meeting 1.
		assertEquals("1", server.lastField("0202", "meetingid"));
		// now cached: it opens at once, without a request
		ad.performClick();
		assertEquals(MeetingTabActivity.class.getName(), next(main));
	}

	@Test
	public void storedMeetingOpensUnderItsOwnRole() throws Exception {
		// User 13800000002 has their own meeting 1, while meeting 2 is public.
		mainActivity main = startMain("13800000002", "Abc123");
		ListView list = main.findViewById(R.id.ls_meetings);
		waitFor(() -> list.getAdapter() != null);
		String guest = GlobalPrefs.getStringPref("tmpuserid", null);
		for (int row : new int[] {1, 0}) { // the public meeting 2 as a temporary user, then the own meeting 1
			click(list, row);
			waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
			assertEquals(MeetingTabActivity.class.getName(), next(main));
		}
		// The last request, for meeting 1, went out under the user's own id.
		assertEquals("13800000002", server.lastField("0202", "userid"));
		click(list, 1); // stored now: it opens at once, as the temporary user again
		assertEquals(MeetingTabActivity.class.getName(), next(main));
		// Reopening meeting 2 from storage switches the session user back to the temporary user id
		// saved earlier.
		assertEquals(guest, GlobalPrefs.getStringPref("userid", null));
	}

	@Test
	public void weatherOfTheReportedCity() throws Exception {
		System.setProperty("location.latitude", "31.23");
		System.setProperty("location.longitude", "121.47");
		System.setProperty("location.city", "上海市");
		View screen = startMain("13800000001", "123456").getWindow().getDecorView();
		waitFor(() -> text(screen, R.id.tv_weather_city).length() > 0);
		// The reported city "上海市" is shown without its final character, and the temperature range
		// and cloudy icon come from the weather reply.
		assertEquals("上海", text(screen, R.id.tv_weather_city));
		assertEquals("5～12℃", text(screen, R.id.tv_weather_temp));
		ImageView icon = screen.findViewById(R.id.iv_weather_image);
		assertEquals(R.drawable.weather_cloudy, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void noWeatherWithoutALocation() throws Exception {
		View screen = startMain("13800000001", "123456").getWindow().getDecorView();
		// Twenty seconds pass with no location properties, and the city label stays empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals("", text(screen, R.id.tv_weather_city));
	}

	@Test
	public void staleSessionSendsTheUserBackToLogin() throws Exception {
		login("13800000001", "123456");
		// The stored token is replaced with one the server does not know, so the main screen's
		// first request is refused with an alert.
		GlobalPrefs.setStringPref("token", "stale");
		mainActivity main = open();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Confirming the alert sends the user to the login screen with autologin off and finishes
		// the main screen.
		ok();
		Intent login = started(main);
		assertEquals(loginActivity.class.getName(), login.getComponent().getClassName());
		assertFalse(login.getBooleanExtra("bAutoLogin", true));
		assertTrue(main.isFinishing());
	}

	@Test
	public void sideMenu() throws Exception {
		mainActivity main = startMain("13800000001", "123456");
		main.findViewById(R.id.iv_set).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The menu slides open over one second; when it is open, the right panel starts where the
		// left panel ends.
		assertEquals(main.findViewById(R.id.layout_left).getWidth(), main.findViewById(R.id.layout_right).getLeft());

		ListView menu = main.findViewById(R.id.lv_set);
		click(menu, 0);
		assertEquals(settingActivity.class.getName(), next(main));
		click(menu, 1);
		assertEquals(GuideViewActivity.class.getName(), next(main));
		click(menu, 2);
		// When the stored server version is not newer, the update entry reports the version is
		// current.
		assertEquals("当前版本已经是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		GlobalPrefs.setStringPref("LastVersionInServer", "9.9");
		GlobalPrefs.setStringPref("serverupdateip", server.baseUrl() + "/RCMeeting.apk");
		click(menu, 2);
		// With a newer stored version and an update URL, the same entry asks whether to upgrade.
		assertEquals("是否升级程序", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(menu, 4);
		assertEquals(RecommendAppActivity.class.getName(), next(main));
		click(menu, 5);
		// The exit entry asks for confirmation; confirming finishes the screen and stops the push
		// service.
		ok();
		assertTrue(main.isFinishing());
		assertEquals(1, shadowOf(main).getResultCode()); // loginActivity finishes too
		assertEquals(ServiceAction.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		mainActivity other = open();
		// Entry 3 finishes the screen with result 0.
		click((ListView) other.findViewById(R.id.lv_set), 3);
		assertTrue(other.isFinishing());
		assertEquals(0, shadowOf(other).getResultCode()); // back at the login screen
	}

	@Test
	public void pushPollNotifiesAndATapOpensTheItem() throws Exception {
		// Logs in a second user whose token is used below to post a news comment.
		String token = loginAs("13800000001", "123456").getText("root:token"); // a fellow attendee
		startMain("13800000002", "Abc123");
		// Opening the main screen starts the push service.
		assertEquals(ServiceAction.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The test server gets one new invitation, one news item, one notice and one comment on
		// news 2, for the poll to find.
		server.invite("2", "13800000002");
		server.publish("1", "news", "新闻", "正文");
		server.publish("1", "notice", "通知", "正文");
		server.exchange("<root><functionno>0603</functionno><newsid>2</newsid><userid>13800000001</userid><token>" + token
				+ "</token><meetingid>1</meetingid><content>好</content></root>");

		new PushNotifier().checkServer(app); // one heartbeat's poll
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		String[] titles = {"您有新的会议", "您有新的会议新闻", "您有新的会议通知", "您有新的新闻评论"};
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], shadowOf(posted.get(i)).getContentTitle());
		// One poll posts four notifications, in the order meeting, news, notice and news comment.
		assertEquals(4, posted.size());
		assertEquals("2", shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("meetingid"));
		// (Robolectric keeps the one Intent that PushNotifier fills per meeting, so only the last is as sent)
		Intent tap = shadowOf(posted.get(3).contentIntent).getSavedIntent();
		assertEquals(loginActivity.class.getName(), tap.getComponent().getClassName());

		// The tap opens the login screen, which forwards to the main screen, which forwards to the
		// meeting tab.
		Intent toMain = started(Robolectric.buildActivity(loginActivity.class, tap).setup().get());
		assertEquals(mainActivity.class.getName(), toMain.getComponent().getClassName());
		Intent toTab = started(Robolectric.buildActivity(mainActivity.class, toMain).setup().get());
		assertEquals(MeetingTabActivity.class.getName(), toTab.getComponent().getClassName());
		// The tab is started with activityType 21, with meeting 1 stored as current and news 2 as
		// the item to open.
		assertEquals(21, toTab.getIntExtra("activityType", 0));
		assertEquals("1", GlobalPrefs.getStringPref("meetingid", null));
		assertEquals("2", MeetingStorage.get("AutoGotoAcitivyItemID")); // the commented news
	}
}
