/*
 * Collects an enterprise account application and sends it as the x0506 request. submitApplication
 * checks the fields in screen order (name, contact, email, phone). It stops at the first failure
 * with an alert and focus on that field, then adds the address and scale and sends under 506. On
 * the 506 code, onDataReceived shows an info dialog whose OK button closes the screen. The submit
 * button, agreement link and checkbox row use listener classes built with this activity.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SignUpActivity extends BaseActivity {
	
	/**
	 * 弹出提示对话框之后关闭此界面
	 */
	private DialogInterface.OnClickListener finishOnOkListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	};
	
	/**
	 * 检查输入
	 */
	private boolean checkNotEmpty(EditText et) {
		// Returns false and moves focus to the field when it is empty. The alert reads the field's
		// hint followed by 不能为空, so each hint serves as the field's name in the message. Spaces
		// count as content.
		boolean pass = true;
		
		if(et.length() == 0) {
			pass = false;
			et.requestFocus();
			showDlgAction.showAlertDialog(this, et.getHint() + "不能为空");
			return pass;
		}
		
		return pass;
	}

	@Override
	final void onDataReceived(xmlNode data, int code) {
		if(code == 506) {
			showDlgAction.showInfoDialog(SignUpActivity.this, "信息",
				"您已成功申请企业账户，我们会及时通过邮件与您联系", finishOnOkListener);
		}
	}

	/**
	 * 提交申请
	 */
	protected final void submitApplication() {
		boolean pass = true;
		xmlNode xml = xmlParser.parserXML(this.getResources().getXml(R.xml.x0506));
		
		xml.setText("root:token", GlobalPrefs.getStringPref("token", null));
		// The user id here comes from the curuserid preference, not from userid.
		xml.setText("root:userid", GlobalPrefs.getStringPref("curuserid", null));
		
		EditText et1 = (EditText)this.findViewById(R.id.et1);
		pass = checkNotEmpty(et1);
		if(pass == false) {
			// Every early return calls deinit on the template, as the sending path does after
			// sendRequest.
			xml.deinit();
			return;
		}
		xml.setText("root:enterprisename", et1.getText().toString());
		
		EditText et2 = (EditText)this.findViewById(R.id.et2);
		pass = checkNotEmpty(et2);
		if(pass == false) {
			xml.deinit();
			return;
		}
		xml.setText("root:username", et2.getText().toString());
		
		EditText et3 = (EditText)this.findViewById(R.id.et3); // email
		pass = checkNotEmpty(et3);
		if(pass == false) {
			xml.deinit();
			return;
		}
		else
		{
			String mail = et3.getText().toString();
			String regex= "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
			Pattern p= Pattern.compile(regex);
			if(!p.matcher(mail).find())
			{
				et3.requestFocus();
				showDlgAction.showAlertDialog(this, "请输入正确的邮箱");
				pass = false;
				xml.deinit();
				return;
			}
		}
		xml.setText("root:mail", et3.getText().toString());
		
		EditText et5 = (EditText)this.findViewById(R.id.et5); //phone
		pass = checkNotEmpty(et5);
		if(pass == false) {
			xml.deinit();
			return;
		}
		else
		{
			String phone = et5.getText().toString();
			// The ^ and $ anchors make the whole entry 11 digits starting with 13, 14, 15 or 18.
			// For example, 13812345678 passes and 17012345678 fails.
			String regex= "^((14[0-9])|(13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
			Pattern p= Pattern.compile(regex);
			if(!p.matcher(phone).find())
			{
				et5.requestFocus();
				showDlgAction.showAlertDialog(this, "请输入正确的手机号码");
				pass = false;
				xml.deinit();
				return;
			}
		}
		xml.setText("root:phone", et5.getText().toString());
		
		// The address has no emptiness check, and an empty value is sent as is.
		EditText et6 = (EditText)this.findViewById(R.id.et4); // address
		pass = true;
		xml.setText("root:enterpriseaddr", et6.getText().toString());
		
		Spinner sp = (Spinner)this.findViewById(R.id.sp_spinner2);
		int index = sp.getSelectedItemPosition();
		// Scale is sent as the 1-based position in list2, so 50-150人 becomes "2".
		xml.setText("root:enterprisescale", String.valueOf(index + 1));
		
		sendRequest(xml, 506);
		
		xml.deinit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_signup);
		
	    this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
	        R.layout.titlebar);
	    
	    TextView titlebar = (TextView)this.findViewById(R.id.tv_titlebar);
	    titlebar.setText("企业账号注册申请");
	    
	    Button back = (Button)this.findViewById(R.id.iv_backtitle);
	    back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    finish();
			}
	    });
	    
	    Button profile = (Button)this.findViewById(R.id.iv_profile);
	    profile.setVisibility(View.GONE);
 	     
        // 企业规模
        Spinner sp2 = (Spinner) findViewById(R.id.sp_spinner2);
        List<String> list2 = new ArrayList<String>();
 	    list2.add("0-50人");
 	    list2.add("50-150人");
 	    list2.add("150-500人");
 	    list2.add("500人以上");
 	    
 	    ArrayAdapter<String> adapter =  new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list2);
 	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 	    sp2.setAdapter(adapter); 	 
 	    if(list2.size()>0) {
 	    	sp2.setSelection(0);
 	    }
	    
	    Button b = (Button)this.findViewById(R.id.btn1);
	    // Sends only once the agreement box is checked.
	    b.setOnClickListener(new AgreementCheckClickListener(this));
	    
	    TextView textview = (TextView)this.findViewById(R.id.tv_agreement);
	    // The stored "agreement" preference, or null by default, is kept as the link's tag.
	    textview.setTag(GlobalPrefs.getStringPref("agreement", null));
	    // 查看协议
	    textview.setOnClickListener(new AgreementLinkClickListener(this));
	    
	    // A tap anywhere on the row toggles cb_agreement.
	    LinearLayout linearlayout = (LinearLayout)this.findViewById(R.id.ll_checkbox);
	    linearlayout.setOnClickListener(new AgreementToggleClickListener(this));
	}

}
