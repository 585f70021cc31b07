/*
 * Shows one meeting participant's details from the Intent extras that started this screen and
 * wires the contact actions. onCreate fills the text views from the "name", "phonenumber", "sex",
 * "office", "mail" and "company" extras. When a phone number is present, the SMS, call and
 * save-contact rows get listeners. Otherwise the phone menu row is hidden.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.meeting.R;

public class MeetingContactPeopleInfo extends Activity {
	
	TextView nameView;
	TextView phoneView;
	private TextView sexView;
	TextView officeView;
	private TextView mailView;
	TextView companyView;
	
	//手机短信和打电话
	private LinearLayout sendSmsLayout;
	private LinearLayout callPhoneLayout;

	//添加联系人
	private LinearLayout addContactLayout;
	//顶部返回按钮和个人资料按钮
	private Button backButton = null;
	private Button profileButton = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// A child screen that returns RESULT_FIRST_USER is passed up the same way and this screen
		// closes too, so a whole stack of screens unwinds in one step.
		if(resultCode == Activity.RESULT_FIRST_USER)
		{
			setResult(Activity.RESULT_FIRST_USER);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This is the default result, so leaving with the back button reports canceled to the
		// caller.
		setResult(Activity.RESULT_CANCELED);
		// requestWindowFeature has to run before setContentView, or Android throws. setFeatureInt
		// below only works after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.meeting_address_list_info);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        TextView titleTextView = (TextView) findViewById(R.id.tv_titlebar);
        String title = "参会用户详情";
        titleTextView.setText(title);
		
		nameView = (TextView) findViewById(R.id.tv_contact_name);
		phoneView = (TextView) findViewById(R.id.contact_phone_number);
		sexView = (TextView) findViewById(R.id.contact_sex);
		officeView = (TextView) findViewById(R.id.contact_office);
		mailView = (TextView) findViewById(R.id.contact_mail);
		companyView = (TextView) findViewById(R.id.contact_company);
		
		sendSmsLayout=(LinearLayout)findViewById(R.id.btn_send_sms);
		
		callPhoneLayout=(LinearLayout)findViewById(R.id.btn_call_phone);

		addContactLayout=(LinearLayout)findViewById(R.id.iv_add_contact);
		
		//设置返回  个人中心按钮
		backButton = (Button)findViewById(R.id.iv_backtitle);
		profileButton = (Button)findViewById(R.id.iv_profile);
		// The title bar layout is shared, so the profile button that it includes is hidden on this
		// screen.
		profileButton.setVisibility(View.GONE);

		String phonenumber = getIntent().getStringExtra("phonenumber");
		nameView.setText(getIntent().getStringExtra("name"));
		phoneView.setText(phonenumber);
		sexView.setText(getIntent().getStringExtra("sex"));
		officeView.setText(getIntent().getStringExtra("office"));
		mailView.setText(getIntent().getStringExtra("mail"));
		companyView.setText(getIntent().getStringExtra("company"));

		backButton.setOnClickListener(new ContactFinishClickListener(this));

		// The SMS, call and save listeners are attached only when the "phonenumber" extra exists.
		// With no number, those rows would have no target. ll_menu is looked up only in this
		// branch and is null-checked.
		if (phonenumber != null)
		{
			sendSmsLayout.setOnClickListener(new SmsClickListener(this));	
			callPhoneLayout.setOnClickListener(new CallPhoneClickListener(this));
			addContactLayout.setOnClickListener(new ContactSaveClickListener(this));
		}
		else
		{
			LinearLayout llPhone = (LinearLayout)findViewById(R.id.ll_menu);
			if(llPhone != null)
			{
				llPhone.setVisibility(View.GONE);
			}
		}
	}
}
