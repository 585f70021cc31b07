/*
 * Sends an SMS that recommends the app. The message box is prefilled with a download address from
 * the "serverupdateip" preference. The number is typed in or comes back from another screen
 * through onActivityResult. sendRecommendSms copies both fields into message and phoneNumber
 * before sending.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.ErrorMessages;
import com.dalsalio.meeting.util.GlobalPrefs;

import java.util.ArrayList;

public class RecommendAppActivity extends Activity{
	TextView phoneInput=null;
	TextView messageInput=null;
	String message=null;
	String phoneNumber=null;
	private Button backButton=null;	
	
	/**
	 * Sends nothing when there is no default SmsManager or when the message box is empty; only an
	 * empty number field shows a prompt. No sent or delivery intents are passed, so the info
	 * dialog appears once the send call returns, whatever the outcome.
	 */
	static void sendRecommendSms(RecommendAppActivity activity)
	{
		SmsManager smsManager = SmsManager.getDefault();
		if(smsManager!=null)
		{
			if(activity.phoneInput!=null&&activity.phoneInput.length()>0)
			{
				activity.phoneNumber=activity.phoneInput.getText().toString();
				if(activity.messageInput!=null&&activity.messageInput.length()>0)
				{
					activity.message=activity.messageInput.getText().toString();
					// long messages are split into several parts
					if(activity.message.length()>=67)
					{
						ArrayList<String> parts=smsManager.divideMessage(activity.message);
						smsManager.sendMultipartTextMessage(activity.phoneNumber, null, parts, null, null);
					}
					else
						smsManager.sendTextMessage(activity.phoneNumber, null, activity.message, null, null);
					showDlgAction.showInfoDialog(activity, "信息", "短信已发送");
				}
			}
			else
				showDlgAction.showInfoDialog(activity, "信息", "请选择手机号码");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);         
		// Only result code 2 with non-null data fills the number field from its "phone" extra;
		// other codes leave the field unchanged.
		if(resultCode==2)
		{
			if(data!=null)
	    	{
				String numString =data.getStringExtra("phone");
		    	if(phoneInput!=null)
		    		phoneInput.setText(numString);
	    	}
	                 
	     }
	}
	

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Custom title features have to be requested before setContentView, and the title layout
        // is set after it.
        this.requestWindowFeature(Window.FEATURE_LEFT_ICON|Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.recommendapp_activity);
		Window titlebar = getWindow();
		titlebar.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		phoneInput= (TextView)findViewById(R.id.et_search);
		
		backButton = (Button) findViewById(R.id.iv_backtitle);
		TextView titleTextView=(TextView) findViewById(R.id.tv_titlebar);
		Button profileButton=(Button) findViewById(R.id.iv_profile);
		titleTextView.setText("应用推荐");
		profileButton.setVisibility(View.GONE);		
		// Falls back to the default update server when the preference is missing.
		String downloadUrl=GlobalPrefs.getStringPref("serverupdateip",ErrorMessages.DEFAULT_UPDATE_SERVER);
		messageInput= (TextView)findViewById(R.id.et_message);
		messageInput.setText("您的好友向您推荐会务云客户端，下载地址"+downloadUrl);
		Button btn_contact=(Button)findViewById(R.id.btn_contact);
		if(btn_contact!=null)
			btn_contact.setOnClickListener(new RecommendAppContactClickListener(this));
		
		Button  btn_send=(Button)findViewById(R.id.btn_send);
		if(btn_send!=null)
			btn_send.setOnClickListener(new RecommendAppActionListener(this));		
		backButton.setOnClickListener(new RecommendAppCloseListener(this));
		
    }    
}
