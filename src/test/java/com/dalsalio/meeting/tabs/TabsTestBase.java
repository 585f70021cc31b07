/*
 * Base class for the tab tests. openMeeting and saveMeeting put the login, the meeting prefs, the
 * storage folders and the saved meeting info in place, and the tests call them before start(). The
 * shadows listed in @Config let the framework's own tab code run. TabHost asks
 * LocalActivityManager for each tab's content, and Children answers by building that tab's
 * activity through Robolectric the first time and reusing it afterwards. getCurrentActivity
 * returns whichever tab was started last, so a test switches tabs with setCurrentTab and then
 * reads that activity.
 */
package com.dalsalio.meeting.tabs;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import com.dalsalio.meeting.JobTestBase;
import com.dalsalio.meeting.activity.MeetingTabActivity;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's shadows fake TabActivity, ActivityGroup and TabHost (a plain new TabHost, no tab
 * activities): the empty shadows below let the framework's tab code run. Only a tab activity's
 * start, which needs the system, goes through Robolectric (created, resumed, parent set).
 */
@Config(shadows = {TabsTestBase.Group.class, TabsTestBase.Tabs.class, TabsTestBase.Host.class, TabsTestBase.Spec.class,
		TabsTestBase.Children.class})
public abstract class TabsTestBase extends JobTestBase {
	/** Logs in and selects meeting 1, as the meeting list does before it opens the tabs. */
	protected void openMeeting(String phone, String password) {
		loginAs(phone, password);
		GlobalPrefs.setStringPref("meetingid", "1");
		GlobalPrefs.setStringPref("meetingfilelocation", "m1");
		GlobalPrefs.setStringPref("meetingtitle", "2025移动互联网创新大会");
		MeetingStorage.createUserDir();
		MeetingStorage.createMeetingDir();
	}

	/** Meeting 1 opened by its organiser, its info saved as the meeting list saves it. */
	protected void saveMeeting() {
		openMeeting("13800000001", "123456");
		MeetingStorage.saveMeetingInfo(meetingInfo("1"));
	}

	// setup() runs create, start, postCreate, resume and visible on the tab activity. While it
	// creates its tabs, TabHost calls the Children shadow below.
	protected static MeetingTabActivity start(Intent intent) {
		return Robolectric.buildActivity(MeetingTabActivity.class, intent).setup().get();
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends Group {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Children {
		/**
		 * This is the framework's real manager, which is read only for its mParent.
		 */
		@RealObject
		LocalActivityManager real;
		/**
		 * Holds the activities keyed by tab id. A tab that is opened again gets the same activity
		 * back, so any state it holds, such as a WebView's reload count, carries over.
		 */
		private final Map<String, Activity> started = new HashMap<>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			current = started.get(id);
			if (current == null) {
				// The intent has to name a component, because the activity class is loaded from
				// it.
				Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// This runs the lifecycle without visible(), unlike setup(), because the tab's
				// window is placed inside the TabHost rather than shown on its own.
				current = Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume().get();
				// Copies the parent that the real manager holds, so that the tab activity's
				// getParent() returns the tab activity.
				ReflectionHelpers.setField(Activity.class, current, "mParent", ReflectionHelpers.getField(real, "mParent"));
				started.put(id, current);
			}
			// TabHost shows the decor view of this window as the tab's content.
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			// This is set on every startActivity, including a reused tab, so it always follows the
			// selected tab.
			return current;
		}
	}
}
