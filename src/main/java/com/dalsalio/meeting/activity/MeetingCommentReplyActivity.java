/*
 * Shows one item with its replies. The sender, content, image, date and counts come from intent
 * extras, and the reply list is fetched through the socket manager. The functionno extra picks the
 * request family: 601 gives 602 (template x0602, with news id and comment id) and 901 gives 902
 * (template x0902, with the id sent as weiboid). replyCount and watchCount are kept locally and
 * shown by refreshCounts. finishWithResult hands them back to the caller as result 2 when Back is
 * pressed.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.layout.processDlgAction;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.application.meetingApplication;
import com.dalsalio.meeting.model.DownloadLinkSpan;
import com.dalsalio.meeting.util.ContentRenderer;
import com.dalsalio.meeting.util.GlobalPrefs;

public class MeetingCommentReplyActivity extends Activity {

	protected AsyncTaskSocketManager socketManager = new AsyncTaskSocketManager();

	processDlgAction dialogAction = new processDlgAction();
	/**
	 * Set from the commentid extra in onCreate, sent as commentid or weiboid depending on
	 * functionNo, and returned to the caller as id.
	 */
	String commentId = "";
	CommentReplyAdapter adapter = null;
	refreshListView listView = null;
	/**
	 * Stays 602 unless onCreate sees functionno 901, which sets 902.
	 */
	int functionNo = 602;
	TextView messageView = null;
	private final String emptyText = "没有新的回复";
	private TextView commentCountView = null;
	private TextView watchCountView = null;
	private ImageView backButton = null;
	private ImageView commentsButton = null;
	private TextView titleView = null;
	private TextView replyCountView = null;
	int replyCount = 0;
	int watchCount = 0;
	private DownloadLinkSpan contentLoader = null;

	/**
	 * commentCountView and replyCountView both show replyCount; e.g. 3 replies and 10 views give
	 * "(3)", "(10)" and "评论:3".
	 */
	final void refreshCounts() {
		commentCountView.setText("(" + replyCount + ")");
		watchCountView.setText("(" + watchCount + ")");
		replyCountView.setText("评论:" + replyCount);
	}

	/**
	 * Gated like the comment screen: the call is dropped while a request runs, and the dialog is
	 * shown only for loadType 0. mid becomes replytid, e.g. -1 for a full load.
	 */
	final void sendRequest(int mid, int loadType) {
		if (socketManager.isRunning() != true) {
			xmlNode prXml = null;
			if (loadType == 0) {
				dialogAction.showDialog(this,
						getResources().getString(R.string.waiting_message),
						dialogListener);
			}
			// Only 602 and 902 assign prXml, and onCreate sets no other value; any other value
			// would leave prXml null for the setText calls below.
			if (functionNo == 602) {
				prXml = xmlParser.parserXML(getResources().getXml(R.xml.x0602));
				prXml.setText("root:newsid", GlobalPrefs
						.getStringPref("meetingnewsid",
								null));
				prXml.setText("root:commentid", commentId);
			} else if (functionNo == 902) {
				prXml = xmlParser.parserXML(getResources().getXml(R.xml.x0902));
				prXml.setText("root:weiboid", commentId);
			}
			prXml.setText("root:userid", GlobalPrefs.getStringPref(
					"userid", null));
			prXml.setText("root:token", GlobalPrefs.getStringPref(
					"token", null));
			prXml.setText("root:meetingid", GlobalPrefs
					.getStringPref("meetingid", null));
			prXml.setText("root:replytid", String.valueOf(mid));
			// loadType 2 changes the function number within the same family, 0608 for news or 0908
			// otherwise.
			if (loadType == 2) {
				if (functionNo == 602) {
					prXml.setText("root:functionno", "0608");
				} else if (functionNo == 902) {
					prXml.setText("root:functionno", "0908");
				}
			}

			String sendData = prXml.createXML();
			prXml.deinit();
			socketManager.startAsyncTask(sendData, dataListener, loadType);
		}
	}

	// Shows a message line that is hidden again after a short delay
	static void showMessage(MeetingCommentReplyActivity activity, String message) {
		activity.messageView.setText(message);
		activity.messageView.setVisibility(View.VISIBLE);
		activity.handler.postDelayed(activity.hideMessageTask, 1500L);
	}

	/**
	 * Result code 2 with these extras is what MeetingCommentActivity reads for request 15 to
	 * update one row's counts.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("id", commentId);
		intent.putExtra("replycount", replyCount);
		intent.putExtra("watchcount", watchCount);
		setResult(2, intent);
		finish();
	}

	static void showAlert(MeetingCommentReplyActivity activity, String message) {
		if (message != null) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(android.R.string.dialog_alert_title);
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok,
						new CommentReplyReloginListener(activity));
				builder.create();
				builder.show();
			} catch (Exception e) {
			}
		}
	}

	// Sends the user back to the login screen without automatic login
	static void returnToLogin(MeetingCommentReplyActivity activity) {
		meetingApplication application = (meetingApplication) activity
				.getApplication();
		Intent intent = new Intent();
		intent.putExtra("bAutoLogin", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(activity, loginActivity.class);
		activity.startActivityForResult(intent, 0);
		application.stopPushService();
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 14) {
			if (resultCode == 2) {
				// With replies already listed, only those after the highest held id are fetched
				// without the dialog; otherwise a full load with the dialog is made.
				if (adapter.getCount() > 0) {
					this.sendRequest(adapter.maxId() + 1, 1);
				} else {
					this.sendRequest(-1, 0);
				}
				// The reply count is raised locally by one, e.g. 4 to 5, without waiting for the
				// reload's response.
				replyCount++;
				refreshCounts();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.meeting_comment_reply);

		backButton = (ImageView) this.findViewById(R.id.iv_back);
		commentsButton = (ImageView) this.findViewById(R.id.iv_comments);
		replyCountView = (TextView) this.findViewById(R.id.tv_comments_sum);
		titleView = (TextView) this.findViewById(R.id.tv_weibo_title);
		titleView.setText(GlobalPrefs.getStringPref(
				"menutitle", null)
				+ "回复");
		TextView sender = (TextView) this.findViewById(R.id.send_name);
		TextView contentView = (TextView) this
				.findViewById(R.id.weibo_content);
		commentCountView = (TextView) this.findViewById(R.id.weibo_comment);
		watchCountView = (TextView) this.findViewById(R.id.view_comment);
		TextView dateView = (TextView) this.findViewById(R.id.send_datetime);

		adapter = new CommentReplyAdapter(this);
		contentLoader = new DownloadLinkSpan(this);
		sender.setText(getIntent().getStringExtra("title"));
		String fileName = getIntent().getStringExtra("content");
		String picFileName = getIntent().getStringExtra("image");
		String picUrl = getIntent().getStringExtra("url");
		// contentLoader must be created before this call, which receives the content file name,
		// image name and url from the extras.
		ContentRenderer.render(this, contentView, fileName, picFileName,
				picUrl, contentLoader);

		// Both counts arrive as string extras and are converted with stringAction.toNumber.
		watchCount = stringAction.toNumber(getIntent()
				.getStringExtra("watchcount"));
		replyCount = stringAction.toNumber(getIntent().getStringExtra(
				"replycount"));
		refreshCounts();
		dateView.setText(getIntent().getStringExtra("date"));

		commentsButton.setOnClickListener(new ReplyClickListener(this));
		// Defaults to 601, so a caller that omits the extra gets the news-comment requests.
		int functionno = getIntent().getIntExtra("functionno", 601);
		commentId = getIntent().getStringExtra("commentid");
		if (functionno == 601) {
			functionNo = 602;
		} else if (functionno == 901) {
			functionNo = 902;
		}

		this.messageView = (TextView) findViewById(R.id.tv_message);
		listView = (refreshListView) findViewById(R.id.rlv_replies);
		listView.setDivider(null);

		// Added before setAdapter, and undone in onDestroy with hideHeaderAndFooter.
		listView.addHeaderAndFooter(this);

		listView.setAdapter(adapter);
		listView.setRefreshListener(new PagingListener(this));
		backButton.setOnClickListener(new CommentReplyBackListener(this));
	}

	@Override
	protected void onDestroy() {
		listView.hideHeaderAndFooter();
		socketManager.cancelAsyncTask();
		dialogAction.dismissDialog();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is set before the default Back handling runs, so the caller receives the
			// latest counts.
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while the list is empty, so coming back here keeps the replies already shown.
		if (adapter.getCount() <= 0) {
			sendRequest(-1, 0);
		}
	}

	private processDlgAction.onProcessDialogListener dialogListener = new ProgressCancelListener(
			this);

	private asyncTaskSocket.onDataRecvListener dataListener = new ReplyDataListener(
			this);

	Handler handler = new Handler();

	Runnable hideMessageTask = new HideViewRunnable(this);
}
