/*
 * Manages check-in for one registration session, named by the "data" extra, over a searchable
 * member list with a letter side bar. loadDetail fetches members for the checkType filter as job
 * 1106, and onDataReceived hands them to the adapter. showMemberDialog records the chosen member's
 * qrCode and operation. submitCheckIn sends a single change as job 1103, and its reply flips that
 * member in the adapter. sendStatusChange changes the whole session as job 1107 and then reloads
 * the list. The result code starts at 0 and becomes 2 after any successful change.
 */
package com.dalsalio.meeting.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;

public class RegistrationBAAActivity extends BaseActivity
{
	private String registrationId = null;
	TextView positionView = null;
	SideBar sideBar = null;
	ListView listView = null;
	/**
	 * The filter that loadDetail sends; onCreate replaces this default with the "type" extra.
	 */
	String checkType="2";
	/**
	 * Set by showMemberDialog and read when the 1103 reply arrives, so it names the member the
	 * adapter toggles.
	 */
	String qrCode=null;
	RegistrationRecordAdapter adapter = new RegistrationRecordAdapter();
	DialogInterface.OnClickListener statusConfirmListener = new CheckinAllUsersConfirmListener(this);
	private AdapterView.OnItemClickListener itemClickListener =new RegistrationRecordClickListener(this);
	/**
	 * showMemberDialog resets this to "1" for each member and sets "0" when that member is already
	 * signed in.
	 */
	String operationType = "1"; // 默认为签到
	
	/**
	 * Builds the info text from name, company, office, phone and department, skipping null fields.
	 * It also stores the member's qrcodeId and the operation on the activity for the dialog
	 * buttons. Any exception is swallowed, so no dialog appears.
	 */
	static void showMemberDialog(RegistrationBAAActivity activity, RegistrationRecord member)
	{
		if (member != null)
		{
			try
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("参会人员信息");
				builder.setIcon(android.R.drawable.ic_dialog_info);
				String message = member.name;
				String company = member.company;
				if (company != null)
					message = message + "\n" + company;
				String position = member.office;
				if (position != null)
					message = message + "\n" + position;
				String phone = member.phoneNumber;
				if (phone != null)
					message = message + "\n" + phone;
				String remark = member.department;
				// The department, when present, is the last line, so a member with every field set
				// gets five lines: name, company, office, phone, department.
				builder.setMessage(remark != null ? message + "\n" + remark : message);
				activity.qrCode = member.qrCodeId;
				activity.operationType = "1";
				String buttonText = "签到";
				if (member.signedIn)
				{
					activity.operationType = "0";
					buttonText = "取消签到";
				}
				builder.setPositiveButton(buttonText, new RegistrationBAAMemberConfirmListener(activity));
				builder.setNegativeButton("取消", new DismissDialogListener(activity));
				builder.show();
			}
			catch (Exception e)
			{
			}
		}
	}
	
	@Override
	final void onDataReceived(xmlNode xNode, int jobid)
	{
		if (jobid == 1106) // 加载列表
		{
			// The whole reply node goes to the adapter.
			adapter.setRecords(xNode);
		}
		else if (jobid == 1107) // 修改状态
		{
			// A bulk change touches every row, so the list is fetched again instead of patched.
			this.setResult(2);
			showDlgAction.showInfoDialog(this, "信息", "操作成功");
			this.loadDetail();
		}
		else if (jobid == 1103) // 手工签到
		{
			this.setResult(2);
			showDlgAction.showInfoDialog(this, "信息", "操作成功");
			// A single change is patched locally: only the member whose qrCode was stored is
			// toggled, with no new request.
			adapter.toggleSignIn(qrCode);
		}
	}
	
	/**
	 * type is sent as given; showMemberDialog's operationType uses "1" for check-in and "0" for
	 * cancel.
	 */
	final void submitCheckIn(String qrcodeId, String type)
	{
		xmlNode xNode = xmlParser.parserXML(this.getResources().getXml(R.xml.x1103));
		
		String userId=GlobalPrefs.getStringPref("userid", null);
    	String sessionid=GlobalPrefs.getStringPref("token", null);
		xNode.setText("root:userid", userId);
	    xNode.setText("root:token", sessionid);
	    xNode.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
	    xNode.setText("root:registrationid", registrationId);
	    xNode.setText("root:qrcodeid", qrcodeId);
	    xNode.setText("root:type", type);
	    sendRequest(xNode, 1103);
	    xNode.deinit();
	}
	
	/**
	 * Sends one status change for the whole session, with status going out as the type field.
	 */
	final void sendStatusChange(String status)
	{
		xmlNode xNode = xmlParser.parserXML(this.getResources().getXml(R.xml.x1107));
		
		String userId=GlobalPrefs.getStringPref("userid", null);
    	String sessionid=GlobalPrefs.getStringPref("token", null);
		xNode.setText("root:userid", userId);
	    xNode.setText("root:token", sessionid);
	    xNode.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
	    xNode.setText("root:registrationid", registrationId);
		xNode.setText("root:type", status);
		sendRequest(xNode, 1107);
	    xNode.deinit();
	}
	
	/**
	 * Fetches this session's members filtered by checkType.
	 */
	final void loadDetail()
	{
		xmlNode xNode = xmlParser.parserXML(this.getResources().getXml(R.xml.x1106));
		
		String userId=GlobalPrefs.getStringPref("userid", null);
    	String sessionid=GlobalPrefs.getStringPref("token", null);
		xNode.setText("root:userid", userId);
	    xNode.setText("root:token", sessionid);
	    xNode.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
	    xNode.setText("root:registrationid", registrationId);
		xNode.setText("root:type", checkType);
		sendRequest(xNode, 1106);
	    xNode.deinit();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		// Set to 0 before anything else, so the caller sees 0 unless a 1103 or 1107 reply later
		// sets 2.
		this.setResult(0);
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_LEFT_ICON | Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_registrationbaa);
        
        Window titlebar = getWindow();
		titlebar.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		
		TextView tv_titlebar = (TextView)findViewById(R.id.tv_titlebar);
		tv_titlebar.setText("签到");
		
		Button iv_backtitle = (Button) findViewById(R.id.iv_backtitle);
		iv_backtitle.setOnClickListener(new RegistrationBAACloseListener(this));
		
		Button iv_profile = (Button) findViewById(R.id.iv_profile);
		iv_profile.setBackgroundResource(R.drawable.iv_titlebar_registrationa);
		// The profile button is reused here with a new background and a refresh listener.
		iv_profile.setOnClickListener(new RefreshClickListener(this));
		
		Intent intent = this.getIntent();
        if (intent != null)
        {
        	registrationId = intent.getStringExtra("data");
        	TextView tv1 = (TextView)findViewById(R.id.tv1);
        	tv1.setText(intent.getStringExtra("date"));
        	
        	checkType=intent.getStringExtra("type");
        }
        
        listView = (ListView)findViewById(R.id.lv_address);
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		EditText searchEditText = (EditText)findViewById(R.id.et_search);
		if(searchEditText!=null)
			searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	
		// A hidden overlay added as its own window that takes neither touches nor focus, floating
		// over the list; onDestroy removes it.
		positionView = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		positionView.setVisibility(View.INVISIBLE);			
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams windowParams = 
			new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_APPLICATION,
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT); 
		windowManager.addView(positionView, windowParams);
		
		sideBar = (SideBar)findViewById(R.id.sideBar);
		sideBar.setBackgroundResource(R.color.transparent);
		sideBar.setLetterListener(new SectionIndexHandler(this));
		
		LinearLayout ll_menu1 = (LinearLayout)findViewById(R.id.ll_menu1);
		ll_menu1.setOnClickListener(new FilterMenuToggleListener(this));
		LinearLayout ll_menu2 = (LinearLayout)findViewById(R.id.ll_menu2);
		ll_menu2.setOnClickListener(new CheckinAllMenuToggleListener(this));
		
		Button menu1_btn1 = (Button)findViewById(R.id.menu1_btn1);
		menu1_btn1.setOnClickListener(new FilterMenuConfirmListener(this));
		
		Button menu2_btn1 = (Button)findViewById(R.id.menu2_btn1);
		menu2_btn1.setOnClickListener(new CheckinAllUsersClickListener(this));
		
		// Adapter rows get their own select listener, in addition to the list's item click
		// listener.
		adapter.setSelectListener(new RegistrationBAARecordListener(this));
		
		LinearLayout menu1 = (LinearLayout)findViewById(R.id.menu1);
		menu1.setOnClickListener(new RegistrationBAAEmptyClickListener(this));
		
		LinearLayout menu2 = (LinearLayout)findViewById(R.id.menu2);
		menu2.setOnClickListener(new RegistrationBAANoopClickListener(this));
    }
	
	@Override
	protected void onDestroy()
	{
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// The overlay window is not part of the layout, so it is removed here before
		// super.onDestroy.
		if (positionView != null)
			windowManager.removeView(positionView);
		
		super.onDestroy();
	}
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	// Members load only while the adapter is empty, so coming back to the screen keeps the
    	// current list.
    	if (adapter.getCount() == 0)
    		this.loadDetail();
    }
}
