/*
 * Lists the comments on the current meeting news item and shows a post control only when the
 * newscommswitch preference is "1". loadComments fills the x0601 XML template with user, token,
 * meeting, news and comment ids from GlobalPrefs and hands it to the socket manager with
 * dataListener. Only one request can run at a time. The listener fields exist from construction,
 * before onCreate. onResume and onActivityResult use the adapter's count to choose between a full
 * load (id -1) and a silent load from one past the highest id held. Request 14 returning 2
 * triggers a reload, and request 15 carries updated counts for one comment.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.client.layout.processDlgAction;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.application.meetingApplication;
import com.dalsalio.meeting.util.GlobalPrefs;

public class MeetingCommentActivity extends Activity {

	ImageView editIcon = null;
	EditText commentEdit = null;
	private ImageView publishButton = null;
	private TextView titleView = null;
	private LinearLayout sendLayout = null;
	
	/**
	 * Shared by every request from this screen; isRunning gates loadComments and onDestroy cancels
	 * it.
	 */
	protected AsyncTaskSocketManager socketManager = new AsyncTaskSocketManager();
	processDlgAction dialogAction = new processDlgAction();
	int functionNo = 601;
	WeiboCommentAdapter adapter = null;
	refreshListView listView = null;
	TextView messageView = null;
	private final String emptyText = "没有新的评论";
	private ImageView backButton = null;
	private ImageView commentsButton = null;

	/**
	 * loadType 0 shows the waiting dialog with dialogListener, 1 loads without it, and 2 also
	 * changes the request's function number to 0607. A call made while a request is running is
	 * dropped, not queued. mid becomes commentid, e.g. -1 for a first load or the highest id plus
	 * one.
	 */
	final void loadComments(int mid, int loadType) {
		if (!socketManager.isRunning()) {
			if (loadType == 0) {
				dialogAction.showDialog(this,
						getResources().getString(R.string.waiting_message),
						dialogListener);
			}

			xmlNode prXml = xmlParser.parserXML(getResources().getXml(
					R.xml.x0601));
			if (loadType == 2) {
				prXml.setText("root:functionno", "0607");
			}
			prXml.setText("root:userid", GlobalPrefs.getStringPref(
					"userid", null));
			prXml.setText("root:token", GlobalPrefs.getStringPref(
					"token", null));
			prXml.setText("root:meetingid", GlobalPrefs
					.getStringPref("meetingid", null));
			prXml.setText("root:newsid", GlobalPrefs.getStringPref(
					"meetingnewsid", null));
			prXml.setText("root:commentid", String.valueOf(mid));
			// The XML text is produced before deinit is called, and the node is not touched
			// afterwards.
			String sendData = prXml.createXML();
			prXml.deinit();

			socketManager.startAsyncTask(sendData, dataListener, loadType);
		}
	}

	// Shows a message line that is hidden again after a short delay
	static void showMessage(MeetingCommentActivity activity, String message) {
		activity.messageView.setText(message);
		activity.messageView.setVisibility(View.VISIBLE);
		// The same Runnable is posted on each call without removing earlier posts, so two calls
		// within 1500 ms leave two pending runs.
		activity.handler.postDelayed(activity.hideMessageTask, 1500L);
	}

	static void showAlert(MeetingCommentActivity activity, String message) {
		// A null message shows nothing, and any exception thrown while building or showing the
		// dialog is swallowed.
		if (message != null) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(android.R.string.dialog_alert_title);
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok,
						new CommentDialogClick(activity));
				builder.create();
				builder.show();
			} catch (Exception e) {
			}
		}
	}

	// Sends the user back to the login screen without automatic login
	static void returnToLogin(MeetingCommentActivity activity) {
		meetingApplication application = (meetingApplication) activity
				.getApplication();
		Intent intent = new Intent();
		intent.putExtra("bAutoLogin", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(activity, loginActivity.class);
		activity.startActivityForResult(intent, 0);
		// The push service is stopped only after the login screen has been started, and then this
		// screen finishes.
		application.stopPushService();
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 14) {
			if (resultCode == 2) {
				// With comments already shown, only newer ones are fetched without the dialog;
				// e.g. a highest id of 57 requests commentid 58 with loadType 1. An empty list
				// gets a full load with the dialog.
				if (adapter.getCount() > 0) {
					this.loadComments(adapter.getMaxId() + 1, 1);
				} else {
					this.loadComments(-1, 0);
				}
			}
		} else if (requestCode == 15) {
			// The result code is not checked here. The extras match those put by
			// MeetingCommentReplyActivity.finishWithResult: id as a string and both counts as
			// ints, each defaulting to 0.
			if (adapter.getCount() > 0 && data != null) {
				String id = data.getStringExtra("id");
				int replycount = data.getIntExtra("replycount", 0);
				int watchcount = data.getIntExtra("watchcount", 0);
				adapter.updateCounts(id, watchcount, replycount);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setResult(0);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.meeting_news_comment);
		this.backButton = (ImageView) this.findViewById(R.id.iv_back);
		this.commentsButton = (ImageView) this.findViewById(R.id.iv_comments);
		this.editIcon = (ImageView) this.findViewById(R.id.iv_common_editicon);
		this.publishButton = (ImageView) this.findViewById(R.id.iv_publish_common);
		this.commentEdit = (EditText) this.findViewById(R.id.et_common_edit);
		this.titleView = (TextView) this.findViewById(R.id.tv_news_title);
		this.sendLayout = (LinearLayout)findViewById(R.id.ll_send_connom);
		// A missing menutitle preference is concatenated as the text null before the suffix.
		this.titleView.setText(GlobalPrefs.getStringPref(
				"menutitle", null) + "评论");

		backButton.setOnClickListener(new CommentFinishClick(this));
		commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));

		String switch_str = GlobalPrefs.getStringPref(
				"newscommswitch", "0");
		
		// Posting is wired only when the switch is exactly "1"; with the default "0" or any other
		// value, the send row is hidden.
		if (switch_str.compareTo("1") == 0) {
			this.publishButton.setOnClickListener(new CommentPostClick(this));
		} else {
			sendLayout.setVisibility(View.GONE);
		}
		
		commentsButton.setOnClickListener(new CommentWeiboClick(this));
		

		this.messageView = (TextView) findViewById(R.id.tv_message);
		adapter = new WeiboCommentAdapter();
		adapter.setLoadComplete();

		listView = (refreshListView) findViewById(R.id.rlv_comments);
		listView.setDivider(null);

		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.ic_news_commons);
		iv.setScaleType(ScaleType.FIT_START);
		// The header image is added before setAdapter, which older ListView versions require for
		// header views.
		listView.addHeaderView(iv);

		listView.addHeaderAndFooter(this);

		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new CommentLoadMoreListener(this));
		listView.setTouchListener(new CommentInputListener(this));
	}

	@Override
	protected void onDestroy() {
		// Ends the running request and any waiting dialog before the activity is destroyed.
		socketManager.cancelAsyncTask();
		dialogAction.dismissDialog();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while the list is empty, so coming back to this screen keeps what is already
		// shown.
		if (adapter.getCount() <= 0) {
			this.loadComments(-1, 0);
		}
	}

	/**
	 * Field initializers run before the constructor body, so these listeners hold this activity
	 * from creation onward.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CommentItemClick(
			this);

	processDlgAction.onProcessDialogListener dialogListener = new CommentProcessCancelListener(
			this);

	private asyncTaskSocket.onDataRecvListener dataListener = new CommentDataRecvListener(
			this);

	asyncTaskSocket.onDataRecvListener postDataListener = new CommentDataListener(
			this);

	Handler handler = new Handler();

	Runnable hideMessageTask = new CommentHideRunnable(this);

}
