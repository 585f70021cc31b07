/*
 * Shows the sign-in counts for one registration record and signs attendees in by a code. The code
 * is either typed into a dialog or returned through onActivityResult. onCreate reads the record
 * passed as XML in the "data" extra, keeps its registrationid, and shows its counts without a
 * request. Each request is sent with a code, and onDataReceived branches on those same codes: 1101
 * refreshes the counts, 1102 shows the person found for a code, and 1103 finishes a sign-in. The
 * sequence is requestPersonInfo, then the person dialog, then confirmSignIn with the same
 * scannedCode.
 */
package com.dalsalio.meeting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

public class RegistrationBAActivity extends BaseActivity {
	
	/**
	 * Set once in onCreate from the passed record. It picks the matching entry out of a refreshed
	 * record list and is sent with the sign-in confirmation.
	 */
	String registrationId = null;
	/**
	 * Holds the last code typed or returned, so the person dialog's confirm button, which runs
	 * later, signs in the same code that was looked up.
	 */
	String scannedCode = null;
	String date = null;
	
	/**
	 * 手动输入签到码的对话框
	 */
	private void showCodeInputDialog()
	{
		// OK stores the typed text in scannedCode before the lookup, and an empty entry is still
		// sent. Cancel only closes the dialog.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("请输入签到码");
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		
		// The layout_edit resource's root must be an EditText, since the inflated view is cast to
		// one directly.
		final EditText input = (EditText)LayoutInflater.from(this).inflate(R.layout.layout_edit, null);
		alertDialogBuilder.setView(input);
		
		alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				scannedCode = input.getText().toString();
				requestPersonInfo(scannedCode);
			}
		});
		
		alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		alertDialogBuilder.show();
	}
	
	private void showStats(xmlNode node)
	{
		// onDataReceived passes null when no record matches, and then the values already on screen
		// stay as they are.
		if(node == null)
		{
			return;
		}
		
		{
			TextView text = (TextView)this.findViewById(R.id.textview11);
			text.setText(node.getChildNodeText("date"));
		}
		
		{
			TextView text = (TextView)this.findViewById(R.id.textview21);
			text.setText(node.getChildNodeText("count") + "人已签到");
			
			text = (TextView)this.findViewById(R.id.textview22);
			// The not-signed-in figure is total minus count. For example, total 120 and count 45
			// show 75人未签到.
			int total = stringAction.toNumber(node.getChildNodeText("total"));
			int count = stringAction.toNumber(node.getChildNodeText("count"));
			text.setText((total - count) + "人未签到");
		}
	}

	@Override
	final void onDataReceived(xmlNode data, int code) {
		// The 1101 reply holds one child per registration under records. The loop keeps the first
		// child whose registrationid equals the one kept from onCreate.
		if(code == 1101)
		{
			xmlNode records = data.getChildNode("records");
			
			xmlNode matchRecord = null;
			if(records != null && records.getChildCount() > 0)
			{
				for(xmlNode record : records.getChildNode())
				{
					// Records without a registrationid are skipped, so compareTo is never given
					// null from the record side.
					if(record.getChildNodeText("registrationid") == null)
					{
						continue;
					}
					
					if(registrationId.compareTo(record.getChildNodeText("registrationid")) == 0)
					{
						matchRecord = record;
						break;
					}
				}
			}
			
			// If nothing matched, matchRecord stays null and the screen keeps its last counts.
			showStats(matchRecord);
		}
		else if(code == 1102)
		{
			// The name heads the message, and each optional field that is present adds one line.
			// For example, name, enterprisename and userphone give three lines.
			if(data != null) {
				try
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);  
					alertDialogBuilder.setTitle("参会人员信息");
					alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
					
					String message = data.getChildNodeText("name");
					
					String company = data.getChildNodeText("enterprisename");
					if(company != null)
					{
						message += "\n";
						message += company;
					}
					
					String department = data.getChildNodeText("enterprisedepart");
					if(department != null)
					{
						message += "\n";
						message += department;
					}
					
					String office = data.getChildNodeText("useroffice");
					if(office != null)
					{
						message += "\n";
						message += office;
					}
					
					String phone = data.getChildNodeText("userphone");
					if(phone != null)
					{
						message += "\n";
						message += phone;
					}
					
					alertDialogBuilder.setMessage(message);
	
					alertDialogBuilder.setPositiveButton("签到", new DialogInterface.OnClickListener() {  
		                public void onClick(DialogInterface dialog, int which) {  
		                	// scannedCode is read when the button is tapped, not when the dialog
		                	// was built, so a code entered in between would be the one confirmed.
		                	confirmSignIn(scannedCode);
		                }
					});
					
					alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		                public void onClick(DialogInterface dialog, int which) {  
		                }
					});
	
					alertDialogBuilder.show();
				}
				catch (Exception e) {
				}
			}
		}
		else if(code == 1103)
		{	
			// Result 2 is the value RegistrationBActivity checks in onActivityResult to pass up
			// and reload its list.
			setResult(2);
			showDlgAction.showInfoDialog(this, "信息", "签到成功");
		}
	}
	
	final void requestPersonInfo(String info)
	{
		// Fills the x1102 template with the stored userid, token and meetingid plus the code as
		// qrcodeid. It then sends it under 1102 and calls deinit on the node.
		xmlNode xml = xmlParser.parserXML(this.getResources().getXml(R.xml.x1102));
		
		String userId = GlobalPrefs.getStringPref("userid", null);
		String token = GlobalPrefs.getStringPref("token", null);
		
		xml.setText("root:userid", userId);
		xml.setText("root:token", token);
		xml.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
		
		xml.setText("root:qrcodeid", info);
		
		sendRequest(xml, 1102);
		
		xml.deinit();
	}
	
	final void requestRecords()
	{
		// Sends the same credentials as requestPersonInfo but no code. onDataReceived filters the
		// returned records down to registrationId.
		xmlNode xml = xmlParser.parserXML(this.getResources().getXml(R.xml.x1101));
		
		String userId = GlobalPrefs.getStringPref("userid", null);
		String token = GlobalPrefs.getStringPref("token", null);
		
		xml.setText("root:userid", userId);
		xml.setText("root:token", token);
		
		xml.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
		
		sendRequest(xml, 1101);
		
		xml.deinit();
	}
	
	final void confirmSignIn(String qrCodeId)
	{
		// Unlike the lookup, this request carries registrationId as well as the code, with type
		// fixed to "1".
		xmlNode xml = xmlParser.parserXML(this.getResources().getXml(R.xml.x1103));
		
		String userId = GlobalPrefs.getStringPref("userid", null);
		String token = GlobalPrefs.getStringPref("token", null);
		
		xml.setText("root:userid", userId);
		xml.setText("root:token", token);
		
		xml.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));

		xml.setText("root:registrationid", registrationId);
		xml.setText("root:qrcodeid", qrCodeId);
		xml.setText("root:type", "1");
		
		sendRequest(xml, 1103);
		
		xml.deinit();
	}
	
	@Override
	protected void onActivityResult(int request,
			int result,
			Intent data)
	{
		super.onActivityResult(request, result, data);
		
		// A lookup starts only on RESULT_OK with a non-null "result" extra. The value replaces
		// scannedCode first, so the later confirmation uses it.
		if(request == 22)
		{
			if(result == RESULT_OK)
			{
				String scanResult = data.getExtras().getString("result");
				if(scanResult != null)
				{
					scannedCode = scanResult;
					requestPersonInfo(scannedCode);
				}
			}
		}
		else if(request == 23)
		{
			// Request 23 is the attendee list opened by btn13 or btn21. Result 2 means a sign-in changed
			// there, so it is passed up and the counts are fetched again.
			if(result == 2)
			{
				setResult(2);
				requestRecords();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title bar to take effect.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_registrationba);
		
	    this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
	    
	    TextView titlebar = (TextView)this.findViewById(R.id.tv_titlebar);
	    titlebar.setText("签到");
	    
	    Button back = (Button)this.findViewById(R.id.iv_backtitle);
	    back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    finish();
			}
	    });
	    
	    // The title bar's right button is given this screen's icon and opens the manual code
	    // dialog.
	    Button profile = (Button)this.findViewById(R.id.iv_profile);
	    profile.setBackgroundResource(R.drawable.iv_titlebar_registrationa);
	    profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showCodeInputDialog();
			}
	    });
	    
	    // btn11 fetches the records again to refresh the counts.
	    Button b = (Button)this.findViewById(R.id.btn11);
	    b.setOnClickListener(new View.OnClickListener() {
	    	@Override
		    public void onClick(View arg0) {
		    	requestRecords();
		    }
	    });
	    
	    b = (Button)this.findViewById(R.id.btn12);
	    b.setOnClickListener(new ScanQrClickListener(this));
	    
	    b = (Button)this.findViewById(R.id.btn13);
	    b.setOnClickListener(new TypeTwoClickListener(this));
	    
	    b = (Button)this.findViewById(R.id.btn21);
	    b.setOnClickListener(new TypeZeroClickListener(this));
	    
		Intent intent = this.getIntent();
		
		// The "data" extra is the XML that RegistrationBActivity stored as the tapped row's tag,
		// so its counts can be shown straight away.
		if(intent != null) {
			String info = intent.getStringExtra("data");
			xmlNode node = xmlParser.parserXML(info, "utf-8");
			registrationId = node.getChildNodeText("registrationid");
			date = node.getChildNodeText("date");
			
			showStats(node);
		}
	}
}
