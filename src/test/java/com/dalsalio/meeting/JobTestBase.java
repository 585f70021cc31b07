/*
 * Base class for tests that run the app against MeetingServer. Before each test it starts the
 * server, resets the per-user prefs and grants the manifest's runtime permissions. It then points
 * both the prefs and AsyncTaskSocketManager at the server's ports, and it stops the server after
 * each test. Subclasses use waitFor to pump the main looper until a condition holds and alertShows
 * to check the latest alert. loginAs and meetingInfo let them talk to the server directly with the
 * app's own XML templates.
 */
package com.dalsalio.meeting;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import com.dalsalio.client.common.MD5;
import com.dalsalio.client.file.sharedPrefAction;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.UserPrefs;

import java.util.concurrent.Callable;

import meetingserver.MeetingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared set-up of the job tests: the server stand-in runs in-process on free ports and the app,
 * already started under meetingApplication, is pointed at it through its settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	protected MeetingServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		// A fresh server for every test, so no state carries over; stopServer ends it.
		server = MeetingServer.start();
		app = RuntimeEnvironment.getApplication();
		// A new install for each test: the per-user store that UserPrefs keeps open is closed.
		ReflectionHelpers.setStaticField(UserPrefs.class, "prefs", new sharedPrefAction());
		// The user allows what the manifest asks for, as on install.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS,
				Manifest.permission.SEND_SMS, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
				Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
		// Both the prefs and the socket manager are set, because the app reads the prefs while
		// AsyncTaskSocketManager keeps its own server setting.
		GlobalPrefs.setStringPref("serverip", "127.0.0.1");
		GlobalPrefs.setIntPref("serverport", server.socketPort());
		GlobalPrefs.setStringPref("weatherurl", server.weatherUrl());
		AsyncTaskSocketManager.setServer("127.0.0.1", server.socketPort());
		AsyncTaskSocketManager.setTimeOut(5, 0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (socket and HTTP work run on other threads). */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		// At most 1000 rounds of 10 ms, about 10 s, before failing. The condition is checked after
		// each idle, so callbacks posted to the main looper count.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return;
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** The latest alert shows that text. */
	protected static boolean alertShows(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a null message into "null", so a dialog without a message does not
		// match ordinary text.
		return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getMessage()));
	}

	/** Logs in at the stand-in and keeps the session in the prefs that the login reply fills. */
	protected xmlNode loginAs(String phone, String password) {
		xmlNode request = xmlParser.parserXML(app.getResources().getXml(R.xml.x0101));
		request.setText("root:username", phone);
		// The password is lower-cased before hashing, while the plain password is what goes into
		// the prefs below.
		request.setText("root:password", MD5.getMD5(password.toLowerCase()));
		request.setText("root:logintype", "2");
		// The exchange goes straight to the server without the app's socket manager or the main
		// looper, so the reply is available as soon as the call returns.
		xmlNode reply = xmlParser.parserXML(server.exchange(request.createXML()), "utf-8");
		GlobalPrefs.setStringPref("username", phone);
		GlobalPrefs.setStringPref("password", password);
		GlobalPrefs.setStringPref("userid", reply.getText("root:userid"));
		// userid and curuserid both receive the logged-in user's id.
		GlobalPrefs.setStringPref("curuserid", reply.getText("root:userid"));
		GlobalPrefs.setStringPref("tmpuserid", reply.getText("root:tmpuserid"));
		GlobalPrefs.setStringPref("token", reply.getText("root:token"));
		return reply;
	}

	/** A meeting's info for the logged-in user: the stand-in's x0202 reply, as the meeting list receives it. */
	protected xmlNode meetingInfo(String meetingId) {
		xmlNode request = xmlParser.parserXML(app.getResources().getXml(R.xml.x0202));
		// Requires loginAs first, since userid and token come from the prefs it fills.
		request.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
		request.setText("root:token", GlobalPrefs.getStringPref("token", null));
		request.setText("root:meetingid", meetingId);
		return xmlParser.parserXML(server.exchange(request.createXML()), "utf-8");
	}
}
