/*
 * Drives the meeting app's news, notice and download screens through Robolectric against the test
 * server from JobTestBase, and checks the rows each list shows and the screens each tap starts.
 * Every test begins with openTab, which builds the tab activity and waits for its list to fill.
 * Each screen reached by a tap is built from the Intent the previous activity started, read back
 * with started, so one step's output is the next step's input. Downloaded files are compared byte
 * for byte with what the server serves from stubs/server/files. The application's resources are
 * released after each test.
 */
package com.dalsalio.meeting.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.meeting.JobTestBase;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.MeetingCommentActivity;
import com.dalsalio.meeting.activity.MeetingDownloadListActivity;
import com.dalsalio.meeting.activity.MeetingNewsInfoActivity;
import com.dalsalio.meeting.activity.MeetingNewsListActivity;
import com.dalsalio.meeting.activity.MeetingNewsWebActivity;
import com.dalsalio.meeting.activity.MeetingNoticeInfoActivity;
import com.dalsalio.meeting.activity.MeetingNoticeListActivity;
import com.dalsalio.meeting.activity.MeetingSendWeiboActivity;
import com.dalsalio.meeting.activity.PPTPreviewActivity;
import com.dalsalio.meeting.application.meetingApplication;
import com.dalsalio.meeting.model.FileDownloadTask;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** J20 news, J21 notices and J22 files of meeting 1, each from its tab. */
public class NewsNoticeFileTest extends JobTestBase {
	/**
	 * Set by openTab; openNotice and the download tests read started intents from it, so openTab
	 * must run before them.
	 */
	private Activity tab;

	/** Logs in and enters meeting 1 as the login and mainActivity do, then opens a tab and waits for its rows. */
	private ListView openTab(Class<? extends Activity> screen, int rowCount) throws Exception {
		loginAs("13800000001", "123456");
		MeetingStorage.createUserDir();
		// The meeting prefs are stored between the two directory calls, so createMeetingDir runs
		// with meeting 1's id and location already set.
		GlobalPrefs.setStringPref("meetingid", "1");
		GlobalPrefs.setStringPref("meetingfilelocation", "m1");
		GlobalPrefs.setStringPref("newscommswitch", "1");
		MeetingStorage.createMeetingDir();
		((meetingApplication) app).startPushService();
		// The title extra reappears in the notice screen's title bar in
		// noticeShowsTextAndOpensAttachment, so the list passes it on to the screens it opens.
		tab = Robolectric.buildActivity(screen, new Intent().putExtra("title", "标题")).setup().get();
		ListView rows = tab.findViewById(R.id.ls_meetings);
		// Waiting for an exact count ties each test to the rows of the server's reply: 3 for news
		// and notices, 5 for files.
		waitFor(() -> rows.getChildCount() == rowCount);
		return rows;
	}

	/**
	 * Runs after every test, failed ones too, so what releaseResources frees never carries into
	 * the next test.
	 */
	@After
	public void stopImageLoader() {
		meetingApplication.releaseResources();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the whole decor view, so title-bar views are found as well as content views.
	 */
	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static byte[] served(String path) throws Exception {
		// The path is relative, so it resolves against the working directory, which must hold
		// stubs/server/files.
		return Files.readAllBytes(new File("stubs/server/files/" + path).toPath());
	}

	private Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void newsListOpensPageWithComments() throws Exception {
		ListView rows = openTab(MeetingNewsListActivity.class, 3);
		View row = rows.getChildAt(2);
		assertEquals("大会报名正式开启", text(row, R.id.meeting_news_title));
		assertEquals("欢迎各界人士报名参会。", text(row, R.id.meeting_news_content));
		assertEquals("评论7条", text(row, R.id.meeting_commons));
		ImageView icon = row.findViewById(R.id.meeting_icon);
		// The icon starts as the img_downloading placeholder; once the loader replaces it, the
		// row's image request has finished.
		waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.img_downloading);
		rows.performItemClick(row, 2, 0);
		Intent open = started(tab);
		MeetingNewsWebActivity page = Robolectric.buildActivity(MeetingNewsWebActivity.class, open).setup().get();
		WebView web = page.findViewById(R.id.v_web);
		// The third row carries news id 1, which becomes the query of the page URL.
		assertEquals(server.baseUrl() + "/pages/news.html?id=1", shadowOf(web).getLastLoadedUrl());
		// The comment count arrives after the page is built, so it is awaited; 7 matches the row's
		// 评论7条.
		waitFor(() -> text(page, R.id.tv_comments_sum).equals("7回复"));
		page.findViewById(R.id.tv_comments_sum).performClick();
		assertEquals(MeetingCommentActivity.class.getName(), started(page).getComponent().getClassName());
		page.findViewById(R.id.iv_comments).performClick();
		Intent compose = started(page);
		assertEquals(MeetingSendWeiboActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals(601, compose.getIntExtra("functionno", 0));
		// A page that fails to load shows the retry icon, and tapping it loads the page again.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", web.getUrl());
		// onPageFinished follows the error as it would in a WebView, and only after both is the
		// retry icon checked.
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		assertTrue(page.findViewById(R.id.iv_reload).isShown());
		// The tap goes to pro_bar, and it must cause exactly one reload.
		page.findViewById(R.id.pro_bar).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// The list comes from the cache next time; a notification's news id opens its page.
		MeetingStorage.put("AutoGotoAcitivyItemID", "2");
		// Built with no extras: the id "2" stored under AutoGotoAcitivyItemID is what turns into
		// id=2 in the started URL.
		Activity again = Robolectric.buildActivity(MeetingNewsListActivity.class).setup().get();
		assertEquals(server.baseUrl() + "/pages/news.html?id=2", started(again).getStringExtra("url"));
	}

	@Test
	public void newsInfoShowsCommentCount() throws Exception {
		// Used here only for login and meeting setup; its list is not read.
		openTab(MeetingNewsListActivity.class, 3);
		// The info screen reads its news from this pref, and news 2 has 2 comments.
		GlobalPrefs.setStringPref("meetingnewsid", "2");
		MeetingNewsInfoActivity info = Robolectric.buildActivity(MeetingNewsInfoActivity.class).setup().get();
		waitFor(() -> text(info, R.id.btn_view_comments).equals("相关评论(2条)"));
		info.findViewById(R.id.btn_view_comments).performClick();
		assertEquals(MeetingCommentActivity.class.getName(), started(info).getComponent().getClassName());
	}

	/** Taps a notice row and opens the notice screen that it asks for. */
	private Activity openNotice(ListView rows, int position) {
		rows.performItemClick(rows.getChildAt(position), position, 0);
		// Because started removes the intent, each call opens only the screen for this tap.
		return Robolectric.buildActivity(MeetingNoticeInfoActivity.class, started(tab)).setup().get();
	}

	@Test
	public void noticeShowsTextAndOpensAttachment() throws Exception {
		ListView rows = openTab(MeetingNoticeListActivity.class, 3);
		assertEquals("会议资料领取通知", text(rows.getChildAt(1), R.id.meeting_notice_title));
		Activity notice = openNotice(rows, 1);
		assertEquals("标题", text(notice, R.id.tv_titlebar));
		waitFor(() -> text(notice, R.id.tv_notice_title).equals("会议资料领取通知"));
		LinearLayout body = notice.findViewById(R.id.ll_notice);
		// Child 0 is the notice text and child 1 the attachment link the next tap uses.
		assertEquals(3, body.getChildCount());
		assertEquals("请于签到时在一层服务台领取会议资料袋。", ((TextView) body.getChildAt(0)).getText().toString());
		body.getChildAt(1).performClick();
		// peek leaves the intent in place for started on the next line.
		waitFor(() -> shadowOf(notice).peekNextStartedActivity() != null);
		File file = new File(started(notice).getData().getPath());
		// getMeetingDir ends with a separator, so the parent path needs one appended before
		// comparing.
		assertEquals(MeetingStorage.getMeetingDir(), file.getParent() + File.separator);
		assertArrayEquals(served("docs/agenda.txt"), Files.readAllBytes(file.toPath()));
		// A notice with a url opens as a web page.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// A row with a url skips the notice screen and starts the web page directly.
		assertEquals(server.baseUrl() + "/pages/notice.html", started(tab).getStringExtra("url"));
	}

	@Test
	public void secondNoticeShowsItsOwnText() throws Exception {
		ListView rows = openTab(MeetingNoticeListActivity.class, 3);
		Activity first = openNotice(rows, 1);
		waitFor(() -> text(first, R.id.tv_notice_title).equals("会议资料领取通知"));
		Activity second = openNotice(rows, 2);
		waitFor(() -> text(second, R.id.tv_notice_title).equals("参会须知"));
		assertEquals("请携带本人身份证件，凭二维码签到入场。", ((TextView) ((LinearLayout) second.findViewById(R.id.ll_notice)).getChildAt(0)).getText().toString());
		// The first notice again comes from its own cache, with no new request.
		Activity again = openNotice(rows, 1);
		assertEquals("会议资料领取通知", text(again, R.id.tv_notice_title));
		assertEquals(3, ((LinearLayout) again.findViewById(R.id.ll_notice)).getChildCount());
		// The newest 0304 request still carries the id sent for the second notice, so reopening
		// the first made no request.
		assertEquals("1", server.lastField("0304", "noticeid"));
	}

	private static int icon(ListView rows, int position, int id) {
		// The resource id a row icon's drawable was made from tells the icon states apart.
		return shadowOf(((ImageView) rows.getChildAt(position).findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void downloadOpensFileAndPreviewPagesSlides() throws Exception {
		ListView rows = openTab(MeetingDownloadListActivity.class, 5);
		assertEquals("会议议程", text(rows.getChildAt(1), R.id.tv_download_text));
		// Row 1 cannot be previewed and row 3 cannot be downloaded, as their icons show.
		assertEquals(R.drawable.ic_not_preview, icon(rows, 1, R.id.iv_preview));
		assertEquals(R.drawable.ic_not_download, icon(rows, 3, R.id.iv_download));
		// an older, longer copy left in the temp folder is replaced, not appended to
		Files.write(new File(MeetingStorage.getTempDownloadDir() + "agenda.txt").toPath(), new byte[served("docs/agenda.txt").length + 100]);
		// Pre-filled with zeros 100 bytes longer than the served file: if the download only
		// overwrote it, the trailing zeros would remain and the compare below would fail.
		rows.getChildAt(1).findViewById(R.id.iv_download).performClick();
		waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
		Intent view = started(tab);
		assertEquals("text/plain", view.getType());
		// The finished file lies in the download dir, not the temp dir it was fetched into.
		assertEquals(MeetingStorage.getDownloadDir() + "agenda.txt", view.getData().getPath());
		assertArrayEquals(served("docs/agenda.txt"), Files.readAllBytes(new File(view.getData().getPath()).toPath()));
		waitFor(() -> icon(rows, 1, R.id.iv_download) == R.drawable.ic_downloaded);
		// A file already downloaded opens at once, with no new download.
		rows.getChildAt(1).findViewById(R.id.iv_download).performClick();
		assertEquals(view.getData(), started(tab).getData());
		// that row's view, handed on to a file that can't be downloaded, opens nothing
		View reused = rows.getAdapter().getView(3, rows.getAdapter().getView(1, null, rows), rows);
		reused.findViewById(R.id.iv_download).performClick();
		assertNull(started(tab));

		rows.getChildAt(0).findViewById(R.id.iv_preview).performClick();
		PPTPreviewActivity ppt = Robolectric.buildActivity(PPTPreviewActivity.class, started(tab)).setup().get();
		TextView counter = ppt.findViewById(R.id.tv_text);
		// The counter shows page/total once the three slides are known.
		waitFor(() -> counter.getText().toString().equals("1/3"));
		ViewPager pager = ppt.findViewById(R.id.guidePages);
		pager.setCurrentItem(1);
		// Changing the page updates the counter at once, with no wait.
		assertEquals("2/3", counter.getText().toString());
		// Each slide's view is tagged with its image URL.
		View page = pager.findViewWithTag(server.baseUrl() + "/img/ppt2.png");
		waitFor(() -> {
			// The click is repeated inside the wait until one of them starts an activity.
			page.performClick();
			return shadowOf(ppt).peekNextStartedActivity() != null;
		});
		assertEquals("image/*", started(ppt).getType());
	}

	@Test
	public void fileOfUnknownLengthDownloads() throws Exception {
		openTab(MeetingDownloadListActivity.class, 5);
		byte[] agenda = served("docs/agenda.txt");
		// Port 0 picks a free port; a response length of 0 makes HttpServer send chunked data with
		// no Content-Length.
		HttpServer streaming = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // chunked, with no length
		streaming.createContext("/", h -> {
			h.sendResponseHeaders(200, 0);
			try (OutputStream out = h.getResponseBody()) {
				out.write(agenda);
			}
		});
		streaming.start();
		// A one-element array lets the callback lambda hand back the saved path.
		String[] saved = new String[1];
		new FileDownloadTask().startDownload(tab, "http://127.0.0.1:" + streaming.getAddress().getPort() + "/agenda.txt", "agenda.txt",
				path -> saved[0] = path);
		waitFor(() -> saved[0] != null);
		// Stopped only after the callback fired, so the whole body was served.
		streaming.stop(0);
		assertArrayEquals(agenda, Files.readAllBytes(new File(saved[0]).toPath()));
	}

	@Test
	public void failedDownloadShowsAlert() throws Exception {
		ListView rows = openTab(MeetingDownloadListActivity.class, 5);
		// 会后纪要 is listed but not on the server (404); then the server is gone.
		for (int row : new int[] {4, 2}) {
			// Taken on each pass so the wait needs a newer dialog, not the one left from the
			// previous row.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			// Row 4 fails with a 404 while the server runs; row 2 fails because the server is
			// stopped first.
			if (row == 2)
				server.stop();
			rows.getChildAt(row).findViewById(R.id.iv_download).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
					&& "下载文件失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		}
		// No failed download starts a viewer.
		assertNull(started(tab));
		// Neither failure leaves a file in the download dir.
		assertFalse(new File(MeetingStorage.getDownloadDir() + "minutes.doc").exists());
		assertFalse(new File(MeetingStorage.getDownloadDir() + "handbook.doc").exists());
	}
}
