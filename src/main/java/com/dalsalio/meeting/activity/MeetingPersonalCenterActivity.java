/*
 * Displays the user's profile: name, phone, company, office, mail and sex. It reads a stored copy,
 * or fetches one when none exists. The sex, office and mail rows open editors through listeners
 * that receive this activity. officeView, mailView and sexView are package-visible so that code in
 * the same package can reach them. On a successful save reply, the stored profile is patched from
 * what those three views show, so storage matches the screen without a refetch.
 */
package com.dalsalio.meeting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

/**
 * Shows the user's profile and submits edits to sex, office and mail. Request id 321 fetches the
 * profile; id 385 (0 from requestData, as the sex picker sends) submits changes.
 */
public class MeetingPersonalCenterActivity extends BaseActivity
{
	AlertDialog dialog;

	private TextView titleView = null;
	private Button backButton = null;
	private Button profileButton = null;

	private TextView nameView = null;
	private TextView phoneView = null;
	private TextView enterpriseView = null;
	TextView officeView = null;
	TextView mailView = null;
	TextView sexView = null;
	private LinearLayout sexLayout = null;
	private LinearLayout officeLayout = null;
	private LinearLayout mailLayout = null;
	private String avatarFileName = "userCenterImage.png";

	// 将修改后的个人信息提交给服务器
	static void submitUserInfo(MeetingPersonalCenterActivity activity, xmlNode userInfo)
	{
		xmlNode sendXML = xmlParser.parserXML(activity.getResources().getXml(R.xml.x0502));
		String strUserID = GlobalPrefs.getStringPref("userid", null);
		String strToken = GlobalPrefs.getStringPref("token", null);
		sendXML.setText("root:userid", strUserID);
		sendXML.setText("root:token", strToken);
		sendXML.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
		sendXML.setText("root:name", userInfo.getChildNodeText("name"));
		sendXML.setText("root:sex", userInfo.getChildNodeText("sex"));
		sendXML.setText("root:useroffice", userInfo.getChildNodeText("useroffice"));
		sendXML.setText("root:mail", userInfo.getChildNodeText("mail"));
		activity.sendRequest(sendXML, 385);
		sendXML.deinit();
	}

	private void showUserInfo(xmlNode userCenter)
	{
		if (userCenter != null)
		{
			logGlobal.log("MeetingPersonalCenterActivity:setData:" + userCenter.createXML());
			String strSex = userCenter.getChildNodeText("sex");
			// Sex codes map "1" to 男 and "2" to 女. Any other value, or none, leaves the view
			// showing its previous text.
			if ("1".equals(strSex)) {
				sexView.setText("男");
			} else if ("2".equals(strSex)) {
				sexView.setText("女");
			}
			
			nameView.setText(userCenter.getChildNodeText("name"));
			// The phone row is filled from the "userid" child.
			phoneView.setText(userCenter.getChildNodeText("userid"));
			enterpriseView.setText(userCenter.getChildNodeText("enterprisename"));
			officeView.setText(userCenter.getChildNodeText("useroffice"));
			mailView.setText(userCenter.getChildNodeText("mail"));
		}
	}

	@Override
	final void onDataReceived(xmlNode rootNode, int iRequestID)
	{
		// The profile fetch reply is stored, then shown. A null reply is ignored, so the next
		// resume fetches again.
		if (iRequestID == 321)
		{
			if (rootNode != null) {
				MeetingStorage.saveUserInfo(rootNode);
				showUserInfo(rootNode);
			}
		}
		else if (iRequestID == 385 || iRequestID == 0)
		{
			if (rootNode != null)
			{
				String strResult = rootNode.getText("root:result");
				// Only a result of exactly "ok" updates storage and shows the confirmation. Any
				// other result does nothing visible.
				if ("ok".equals(strResult))
				{
					xmlNode userInfo = MeetingStorage.loadUserInfo();
					String strSex = "";
					// Reverses the display mapping: 男 gives "1", 女 gives "2", and any other text
					// is stored as an empty string.
					if ("男".equals(sexView.getText().toString())){
						strSex = "1";
					}else if ("女".equals(sexView.getText().toString())){
						strSex = "2";
					}
					// Only sex, office and mail are patched; the stored name stays as it was.
					userInfo.setText("root:sex", strSex);
					userInfo.setText("root:useroffice", officeView.getText().toString());
					userInfo.setText("root:mail", mailView.getText().toString());
					MeetingStorage.saveUserInfo(userInfo);

					showDlgAction.showInfoDialog(this, "信息", getText(R.string.save_success).toString());
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode)
		{
			case 1:
				setResult(1);
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android refuses the custom title.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setResult(0);
		setContentView(R.layout.meeting_personal_center);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		titleView = (TextView)findViewById(R.id.tv_titlebar);//当前标题显示的文字

		backButton = (Button)findViewById(R.id.iv_backtitle);//返回箭头
		profileButton = (Button)findViewById(R.id.iv_profile);

		titleView.setText(getString(R.string.meeting_user_info));
		// The title bar's profile button is hidden on this screen.
		profileButton.setVisibility(View.GONE);

		backButton.setOnClickListener(new PersonalCenterFinishClickListener(this));

		nameView = (TextView)findViewById(R.id.tv_username);
		phoneView = (TextView)findViewById(R.id.tv_userphone);
		enterpriseView = (TextView)findViewById(R.id.tv_enterprisename);//单位名称
		officeView = (TextView)findViewById(R.id.tv_useroffice);
		mailView = (TextView)findViewById(R.id.tv_mail);
		sexView = (TextView)findViewById(R.id.tv_usersex);
		sexLayout = (LinearLayout)findViewById(R.id.ll_update_usersex);
		mailLayout = (LinearLayout)findViewById(R.id.ll_usermail);
		officeLayout = (LinearLayout)findViewById(R.id.ll_useroffice);

		sexLayout.setOnClickListener(new UpdateSexClickListener(this));
		officeLayout.setOnClickListener(new OfficeEditListener(this));
		mailLayout.setOnClickListener(new MailEditListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		/* 首先尝试查看是否存在个人信息，
		 * 如果存在，则显示出来，
		 * 如果不存在，则向服务器请求个人信息
		 */
		xmlNode userCenter = MeetingStorage.loadUserInfo();
		// The stored copy is preferred. Request 321 is sent only when nothing is stored.
		if (userCenter != null) {
			showUserInfo(userCenter);
		} else {
			// 发送请求，获取个人信息
			xmlNode sendXML = xmlParser.parserXML(getResources().getXml(R.xml.x0501));
			String strUserID = GlobalPrefs.getStringPref("userid", null);
			String strToken = GlobalPrefs.getStringPref("token", null);
			sendXML.setText("root:userid", strUserID);
			sendXML.setText("root:token", strToken);
			sendXML.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
			sendXML.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
			sendRequest(sendXML, 321);
			sendXML.deinit();
		}
	}
}
