/*
 * Checks the meeting's tab host, built from the menu in the cached meeting info, and the five-tab
 * bottom host, both under Robolectric. Helpers from TabsTestBase log in and save meeting 1, and
 * start builds a MeetingTabActivity from an intent. Tests choose tabs by click, by index, by swipe
 * or by an intent extra, then check which activity the host shows, what it started and the
 * preferences it set.
 */
package com.dalsalio.meeting.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.*;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J17: the meeting's tab host built from the menu of the meeting info, and the bottom-tab host. */
public class MeetingTabTest extends TabsTestBase {
	@Test
	public void tabHostBuildsTabsFromMeetingMenu() throws Exception {
		openMeeting("13800000001", "123456");
		MeetingTabActivity tabs = start(new Intent());
		// The tabs are built after the meeting-info request 0202 returns, so the test polls for
		// the first tab.
		waitFor(() -> tabs.getTabWidget().getChildCount() > 0);
		assertEquals("1", server.lastField("0202", "meetingid"));
		assertEquals(14, tabs.getTabWidget().getChildCount());
		assertEquals("2025移动互联网创新大会", ((TextView) tabs.findViewById(R.id.tv_titlebar)).getText().toString());
		assertTrue(tabs.getCurrentActivity() instanceof MeetingIndexActivity);
		tabs.findViewById(R.id.iv_profile).performClick();
		assertEquals(MeetingPersonalCenterActivity.class.getName(), next(tabs).getComponent().getClassName());

		// Selecting tab 9 shows its marker image, hides the one on tab 0 and stores the tab's
		// title as menutitle.
		head(tabs, 9).performClick();
		assertEquals(View.VISIBLE, head(tabs, 9).findViewById(R.id.iv_image).getVisibility());
		assertEquals(View.INVISIBLE, head(tabs, 0).findViewById(R.id.iv_image).getVisibility());
		assertEquals("会议微博", GlobalPrefs.getStringPref("menutitle", null));
		// On the weibo tab the profile button opens the compose screen with function number 901.
		tabs.findViewById(R.id.iv_profile).performClick();
		Intent compose = next(tabs);
		assertEquals(MeetingSendWeiboActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals(901, compose.getIntExtra("functionno", 0));
	}

	@Test
	public void menuTypesChooseTheirScreens() throws Exception {
		openMeeting("13800000002", "Abc123");
		xmlNode info = meetingInfo("1");
		// Phonebook type 1 changes which screen the phonebook menu entry opens.
		info.setText("root:functswtich:phonebooktype", "1");
		MeetingStorage.saveMeetingInfo(info);
		MeetingTabActivity tabs = start(new Intent());
		// 21 with phonebooktype 1 and 22 for an attendee (usertype 1); the stand-in also sends 99
		Class<?>[] screens = {MeetingIndexActivity.class, MeetingAgendaActivity.class, MeetingAddressActivity.class,
				MeetingContactActivity.class, MeetingNewsListActivity.class, MeetingNoticeListActivity.class,
				MeetingDownloadListActivity.class, MeetingOrganizationActivity.class, HistryMeetingActivity.class,
				MeetingWeiboActivity.class, MeetingAddressListActivity.class, RegistrationAActivity.class,
				MeetingAddressListActivity.class, CustomWebActivity.class};
		// The tab count matches the list, and each index is checked against the activity it shows.
		assertEquals(screens.length, tabs.getTabWidget().getChildCount());
		for (int i = 0; i < screens.length; i++) {
			tabs.getTabHost().setCurrentTab(i);
			assertEquals(screens[i], tabs.getCurrentActivity().getClass());
		}
	}

	@Test
	public void swipeWrapsAtEndsAndTipShowsOncePerVersion() throws Exception {
		saveMeeting();
		MeetingTabActivity tabs = start(new Intent());
		// The swipe tip is started on the first open only.
		assertEquals(SlideTipActivity.class.getName(), next(tabs).getComponent().getClassName());
		// Swiping right from the first tab wraps to the last, tab 13; swiping left from there
		// wraps back to 0.
		swipe(tabs, 20, 300);
		assertEquals(13, tabs.getTabHost().getCurrentTab());
		swipe(tabs, 300, 20);
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		// A second open starts nothing, so the tip is not shown again.
		assertNull(next(start(new Intent())));
	}

	@Test
	public void notificationOpensItsTab() throws Exception {
		saveMeeting();
		// activityType 20 in the intent opens the weibo tab directly.
		assertTrue(start(new Intent().putExtra("activityType", 20)).getCurrentActivity() instanceof MeetingWeiboActivity);
	}

	@Test
	public void bottomTabHostShowsFiveTabsAndFlings() throws Exception {
		saveMeeting();
		MeetingBottomActivity bottom = Robolectric.buildActivity(MeetingBottomActivity.class,
				new Intent().putExtra("title", "会议").putExtra("currentTab", "2")).setup().get();
		assertEquals(5, bottom.getTabWidget().getChildCount());
		assertTrue(bottom.getCurrentActivity() instanceof MeetingOrganizationActivity);
		// An unselected tab has no background; it gets one once clicked.
		assertNull(bottom.getTabWidget().getChildAt(0).getBackground());
		bottom.getTabWidget().getChildAt(0).performClick();
		// the meeting info gives the agenda and contact tabs as web pages
		assertEquals(server.baseUrl() + "/pages/agenda.html", webTab(bottom));
		assertNotNull(bottom.getTabWidget().getChildAt(0).getBackground());
		// A drag from x 20 to 300 in the middle of the screen moves from the agenda page to the
		// contact page.
		float y = bottom.getWindow().getDecorView().getHeight() / 2f;
		bottom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
		bottom.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, y, 0));
		bottom.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, y, 0));
		assertEquals(server.baseUrl() + "/pages/contact.html", webTab(bottom));
	}

	private static String webTab(MeetingBottomActivity bottom) {
		// Reads the URL last loaded by the web view of the current web tab.
		return shadowOf((WebView) ((webTabActivity) bottom.getCurrentActivity()).findViewById(R.id.v_web)).getLastLoadedUrl();
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static View head(MeetingTabActivity tabs, int i) {
		return tabs.getTabWidget().getChildAt(i);
	}

	private static void swipe(MeetingTabActivity tabs, float fromX, float toX) {
		// Only DOWN and UP are sent, 50 ms apart, at three quarters of the screen height.
		float y = tabs.getWindow().getDecorView().getHeight() * 3 / 4f;
		tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
		tabs.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, y, 0));
	}
}
