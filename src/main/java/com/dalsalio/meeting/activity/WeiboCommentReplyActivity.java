/*
 * Shows one comment with its replies and lets the user page through replies and add new ones.
 * onCreate fills the header from the launching intent's extras and picks request variant 602 or
 * 902 from the functionno extra. onResume loads the first page when the list is empty.
 * requestReplies builds the request XML from a resource template and stored prefs and sends it
 * through the socket manager to WeiboReplyDataListener. On back press, the current reply and watch
 * counts are set as the result with code 2.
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

public class WeiboCommentReplyActivity extends Activity {
	/**
	 * Runs one request at a time; requestReplies does nothing while it is busy, and onDestroy
	 * cancels any pending task.
	 */
	protected AsyncTaskSocketManager socketManager = new AsyncTaskSocketManager();
	processDlgAction processDialog = new processDlgAction();
	
	/**
	 * Taken from the commentid extra and sent as commentid or weiboid, depending on functionNo; it
	 * is also returned to the caller.
	 */
	String commentId = "";
	CommentReplyAdapter replyAdapter = null;
	refreshListView replyListView = null;
	
	/**
	 * Request variant, 602 by default or for extra 601 and 902 for extra 901; it selects the XML
	 * template and the id field.
	 */
	int functionNo = 602;
	
	TextView messageView = null;
	private TextView replyCountView = null;
	private TextView watchCountView = null;
	private ImageView backButton = null;
	private ImageView commentsButton = null;
	private TextView titleView = null;
	private TextView commentCountView = null;
	private ImageView sexIcon = null;
	
	/**
	 * Header counters; replyCount grows by one for each reply sent from this screen, and both are
	 * returned in the result.
	 */
	int replyCount = 0;
	int watchCount = 0;
	
	private DownloadLinkSpan linkSpan = null;	
	
	/**
	 * Request code whose result code 2 triggers a reload of newer replies and a reply count
	 * increment.
	 */
	private static final int ID_TO_SEND_REPLY = 14;
	private final String emptyReplyText = "没有新的回复";
	
	private processDlgAction.onProcessDialogListener dialogListener = new WeiboReplyProcessCancelListener(this);
	private asyncTaskSocket.onDataRecvListener dataListener = new WeiboReplyDataListener(this);
	Handler handler = new Handler();
	/**
	 * Posted by showMessage to hide the message banner after 1500 ms.
	 */
	Runnable hideMessageTask = new HideMessageRunnable(this);
	
	
	/**
	 * Sends a reply-list request unless one is already running, in which case the call is dropped.
	 * mid goes into replytid. reqMode 0 shows a cancellable progress dialog, reqMode 2 rewrites
	 * functionno to 0608 or 0908, and the mode is passed to the socket manager with the request.
	 */
	final void requestReplies(int mid, int reqMode) {
		if(!socketManager.isRunning()) {
			if(reqMode == 0) {
				processDialog.showDialog(
					this,
					getResources().getString(R.string.waiting_message),
					this.dialogListener
				);
			}
					
			xmlNode xmlTree = null;
			// Variant 602 needs both the stored meeting news id and commentid, while 902 only
			// fills weiboid.
			if(functionNo == 602) {
				xmlTree = xmlParser.parserXML(getResources().getXml(R.xml.x0602));
				xmlTree.setText("root:newsid", GlobalPrefs.getStringPref("meetingnewsid", null));
				xmlTree.setText("root:commentid", commentId);
				
			}
			else if(functionNo == 902){
				xmlTree = xmlParser.parserXML(getResources().getXml(R.xml.x0902));
				xmlTree.setText("root:weiboid", commentId);
			}
			
			// Session fields shared by both variants are read from GlobalPrefs at send time.
			xmlTree.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
			xmlTree.setText("root:token", GlobalPrefs.getStringPref("token", null));
			xmlTree.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
			xmlTree.setText("root:replytid", String.valueOf(mid));
			if(reqMode == 2) { // 读取新的数据
				if(functionNo == 602) 
					xmlTree.setText("root:functionno", "0608");
				else if(functionNo == 902) {
					xmlTree.setText("root:functionno", "0908");
				}
			}
			// The tree is serialised before deinit is called on it, and only the string goes to
			// the socket manager.
			String xmlString = xmlTree.createXML();
			xmlTree.deinit();
			socketManager.startAsyncTask(xmlString, dataListener, reqMode); 
		}
	}

	void showMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		// Each call posts its own hide, 1500 ms after that call.
		handler.postDelayed(hideMessageTask, 1500);
	}

	/**
	 * Writes both counters in parentheses, e.g. replyCount 3 shows (3), and repeats the reply
	 * count in the comment label.
	 */
	final void refreshCounts() {
		replyCountView.setText("("+replyCount+")");
		watchCountView.setText("("+watchCount+")");
		commentCountView.setText("评论:" + replyCount);	
	}

	/**
	 * Only sets the result; the activity still closes through the normal back-key handling in
	 * onKeyDown.
	 */
	final void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("id", commentId);
		intent.putExtra("replycount", replyCount);
		intent.putExtra("watchcount", watchCount);
		this.setResult(2, intent);		
	}

	/**
	 * Null messages are ignored, and any exception raised while building or showing the dialog is
	 * swallowed.
	 */
	void showAlert(String message) {
		if(message != null) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(android.R.string.dialog_alert_title);
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this));
				builder.create();
				builder.show();
			}
			catch(Exception e) {
			}
		}
	}

	// 返回登录界面并结束会话
	void gotoLogin() {
		meetingApplication application = (meetingApplication) getApplication();
		Intent intent = new Intent();
		intent.putExtra("bAutoLogin", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, loginActivity.class);
		// CLEAR_TOP closes the screens above the login screen; the push service stops with the session.
		startActivityForResult(intent, 0);
		application.stopPushService();
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a reply is sent, a non-empty list fetches in mode 1 starting one past the highest
		// loaded id, e.g. maxId 40 requests from 41. An empty list instead gets a full first load
		// with the progress dialog. The count is incremented locally rather than re-read.
		if(requestCode == ID_TO_SEND_REPLY) {
			if(resultCode == 2) {
				if(replyAdapter.getCount() > 0) {
					this.requestReplies(replyAdapter.maxId() + 1, 1);
				}
				else {
					this.requestReplies(-1, 0);
				}
				replyCount++;
				refreshCounts();
			}
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cancelled stays the result unless returnResult replaces it on back press.
		this.setResult(RESULT_CANCELED);
		
		// Must run before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.weibo_comment_reply);
		backButton = (ImageView) findViewById(R.id.iv_back);
		commentsButton = (ImageView) findViewById(R.id.iv_comments);
		commentCountView = (TextView) findViewById(R.id.tv_comments_sum);
		sexIcon = (ImageView) findViewById(R.id.iv_sex);
		titleView = (TextView) findViewById(R.id.tv_weibo_title);
		
		titleView.setText(GlobalPrefs.getStringPref("menutitle", null) + "回复");

		TextView replyNameView= (TextView) findViewById(R.id.send_name);
		TextView replyContentView = (TextView) findViewById(R.id.weibo_content);
		replyCountView = (TextView) findViewById(R.id.weibo_comment);
		watchCountView = (TextView) findViewById(R.id.view_comment);
		TextView replyDateView = (TextView) findViewById(R.id.send_datetime);
		
		replyAdapter = new CommentReplyAdapter(this);
		linkSpan = new DownloadLinkSpan(this);
		
		replyNameView.setText(getIntent().getStringExtra("title"));	
		// The content, image and url extras are rendered into the one content TextView together
		// with the DownloadLinkSpan.
		ContentRenderer.render(
				this,
				replyContentView,
				getIntent().getStringExtra("content"),
				getIntent().getStringExtra("image"),
				getIntent().getStringExtra("url"),
				linkSpan
		);

		// Counts arrive as strings and are converted with stringAction.toNumber before the header
		// is first drawn.
		watchCount = stringAction.toNumber(getIntent().getStringExtra("watchcount"));
		replyCount = stringAction.toNumber(getIntent().getStringExtra("replycount"));
		refreshCounts();
		replyDateView.setText(getIntent().getStringExtra("date"));
		
		String sex = getIntent().getStringExtra("sex");
		// Sex "1" picks the male icon and "2" the female icon; null, empty or any other value gets
		// the neutral icon.
		if (sex != null && !sex.equals("")) {
			if (sex.equals("1")) {
				sexIcon.setImageResource(R.drawable.ic_male);
			} else if (sex.equals("2")) {
				sexIcon.setImageResource(R.drawable.ic_female);
			} else {
				sexIcon.setImageResource(R.drawable.ic_no_sex);
			}
		} else {
			sexIcon.setImageResource(R.drawable.ic_no_sex);
		}	

		backButton.setOnClickListener(new WeiboReplyBackListener(this));
		commentsButton.setOnClickListener(new WeiboReplyClickListener(this));
			
		// Extra 601, also the default when absent, maps to 602 and 901 maps to 902; any other
		// value keeps the initial 602.
		int requestedFunctionNo = getIntent().getIntExtra("functionno", 601);
		commentId = getIntent().getStringExtra("commentid");
		
		if(requestedFunctionNo == 601) 
			functionNo = 602;
		else if(requestedFunctionNo == 901)
			functionNo = 902;
		
		messageView = (TextView) findViewById(R.id.tv_message);

		replyListView = (refreshListView) findViewById(R.id.rlv_replies);
		replyListView.setDivider(null);
		replyListView.addHeaderAndFooter(this);
		replyListView.setAdapter(replyAdapter);
		
		replyListView.setRefreshListener(new WeiboReplyPagingListener(this));
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the request and closing the dialog here keeps neither alive after the
		// activity is gone.
		replyListView.hideHeaderAndFooter();
		socketManager.cancelAsyncTask();
		processDialog.dismissDialog();
		super.onDestroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// A repeat count of 0 limits this to the first key-down of a press; super then
			// performs the normal back handling.
			if (event.getRepeatCount() == 0) {
				returnResult();
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Loads the first page (mid -1, with the dialog) only when the list is empty, so coming
		// back to this screen keeps replies already loaded.
		if(replyAdapter.getCount() <= 0) {
			requestReplies(-1, 0);
		}
		
	}
}
