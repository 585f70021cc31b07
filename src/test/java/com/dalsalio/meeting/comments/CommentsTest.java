/*
 * Robolectric tests drive the news comment list, the replies to one comment, the weibo tab, its
 * composer and a weibo's reply screen against the server that JobTestBase provides. Each test logs
 * in and stores the meeting prefs through enterMeeting before it builds a screen, then waits for
 * rows to arrive. It checks what was sent through server.lastField, keyed by function number and
 * field name, and what is shown through the list's own adapter. pull makes the synthetic drags
 * that ask for newer or older pages. compose types into a composer and hands the composer's result
 * back to the activity that opened it, as the framework would.
 */
package com.dalsalio.meeting.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.JobTestBase;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.activity.MeetingCommentActivity;
import com.dalsalio.meeting.activity.MeetingCommentReplyActivity;
import com.dalsalio.meeting.activity.MeetingSendWeiboActivity;
import com.dalsalio.meeting.activity.MeetingWeiboActivity;
import com.dalsalio.meeting.activity.WeiboCommentReplyActivity;
import com.dalsalio.meeting.activity.loginActivity;
import com.dalsalio.meeting.util.GlobalPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J23 to J25: news comments, replies to a comment, the weibo tab with its composer and replies. */
public class CommentsTest extends JobTestBase {
	/** In a meeting and on its news item, with the switches as the tab host stores them. */
	private void enterMeeting(String meetingId, String switches) {
		// Logs in as user 13800000001, then writes the prefs. Both switch prefs get the same
		// value, so "1" turns news comments and weibo on together and "0" turns both off.
		loginAs("13800000001", "123456");
		GlobalPrefs.setStringPref("meetingid", meetingId);
		GlobalPrefs.setStringPref("meetingnewsid", "1");
		GlobalPrefs.setStringPref("newscommswitch", switches);
		GlobalPrefs.setStringPref("weiboswitch", switches);
		GlobalPrefs.setStringPref("menutitle", "新闻");
	}

	/**
	 * The lists carry header or footer views, so positions in the raw adapter are shifted; the
	 * wrapped adapter counts and indexes only the data rows.
	 */
	private static ListAdapter rowsOf(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The text of row i, as the list's own adapter shows it. */
	private static CharSequence row(ListView list, int i, int textId) {
		// Builds a fresh row view with no view to recycle, so the text reflects the adapter's data
		// at the time of the call and not a stale on-screen view.
		return ((TextView) rowsOf(list).getView(i, null, list).findViewById(textId)).getText();
	}

	private static String text(ListView list, int i) {
		return row(list, i, R.id.weibo_content).toString();
	}

	/** A finger on the list's top line drags down (true), or up until past the bottom (false). */
	private static void pull(ListView list, boolean down) {
		// All events share one down time, t, and each move is 100 ms after the previous one. The
		// whole gesture therefore spans 3000 ms of event time, and the up comes 100 ms after the
		// last move.
		long t = SystemClock.uptimeMillis();
		int y = 1; // reply texts with a picture link take the touches that start on them
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		// Thirty moves of 30 px give a 900 px drag in total. Downward the finger goes from y 1 to
		// 901; upward it goes to -899, past the list's bottom edge.
		for (int i = 1; i <= 30; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 100, y += down ? 30 : -30, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3100, MotionEvent.ACTION_UP, 100, y, 0));
	}

	private static Intent next(Activity from) {
		// Consumes the intent that the activity started for a result, so a second call sees the
		// next one. The returned intent is also the key that receiveResult matches later.
		return shadowOf(from).getNextStartedActivityForResult().intent;
	}

	/** The composer opened with that intent posts the text; its result goes back to the opener. */
	private void compose(Activity from, Intent intent, String text) throws Exception {
		// The composer is built with the opener's own intent, so it reads the same extras, such as
		// the function number or comment id, that the opener put there.
		MeetingSendWeiboActivity composer = Robolectric.buildActivity(MeetingSendWeiboActivity.class, intent).setup().get();
		((EditText) composer.findViewById(R.id.et_conent)).setText(text);
		composer.findViewById(R.id.btn_save).performClick();
		// The post is sent off the main thread, so the test waits until the composer finishes
		// itself after the server answers.
		waitFor(composer::isFinishing);
		// Only the result code is passed back, with no data; the opener is expected to reload from
		// that code alone.
		shadowOf(from).receiveResult(intent, shadowOf(composer).getResultCode(), null);
	}

	@Test
	public void newsCommentsPageByIdAndPost() throws Exception {
		xmlNode other = loginAs("13800000002", "Abc123");
		enterMeeting("1", "1");
		MeetingCommentActivity screen = Robolectric.buildActivity(MeetingCommentActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.rlv_comments);
		// The first page holds five comments.
		waitFor(() -> rowsOf(list).getCount() == 5);
		assertEquals("报名成功[image]", text(list, 0));
		// A comment id of -1 asks the server for the newest page.
		assertEquals("-1", server.lastField("0601", "commentid")); // the newest page
		// Pulling up past the bottom fetches the older page, which adds the two remaining comments
		// to give seven.
		pull(list, false);
		waitFor(() -> rowsOf(list).getCount() == 7);
		assertEquals("已报名，期待！", text(list, 6));
		// The comment id sent with the older-page request is kept as the anchor for the id check
		// after the refresh.
		int older = Integer.parseInt(server.lastField("0607", "commentid")); // below the oldest shown
		// Another user posts a comment straight to the server, so only a refresh from the screen
		// can show it.
		server.exchange("<root><functionno>0603</functionno><userid>13800000002</userid><token>" + other.getText("root:token")
				+ "</token><meetingid>1</meetingid><newsid>1</newsid><content>几点开场？</content></root>");
		pull(list, true);
		waitFor(() -> rowsOf(list).getCount() == 8);
		assertEquals("几点开场？", text(list, 0));
		// Worked example: with older = 10, the first page held ids 11 to 15, so the refresh must
		// ask from 16. That is one past the newest comment already shown, and only comments newer
		// than it come back.
		assertEquals(older + 6, Integer.parseInt(server.lastField("0601", "commentid"))); // the first page held older+1 to +5

		EditText input = screen.findViewById(R.id.et_common_edit);
		input.requestFocus(); // the user taps the field; Robolectric's window reports no focused view
		input.setText("会场在几楼？");
		// The publish button sends function 0603. On success the new comment goes to the top of
		// the list and the field is cleared.
		screen.findViewById(R.id.iv_publish_common).performClick();
		waitFor(() -> rowsOf(list).getCount() == 9);
		assertEquals("会场在几楼？", server.lastField("0603", "content"));
		assertEquals("会场在几楼？", text(list, 0));
		assertEquals("", input.getText().toString());

		// the session ends (the user logs in elsewhere): the refused post keeps its text
		String old = GlobalPrefs.getStringPref("token", null);
		loginAs("13800000001", "123456");
		GlobalPrefs.setStringPref("token", old);
		input.setText("几点散会？");
		screen.findViewById(R.id.iv_publish_common).performClick();
		waitFor(() -> alertShows("登录已失效，请重新登录"));
		// The text stays in the field after the refusal, so the user can send it again once logged
		// in.
		assertEquals("几点散会？", input.getText().toString());
	}

	@Test
	public void refusedOrUnsentWeiboPostsEndTheirWait() throws Exception {
		enterMeeting("2", "1"); // the server has switched weibo off in meeting 2 since its tabs were built
		MeetingWeiboActivity weibo = Robolectric.buildActivity(MeetingWeiboActivity.class).setup().get();
		ListView list = weibo.findViewById(R.id.rlv_comments);
		waitFor(() -> rowsOf(list).getCount() == 2);
		// Function number 901 is the extra that the tab's title button puts on the composer's
		// intent for a new weibo post.
		Intent post = new Intent(app, MeetingSendWeiboActivity.class).putExtra("functionno", 901);
		MeetingSendWeiboActivity composer = Robolectric.buildActivity(MeetingSendWeiboActivity.class, post).setup().get();
		((EditText) composer.findViewById(R.id.et_conent)).setText("新品很棒");
		composer.findViewById(R.id.btn_save).performClick();
		waitFor(() -> alertShows("该会议未开放微博功能"));
		// After the refusal the composer must stay open so its text is not lost, and no progress
		// dialog may be left spinning.
		assertFalse(composer.isFinishing() || waiting());

		EditText input = weibo.findViewById(R.id.et_common_edit);
		input.setText("现场人多吗");
		weibo.findViewById(R.id.iv_publish_common).performClick();
		// The tab's own send bar must also close its progress dialog once the refusal alert is
		// shown.
		waitFor(() -> alertShows("该会议未开放微博功能") && !waiting());
		assertEquals("现场人多吗", input.getText().toString());
		// With the server stopped, the same send fails to connect, and that failure path must also
		// dismiss the progress dialog.
		server.stop();
		weibo.findViewById(R.id.iv_publish_common).performClick();
		waitFor(() -> alertShows("连接服务器失败"));
		assertFalse(waiting());
	}

	/** A progress dialog still shows over the screen. */
	private static boolean waiting() {
		// ShadowDialog keeps every dialog ever shown. Only one that is a ProgressDialog and still
		// showing counts as an open wait.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ProgressDialog && d.isShowing())
				return true;
		return false;
	}

	@Test
	public void repliesToACommentPageAndCountsGoBack() throws Exception {
		enterMeeting("1", "1");
		MeetingCommentActivity comments = Robolectric.buildActivity(MeetingCommentActivity.class).setup().get();
		ListView list = comments.findViewById(R.id.rlv_comments);
		waitFor(() -> rowsOf(list).getCount() == 5);
		pull(list, false);
		waitFor(() -> rowsOf(list).getCount() == 7);
		// Seven comment rows sit under two header views, so position 8 is data row 6, the oldest
		// comment.
		list.performItemClick(null, 8, 0); // the oldest comment, below the two headers
		Intent open = next(comments);
		String id = open.getStringExtra("commentid");
		// The page size is set before the reply screen is built, so its very first request already
		// returns two replies per page.
		server.setConfig("pagesize", "2");
		MeetingCommentReplyActivity replies = Robolectric.buildActivity(MeetingCommentReplyActivity.class, open).setup().get();
		ListView replyList = replies.findViewById(R.id.rlv_replies);
		waitFor(() -> rowsOf(replyList).getCount() == 2);
		// The reply list is fetched with 0602 for the comment id that the tapped row put in the
		// intent.
		assertEquals(id, server.lastField("0602", "commentid"));
		pull(replyList, false);
		// Pulling up fetches the next page, which holds the one remaining reply, so three replies
		// are shown.
		waitFor(() -> rowsOf(replyList).getCount() == 3);
		assertEquals("欢迎参加", row(replyList, 2, R.id.tv_reply_comment).toString());

		// The comment icon opens the composer for a reply, and compose posts it as function 0604
		// on the same comment id.
		replies.findViewById(R.id.iv_comments).performClick();
		Intent reply = next(replies);
		compose(replies, reply, "谢谢");
		assertEquals(id, server.lastField("0604", "commentid"));
		// The reply screen reloads on the composer's result and puts the new reply first, so four
		// replies are shown.
		waitFor(() -> rowsOf(replyList).getCount() == 4);
		assertEquals("谢谢", row(replyList, 0, R.id.tv_reply_comment).toString());
		replies.findViewById(R.id.iv_back).performClick();
		// Pressing back leaves a result, and passing it to the comment list updates that row's
		// reply count.
		shadowOf(comments).receiveResult(open, shadowOf(replies).getResultCode(), shadowOf(replies).getResultIntent());
		// Data row 6 is the comment that was opened. Its count now reads 4, the number of replies
		// the reply screen held.
		assertEquals("4", row(list, 6, R.id.weibo_comment).toString());
	}

	@Test
	public void weiboPagesPostsAPictureAndReplies() throws Exception {
		enterMeeting("1", "1");
		MeetingWeiboActivity weibo = Robolectric.buildActivity(MeetingWeiboActivity.class).setup().get();
		ListView list = weibo.findViewById(R.id.rlv_comments);
		waitFor(() -> rowsOf(list).getCount() == 5);
		// a drag that a parent takes over ends in a cancel: the next short touch is no pull
		for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_CANCEL, 1},
				{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 310}, {MotionEvent.ACTION_UP, 310}})
			list.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
		// The first child of the first header row is the refresh indicator. It must be hidden,
		// which proves the cancelled drag did not carry over into the short touch as a pull.
		View loading = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		assertEquals(View.GONE, loading.getVisibility());
		pull(list, false);
		waitFor(() -> rowsOf(list).getCount() == 7);
		assertEquals("欢迎各位来到大会现场！", text(list, 6));
		((EditText) weibo.findViewById(R.id.et_common_edit)).setText("签到处在一层");
		weibo.findViewById(R.id.iv_publish_common).performClick();
		waitFor(() -> rowsOf(list).getCount() == 8);
		assertEquals("签到处在一层", text(list, 0));

		// The tab's title button opens the composer with 901; a face from the grid, a photo from the camera
		Intent post = new Intent(app, MeetingSendWeiboActivity.class).putExtra("functionno", 901);
		MeetingSendWeiboActivity composer = Robolectric.buildActivity(MeetingSendWeiboActivity.class, post).setup().get();
		((EditText) composer.findViewById(R.id.et_conent)).setText("合影");
		composer.findViewById(R.id.add_face_image).performClick();
		// The face button opens a dialog holding a grid of faces; item 0 inserts its text code at
		// the cursor.
		GridView faces = ShadowDialog.getLatestDialog().findViewById(R.id.FaceActivityGrid);
		faces.performItemClick(null, 0, 0);
		// a picked image that the phone's gallery doesn't hold adds nothing
		composer.findViewById(R.id.add_custom_image).performClick();
		// The gallery pick returns a content URI for an image that is not in the media store, and
		// the text is left as it was.
		shadowOf(composer).receiveResult(next(composer), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		// Only the face code has been added after the typed text.
		assertEquals("合影[微笑]", ((EditText) composer.findViewById(R.id.et_conent)).getText().toString());
		composer.findViewById(R.id.add_carema_image).performClick();
		shadowOf(composer).receiveResult(next(composer), Activity.RESULT_OK,
				new Intent().putExtra("data", BitmapFactory.decodeFile("stubs/server/files/img/photo.png")));
		composer.findViewById(R.id.btn_save).performClick();
		waitFor(composer::isFinishing);
		// The photo appears in the sent content as an [image] marker after the face code, and it
		// is uploaded in the separate image field of function 0903.
		assertEquals("合影[微笑][image]", server.lastField("0903", "content"));
		assertNotNull(server.lastField("0903", "image"));
		weibo.refresh(); // what the tab host does on the composer's result 2
		waitFor(() -> rowsOf(list).getCount() == 9);
		Spanned shown = (Spanned) row(list, 0, R.id.weibo_content);
		assertEquals(2, shown.getSpans(0, shown.length(), ImageSpan.class).length); // the face and the picture

		// The row at position 1 is opened. The detail screen shows two image spans, which marks it
		// as the post just made with a face and a photo.
		list.performItemClick(null, 1, 0);
		Intent open = next(weibo);
		WeiboCommentReplyActivity detail = Robolectric.buildActivity(WeiboCommentReplyActivity.class, open).setup().get();
		TextView content = detail.findViewById(R.id.weibo_content);
		assertEquals(2, ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length);
		// The content view's tag holds the path of the post's picture.
		assertTrue(((String) content.getTag()).endsWith(".png"));
		// The sex icon is checked by the drawable resource it was created from.
		assertEquals(R.drawable.ic_male, shadowOf(((ImageView) detail.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
		ListView replyList = detail.findViewById(R.id.rlv_replies);
		// The reply screen reports that there are no replies to show.
		waitFor(() -> "没有新的回复".contentEquals(((TextView) detail.findViewById(R.id.tv_message)).getText()));
		detail.findViewById(R.id.iv_comments).performClick();
		Intent reply = next(detail);
		compose(detail, reply, "拍得好");
		// A reply to a weibo is sent as function 0904, and the opened post's comment id travels in
		// its weiboid field.
		assertEquals(open.getStringExtra("commentid"), server.lastField("0904", "weiboid"));
		waitFor(() -> rowsOf(replyList).getCount() == 1);
		pull(replyList, false);
		// With only one reply, pulling up still sends the next-page request 0908; the test waits
		// only for that request to be sent.
		waitFor(() -> server.lastRequest("0908") != null);
		detail.findViewById(R.id.iv_back).performClick();
		shadowOf(weibo).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		// Back on the tab, row 0 now shows one reply.
		assertEquals("1", row(list, 0, R.id.weibo_comment).toString());
	}

	@Test
	public void switchedOffFeaturesAreNotOffered() throws Exception {
		// Meeting 2 with both switches at "0".
		enterMeeting("2", "0");
		MeetingWeiboActivity weibo = Robolectric.buildActivity(MeetingWeiboActivity.class).setup().get();
		ListView list = weibo.findViewById(R.id.rlv_comments);
		waitFor(() -> rowsOf(list).getCount() == 2);
		// With weibo off, the send bar is hidden.
		assertEquals(View.GONE, weibo.findViewById(R.id.ll_send_connom).getVisibility());
		list.performItemClick(null, 1, 0);
		WeiboCommentReplyActivity detail = Robolectric.buildActivity(WeiboCommentReplyActivity.class, next(weibo)).setup().get();
		// Asking to reply must show an alert and must not open the composer.
		detail.findViewById(R.id.iv_comments).performClick();
		assertEquals("当前版本不提供回复功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(detail).getNextStartedActivityForResult());

		MeetingCommentActivity comments = Robolectric.buildActivity(MeetingCommentActivity.class).setup().get();
		assertEquals(View.GONE, comments.findViewById(R.id.ll_send_connom).getVisibility());
		// The news comment screen also hides its send bar, and its comment icon only shows an
		// alert.
		comments.findViewById(R.id.iv_comments).performClick();
		assertEquals("当前版本不提供新闻评论功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void endedSessionSendsTheUserBackToLogin() throws Exception {
		enterMeeting("1", "1");
		String old = GlobalPrefs.getStringPref("token", null);
		// The same user logging in again makes the stored token an ended one, so the weibo tab's
		// first request is refused.
		loginAs("13800000001", "123456"); // the same user logs in elsewhere: the old token has ended
		GlobalPrefs.setStringPref("token", old);
		MeetingWeiboActivity weibo = Robolectric.buildActivity(MeetingWeiboActivity.class).setup().get();
		waitFor(() -> "登录已失效，请重新登录".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the alert sends the user to the login screen. Idling the main looper runs the
		// click's queued work before the started intent is read.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = next(weibo);
		assertEquals(loginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is opened with bAutoLogin false, so the remembered user does not log
		// straight back in.
		assertFalse(login.getBooleanExtra("bAutoLogin", true));
		assertTrue(weibo.isFinishing());
	}
}
