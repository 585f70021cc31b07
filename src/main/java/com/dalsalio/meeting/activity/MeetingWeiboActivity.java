/*
 * Shows a meeting's weibo list and keeps it current through one AsyncTaskSocketManager, so only
 * one request runs at a time. onResume loads when the list is empty, refresh() asks for ids above
 * the highest one, and the paging listener asks for newer or older pages. Every reply goes to
 * WeiboRecvListener along with the request's mode. A row tap opens WeiboCommentReplyActivity with
 * request code 15, and the counts it returns update the row in place. A session error shows a
 * dialog whose OK button leads to relogin, and onDestroy cancels the socket task and the dialog.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalio.client.layout.processDlgAction;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.application.meetingApplication;
import com.dalsalio.meeting.model.WeiboComment;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

/**
 * Weibo tab of a meeting: the list (x0901, paged both ways by weibo id), posting from the bottom
 * bar (x0903) and the detail screen of one weibo.
 */
public class MeetingWeiboActivity extends Activity {

	/**
	 * The row count decides whether onResume and refresh reload from scratch or page forward.
	 */
	WeiboCommentAdapter adapter = new WeiboCommentAdapter();
	refreshListView refreshListView = null;
	processDlgAction processDialog = new processDlgAction();
	/**
	 * Shared by every requestWeibo call. Its isRunning check is what keeps requests from
	 * overlapping.
	 */
	AsyncTaskSocketManager socketTask = new AsyncTaskSocketManager();
	EditText inputEdit = null;
	View editIcon = null;
	TextView tipView = null;
	/**
	 * Main-thread handler that runs hideTip after a tip is shown.
	 */
	Handler handler = new Handler();
	Runnable hideTip = new HideViewTask(this);
	processDlgAction.onProcessDialogListener cancelListener = new ProcessCancelListener(this);
	asyncTaskSocket.onDataRecvListener postListener = new PostResultListener(this);
	/**
	 * Gets the reply of every requestWeibo call. The call's mode is passed along with each
	 * request.
	 */
	private asyncTaskSocket.onDataRecvListener recvListener = new WeiboRecvListener(this);

	/**
	 * mid is sent as "weiboid". Mode 0 reloads behind the progress dialog, 1 fetches newer weibos,
	 * 2 older ones (function number "0907"). A call made while a request runs is dropped.
	 */
	final void requestWeibo(int mid, int mode) {
		// Paging gestures while a load is running are ignored rather than queued, so no reply ever
		// arrives for them.
		if (socketTask.isRunning()) {
			return;
		}
		if (mode == 0) {
			processDialog.showDialog(this, getResources().getString(R.string.waiting_message), cancelListener);
		}
		// The x0901 template is parsed fresh on every call, so changing functionno for mode 2
		// never leaks into later requests.
		xmlNode prXml = xmlParser.parserXML(getResources().getXml(R.xml.x0901));
		if (mode == 2) {
			prXml.setText("root:functionno", "0907");
		}
		prXml.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
		prXml.setText("root:token", GlobalPrefs.getStringPref("token", null));
		prXml.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
		prXml.setText("root:weiboid", String.valueOf(mid));
		String sendData = prXml.createXML();
		// The XML tree is released once it is serialized. sendData already holds the text to send.
		prXml.deinit();
		socketTask.startAsyncTask(sendData, recvListener, mode);
	}

	// Called by the tab host after a weibo was posted from its title bar
	public void refresh() {
		if (adapter.getCount() > 0) {
			// Asks for ids past the current maximum. For example, a highest id of 57 requests
			// weiboid 58 in mode 1, with no progress dialog.
			requestWeibo(adapter.getMaxId() + 1, 1);
		} else {
			// An empty list gets a full reload in mode 0, behind the progress dialog.
			requestWeibo(-1, 0);
		}
	}

	final void showWeiboDetail(WeiboComment item) {
		Intent intent = new Intent();
		intent.putExtra("commentid", item.id);
		intent.putExtra("title", item.title);
		intent.putExtra("content", item.content);
		intent.putExtra("watchcount", item.watchCount);
		intent.putExtra("replycount", item.replyCount);
		intent.putExtra("date", item.date);
		intent.putExtra("image", item.image);
		intent.putExtra("url", item.imageUrl);
		intent.putExtra("sex", item.publisherSex);
		intent.putExtra("functionno", 901);
		intent.setClass(this, WeiboCommentReplyActivity.class);
		// Request code 15 is what onActivityResult matches to update this weibo's row.
		startActivityForResult(intent, 15);
	}

	/**
	 * Opens the weibo that a notification named (stored by mainActivity, read once). Returns true
	 * when it was in the list and its detail screen was started.
	 */
	final boolean autoOpenWeibo() {
		Object goTo = MeetingStorage.get("AutoGotoAcitivyItemID");
		// Runs only when the stored value is a String, so a missing entry returns false at once. i
		// goes from 1 to getCount inclusive because getItem subtracts one for the header, so items
		// 0 to count-1 are all checked.
		for (int i = 1; goTo instanceof String && i <= adapter.getCount(); i++) {
			WeiboComment item = (WeiboComment) adapter.getItem(i);
			// Exact String equality against the row's id.
			if (goTo.equals(item.id)) {
				adapter.notifyDataSetChanged();
				showWeiboDetail(item);
				return true;
			}
		}
		return false;
	}

	// Shows a message line that is hidden again after 1.5 s
	final void showTip(String message) {
		tipView.setText(message);
		tipView.setVisibility(View.VISIBLE);
		// Each call posts its own hide task, 1500 ms after that call.
		handler.postDelayed(hideTip, 1500L);
	}

	// Session error: its OK button sends the user back to login
	final void showErrorDialog(String message) {
		// A null message shows no dialog at all, so the user stays on this screen.
		if (message != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(android.R.string.dialog_alert_title);
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok, new WeiboReloginListener(this));
			builder.show();
		}
	}

	// Opens login without automatic login, ends the session and closes this screen
	final void relogin() {
		Intent intent = new Intent();
		intent.putExtra("bAutoLogin", false);
		// CLEAR_TOP brings an existing login activity to the front and removes the screens above
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, loginActivity.class);
		// The push service is stopped and this screen finished in the same call, so the weibo tab
		// does not stay behind the login screen.
		startActivityForResult(intent, 0);
		((meetingApplication) getApplication()).stopPushService();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen returns the weibo's id and counts, and that row is updated in place.
		if (requestCode == 15 && resultCode == 2 && data != null) {
			// Only a result with code 2 and data changes anything. The row is found by the "id"
			// extra, and missing counts default to 0.
			adapter.updateCounts(data.getStringExtra("id"), data.getIntExtra("watchcount", 0), data.getIntExtra("replycount", 0));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A caller that gets no other result sees RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.meeting_weibo);
		inputEdit = (EditText) findViewById(R.id.et_common_edit);
		editIcon = findViewById(R.id.iv_common_editicon);
		tipView = (TextView) findViewById(R.id.tv_message);
		inputEdit.setOnFocusChangeListener(new FocusHideListener(this));
		// The bottom bar posts only when "weiboswitch" is "1"; otherwise it is hidden.
		if ("1".equals(GlobalPrefs.getStringPref("weiboswitch", "0"))) {
			findViewById(R.id.iv_publish_common).setOnClickListener(new PostClickListener(this));
		} else {
			findViewById(R.id.ll_send_connom).setVisibility(View.GONE);
		}
		refreshListView = (refreshListView) findViewById(R.id.rlv_comments);
		// No divider line is drawn between weibo rows.
		refreshListView.setDivider(null);
		// The only header: the adapter's getItem is shifted by one for it.
		refreshListView.addHeaderAndFooter(this);
		refreshListView.setOnItemClickListener(new WeiboItemClickListener(this));
		refreshListView.setAdapter(adapter);
		refreshListView.setRefreshListener(new WeiboPagingListener(this));
		refreshListView.setTouchListener(new KeyboardHideCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only when empty, so coming back from the detail screen keeps the rows already
		// loaded.
		if (adapter.getCount() <= 0) {
			requestWeibo(-1, 0);
		}
	}

	@Override
	protected void onDestroy() {
		// The request is cancelled and the dialog dismissed before the activity is torn down, so
		// no reply or dialog outlives it.
		socketTask.cancelAsyncTask();
		processDialog.dismissDialog();
		super.onDestroy();
	}
}
