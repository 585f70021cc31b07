/*
 * Drives the meeting tabs under Robolectric and checks the organisation list, the meeting history
 * and the profile screen against the test server's data. The history screen is built once before
 * saveMeeting stores the meeting info, and is expected to have no adapter at that point. After the
 * info is saved, start() opens the tabs. Tab 7 shows the organisation list and tab 8 the history
 * list. A tap in either list is expected to start an ACTION_VIEW intent for a page on the test
 * server, which opened() takes from the tab activity's queue of started intents.
 */
package com.dalsalio.meeting.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.HistryMeetingActivity;
import com.dalsalio.meeting.activity.MeetingProfileActivity;
import com.dalsalio.meeting.activity.MeetingTabActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J19: organization groups and their links, meeting history, the meeting profile text. */
public class OrganizationTest extends TabsTestBase {
	@Test
	public void organizationHistoryAndProfileShowTheMeetingInfo() throws Exception {
		openMeeting("13800000001", "123456"); // its info not stored yet: the history is empty
		// setup() takes the screen through create, start, postCreate, resume and visible, so the
		// list is in the state it would have on screen.
		Activity empty = Robolectric.buildActivity(HistryMeetingActivity.class, new Intent()).setup().get();
		assertNull(((ListView) empty.findViewById(R.id.ls_meetings)).getAdapter());
		saveMeeting();
		MeetingTabActivity tabs = start(new Intent());
		shadowOf((Activity) tabs).getNextStartedActivity(); // the slide tip

		tabs.getTabHost().setCurrentTab(7);
		// Each child is checked for both a group header view and a link row view and is added to
		// whichever list matches, so both lists stay in screen order.
		ViewGroup list = tabs.getCurrentActivity().findViewById(R.id.ll_meeting_organization_list);
		List<String> groups = new ArrayList<>(), rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView group = list.getChildAt(i).findViewById(R.id.tv_organization_type);
			TextView row = list.getChildAt(i).findViewById(R.id.tv_organization_text);
			if (group != null)
				groups.add(group.getText().toString());
			if (row != null)
				rows.add(row.getText().toString());
		}
		assertEquals(List.of("主办单位", "承办单位", "协办单位", "赞助单位"), groups);
		assertEquals(List.of("中国移动互联网协会", "北京市科学技术委员会", "中关村管委会", "东方会展集团", "华信科技有限公司", "远航软件股份公司"), rows);
		// Child 1, the first row under the first header, is expected to have a link row and to
		// open that organisation's page.
		list.getChildAt(1).findViewById(R.id.tv_organization_text).performClick();
		assertEquals(server.baseUrl() + "/pages/org.html", opened(tabs));

		tabs.getTabHost().setCurrentTab(8);
		ListView history = tabs.getCurrentActivity().findViewById(R.id.ls_meetings);
		// Calling getView with no recycled view builds row 1 straight from the adapter, so the
		// test does not depend on the ListView having been laid out.
		View row = history.getAdapter().getView(1, null, history);
		assertEquals("2023移动互联网创新大会", ((TextView) row.findViewById(R.id.tv_histry_meeting_title)).getText().toString());
		// Hands position 1 and id 0 to the list's item click listener, which is the same row whose
		// title was checked above.
		history.performItemClick(row, 1, 0);
		assertEquals(server.baseUrl() + "/pages/history.html", opened(tabs));

		Activity profile = Robolectric.buildActivity(MeetingProfileActivity.class, new Intent()).setup().get();
		assertEquals("大会汇聚移动互联网企业与专家，展示创新成果，交流产业趋势。",
				((TextView) profile.findViewById(R.id.tv_meeting_text)).getText().toString());
	}

	/**
	 * Takes the next intent this activity started, checks that it is a view intent and returns its
	 * URI for comparison with the expected server page.
	 */
	private static String opened(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
