/*
 * Robolectric test: with a user name saved in prefs, the login screen shows it in its user field
 * and sends the client info request, function 0104, which includes the app name.
 */
package com.dalsalio.meeting.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.dalsalio.meeting.JobTestBase;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.loginActivity;
import com.dalsalio.meeting.util.GlobalPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher starts, shows the saved user name and sends the client info. */
public class StartTest extends JobTestBase {
	@Test
	public void launcherShowsLoginAndSendsClientInfo() throws Exception {
		GlobalPrefs.setStringPref("username", "13800000001");
		final loginActivity activity = Robolectric.buildActivity(loginActivity.class).setup().get();
		assertEquals("13800000001", ((EditText) activity.findViewById(R.id.edit_username)).getText().toString());
		// The client info is sent off the main thread, so the test waits until the server has
		// recorded it.
		waitFor(() -> server.lastRequest("0104") != null);
		assertNotNull(server.lastField("0104", "clientinfo/appname"));
	}
}
