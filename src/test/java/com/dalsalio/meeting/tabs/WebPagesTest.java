/*
 * Checks that the summary, agenda, contact and custom tabs each load their page from the test
 * server, and that each shows or hides its progress, retry and web views as the WebView reports on
 * the load. page() switches to a tab and returns that tab's activity. load() replays a single page
 * load by calling the WebViewClient and WebChromeClient that the activity registered. The
 * callbacks go in a fixed order: page started, an optional error, progress 100, then page
 * finished.
 */
package com.dalsalio.meeting.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.MeetingTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** J18: the summary, agenda, contact and custom pages of the meeting's tabs. */
public class WebPagesTest extends TabsTestBase {
	/**
	 * TABS and PAGES are parallel arrays. For example, index 0 pairs tab 0 with summary.html and
	 * index 3 pairs tab 13 with custom.html.
	 */
	private static final int[] TABS = {0, 1, 3, 13};
	private static final String[] PAGES = {"summary", "agenda", "contact", "custom"};

	@Test
	public void pagesLoadTheirUrlAndShowWhenDone() throws Exception {
		saveMeeting();
		MeetingTabActivity tabs = start(new Intent());
		for (int i = 0; i < TABS.length; i++) {
			Activity page = page(tabs, TABS[i]);
			WebView web = page.findViewById(R.id.v_web);
			assertEquals(server.baseUrl() + "/pages/" + PAGES[i] + ".html", shadowOf(web).getLastLoadedUrl());
			// Progress at 40 stands for a load that is still under way, so the progress bar is
			// expected to be visible.
			shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
			assertEquals(View.VISIBLE, page.findViewById(R.id.pb_process).getVisibility());
			load(web, false);
			assertEquals(View.GONE, page.findViewById(R.id.pro_bar).getVisibility());
			assertEquals(View.VISIBLE, web.getVisibility());
		}
	}

	@Test
	public void loadErrorShowsRetryWhoseTapReloads() throws Exception {
		saveMeeting();
		MeetingTabActivity tabs = start(new Intent());
		for (int tab : TABS) {
			Activity page = page(tabs, tab);
			WebView web = page.findViewById(R.id.v_web);
			load(web, true);
			assertEquals(View.VISIBLE, page.findViewById(R.id.iv_reload).getVisibility());
			assertEquals(View.GONE, web.getVisibility());
			// The retry tap is made on pro_bar. The reload count is expected to be 1 on every pass
			// because each tab has its own activity and WebView.
			page.findViewById(R.id.pro_bar).performClick();
			assertEquals(1, shadowOf(web).getReloadInvocations());
			assertEquals(View.GONE, page.findViewById(R.id.iv_reload).getVisibility());
			// A second load that succeeds has to bring the page back into view after the retry.
			load(web, false);
			assertEquals(View.VISIBLE, web.getVisibility());
		}
	}

	private static Activity page(MeetingTabActivity tabs, int tab) {
		tabs.getTabHost().setCurrentTab(tab);
		return tabs.getCurrentActivity();
	}

	/** One page load as WebView reports it to the clients, failing or not. */
	private static void load(WebView web, boolean fail) {
		ShadowWebView shadow = shadowOf(web);
		WebViewClient client = shadow.getWebViewClient();
		String url = shadow.getLastLoadedUrl();
		client.onPageStarted(web, url, null);
		// Uses the older callback form that takes an error code and a description; ERROR_CONNECT
		// reports a refused connection.
		if (fail)
			client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
		// Progress 100 is reported before onPageFinished.
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		client.onPageFinished(web, url);
	}
}
