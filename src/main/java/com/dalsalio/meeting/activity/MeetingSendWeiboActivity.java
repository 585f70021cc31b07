/*
 * Composes a news comment, a comment reply, a microblog post or a post reply, chosen by the
 * "functionno" extra, and sends it as an XML request through an async socket task. onCreate binds
 * the views to listener objects, reads "commentid" and "functionno" from the intent and labels the
 * title and send button. A gallery or camera picture is scaled, saved as one PNG in the download
 * directory and shown in the edit box as a thumbnail tagged "[image]". sendContent later looks for
 * that marker and attaches the saved file Base64-encoded. Server replies go to
 * WeiboResponseListener, and the progress dialog's listener is WeiboProcessCancelListener.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.util.Base64;
import com.dalsalio.client.file.readFile;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.processDlgAction;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.application.meetingApplication;
import com.dalsalio.meeting.model.BitmapUtil;
import com.dalsalio.meeting.util.ContentRenderer;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import java.io.File;
import java.io.FileOutputStream;

public class MeetingSendWeiboActivity extends Activity  {
	protected AsyncTaskSocketManager socketManager = new AsyncTaskSocketManager();
	processDlgAction processDialog = new processDlgAction();
	
	AlertDialog alertDialog = null;
	EditText contentEdit = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	private ImageView addFaceImage = null;
	private Button backButton = null;
	private Button profileButton = null;
	
	/**
	 * Picks both the title labels in onCreate and the XML template in sendContent; 601, 602, 901
	 * and 902 are the handled values.
	 */
	int functionNo = 601;
	private final int requestGallery = 1;
	private final int requestCamera = 2;
	/**
	 * Replaced in onCreate by the "commentid" extra, which is null when the caller omits it; sent
	 * as weiboid for 902 and as commentid for 602.
	 */
	String commentId  = "-1";
	/**
	 * Enforced by a LengthFilter, so each inserted "[image]" marker uses seven of the 140
	 * characters.
	 */
	private int maxContentLength = 140;
	/**
	 * One fixed name, so every saved picture overwrites the last one; only the most recent picture
	 * is sent, however many markers the text holds.
	 */
	String imageFileName = "MeetingSendWeiboActivityImage.png";
	
	asyncTaskSocket.onDataRecvListener dataRecvListener = new WeiboResponseListener(this);
	processDlgAction.onProcessDialogListener processDialogListener =new WeiboProcessCancelListener(this); 
	
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    	
        // Leaving without a successful send reports RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
        // The custom title feature has to be requested before setContentView, and its layout is
        // set with setFeatureInt after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.meeting_weibo_send);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar); 	
		TextView titleText = (TextView)findViewById(R.id.tv_titlebar);
		
		contentEdit = (EditText)findViewById(R.id.et_conent);
		contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
		saveButton = (Button)findViewById(R.id.btn_save);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		addFaceImage =  (ImageView)findViewById(R.id.add_face_image);
		backButton = (Button)findViewById(R.id.iv_backtitle);
		profileButton = (Button)findViewById(R.id.iv_profile);		
		profileButton.setVisibility(View.GONE);

		backButton.setOnClickListener(new FinishWeiboListener(this));
		saveButton.setOnClickListener(new WeiboSubmitListener(this));	
		cancelButton.setOnClickListener(new CloseWeiboListener(this));
		addFaceImage.setOnClickListener(new FaceSelectListener(this));
		
		ImageView customImage = (ImageView)findViewById(R.id.add_custom_image);
		customImage.setOnClickListener(new PickImageListener(this));
		ImageView cameraImage = (ImageView)findViewById(R.id.add_carema_image);
		cameraImage.setOnClickListener(new CaptureImageListener(this));

		Intent intent = this.getIntent();

		commentId = intent.getStringExtra("commentid");
		// A missing extra falls back to 601; any other value keeps the layout's own title and
		// button text.
		functionNo = intent.getIntExtra("functionno", 601);
		if ( functionNo == 601 ){
			titleText.setText("发表评论");
			saveButton.setText("发表");
		}else if ( functionNo == 602 ){
			titleText.setText("回复评论");
			saveButton.setText("回复");
		}else if ( functionNo == 901 ){
			titleText.setText("发表微博");
			saveButton.setText("发表");
		}else if ( functionNo == 902 ){
			titleText.setText("回复微博");
			saveButton.setText("回复");
		}

		
		// One third of the stored display width; with no stored width this is 480 / 3 = 160, the
		// same as the field default.
		thumbSize = GlobalPrefs.getIntPref("displayWidth", maxImageSize)/3;		

    }    

	private final int maxImageSize = 480;
    private int thumbSize = 160;
    /**
     * Writes the picture at full size as a PNG (the quality argument does not matter for PNG),
     * then shows a thumbnail scaled to thumbSize. A null bitmap does nothing.
     */
    private void saveAndShowImage(Bitmap bitmap){
    	if ( bitmap != null ){
        	String saveImageFile = MeetingStorage.getDownloadDir()+imageFileName;
        	File imageFile = new File(saveImageFile);
        	try{
        		// A failed save inserts no thumbnail, so no marker sends an image left from before.
        		imageFile.createNewFile();
        		FileOutputStream fos = new FileOutputStream(imageFile);
        		bitmap.compress( Bitmap.CompressFormat.PNG, 100, fos); 
        		fos.flush();
        		fos.close();
        	}catch(Exception e){
        		return;
        	}
        	// The saved file keeps up to maxImageSize, but the edit box only shows the smaller
        	// copy, for example 160 on a 480-wide display.
        	Bitmap scaledBitmap = BitmapUtil.scaleBitmap(bitmap, thumbSize);
        	if (scaledBitmap != null){
        		ContentRenderer.insertImage(this, contentEdit, "[image]", scaledBitmap);
        	}
    	}
    }

    /**
     * Text that is empty or only whitespace shows an error dialog and sends nothing. Otherwise a
     * progress dialog opens and the request is built from the template for functionNo, filled from
     * preferences and the text, then sent asynchronously.
     */
    void sendContent(){
    	String content = contentEdit.getText().toString();
    	if ( content.trim().equals("") ){
    		showDlgAction.showInfoDialog(this, "错误提示", "内容不能为空");
    	}else{
    		processDialog.showDialog(this, getResources().getString(R.string.post_message), processDialogListener);
    		xmlNode root;
    		if ( functionNo == 901 ){
    			root = xmlParser.parserXML(getResources().getXml(R.xml.x0903));
    		}else if ( functionNo == 902 ){
    			root = xmlParser.parserXML(getResources().getXml(R.xml.x0904));
    			root.setText("root:weiboid", commentId);
    		}else if ( functionNo == 601 ){
    			root = xmlParser.parserXML(getResources().getXml(R.xml.x0603));
    			root.setText("root:newsid", GlobalPrefs.getStringPref("meetingnewsid", null));
    		}else if ( functionNo == 602 ){
    			root = xmlParser.parserXML(getResources().getXml(R.xml.x0604));
    			root.setText("root:newsid", GlobalPrefs.getStringPref("meetingnewsid", null));
    			root.setText("root:commentid", commentId);
    		}else{
    			root = null;
    		}
    		// Every request type carries the same user, token, meeting and content fields, read
    		// from stored preferences.
    		root.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
    		root.setText("root:token", GlobalPrefs.getStringPref("token", null));
    		root.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
    		root.setText("root:content", content);
    		logGlobal.log("sendReply");
    		// The image is attached only while the marker is still in the text, so deleting the
    		// thumbnail drops the picture even though the file stays on disk.
    		if ( hasImage() ){
    			logGlobal.log("sendReply haveImage");
    			byte[] imageData = readFile.readSmallFile(MeetingStorage.getDownloadDir()+imageFileName);
    			if ( imageData != null ){
    				logGlobal.log("sendReply sCurrentImage");
    				root.addChildNode("image", Base64.encodeToString(imageData, Base64.DEFAULT));
    			}
    		}
    		// The XML string is built before deinit, and root is not used after that.
    		String socketData = root.createXML();
    		root.deinit();
    		socketManager.startAsyncTask(socketData, dataRecvListener, 0);
    	}
    }

    /**
     * A null message shows nothing. Any exception while building or showing the dialog is
     * swallowed. OK runs WeiboExitConfirmListener.
     */
    void showErrorDialog(String message){
    	if ( message != null ){
    		try{
    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			builder.setIcon(android.R.drawable.ic_dialog_alert);
    			builder.setTitle(android.R.string.dialog_alert_title);
    			builder.setMessage(message);
    			builder.setPositiveButton(android.R.string.ok, new WeiboExitConfirmListener(this));
    			builder.create();
    			builder.show();
    		}catch(Exception e){
    		}
    	}
    }

    /**
     * True when the text contains "[image]" anywhere, including a marker the user typed by hand.
     */
    boolean hasImage(){
    	String content = contentEdit.getText().toString();
    	return content != null && content.indexOf("[image]") >= 0;
    }

    /**
     * Opens the login screen with auto-login off and CLEAR_TOP set, stops the push service, then
     * closes this screen.
     */
    void relogin(){
    	meetingApplication application = (meetingApplication)getApplication();
    	Intent intent = new Intent();
    	intent.putExtra("bAutoLogin", false);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intent.setClass(this, loginActivity.class);
    	startActivityForResult(intent, 0);
    	application.stopPushService();
    	finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the file path of the chosen picture in the MediaStore DATA column, then loads
        // it scaled to maxImageSize.
        if (requestCode == requestGallery && resultCode == Activity.RESULT_OK && data != null) {
        	Uri uri = data.getData();
        	
        	String[] filePathColumn = { MediaStore.Images.Media.DATA };
 
        	Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        	if(cursor != null){
        		// Only the first row of the result is read; no row or no path column adds nothing.
        		int column = cursor.getColumnIndex(filePathColumn[0]);
        		if(cursor.moveToFirst() && column >= 0){
        			String imagePath = cursor.getString(column); 
        			Bitmap bitmap = BitmapUtil.loadScaledBitmap(imagePath, maxImageSize);

        			saveAndShowImage(bitmap);
        		}
        		cursor.close();        		
        	}
        }else if (requestCode == requestCamera && resultCode == Activity.RESULT_OK && data != null ) {
        	Bundle extras = data.getExtras(); 
        	Bitmap bitmap = (Bitmap) extras.get("data");
        	if (bitmap != null){
        		Bitmap scaledBitmap = BitmapUtil.scaleBitmap(bitmap, maxImageSize);
            	saveAndShowImage(scaledBitmap);
        	}
        }
    }
	
    @Override
    protected void onDestroy(){
    	// Cancels any pending send and closes the progress dialog so that neither outlives this
    	// activity.
    	socketManager.cancelAsyncTask();
		processDialog.dismissDialog();
    	super.onDestroy();
    }	
}
