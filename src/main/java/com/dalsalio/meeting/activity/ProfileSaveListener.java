/*
 * Validates and submits one profile field from the edit screen. The field is named by the "type"
 * extra the screen was started with. Its text is placed at a matching root: path in a fresh
 * request from MeetingStorage.newProfileUpdateRequest and sent through activity.requestData. Text
 * that is too long or malformed shows an error dialog and sends nothing.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.util.MeetingStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ProfileSaveListener implements android.view.View.OnClickListener {

	final MeetingUpdateProfileActivity activity;
	
	ProfileSaveListener(MeetingUpdateProfileActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		// A type that matches none of the branches below, including null, makes the click do
		// nothing.
		String type = activity.getIntent().getStringExtra("type");
		String content = activity.contentEdit.getText().toString();
		// 企业部门
		if("enterprisedepart".equals(type)){
			// length counts UTF-16 units, so 20 Chinese characters pass and 21 fail.
			if(content.length() > 20){
				showDlgAction.showInfoDialog(activity, "错误提示", "字数控制在20个字符以内");	
			}else{
				xmlNode reqNode = MeetingStorage.newProfileUpdateRequest();
				reqNode.setText("root:enterprisedepart",content);
				activity.requestData(reqNode);				
			}
		}
		// 职位
		else if("useroffice".equals(type)){
			if(content.length() > 20){
				showDlgAction.showInfoDialog(activity, "错误提示", "字数控制在20个字符以内");	
			}else{
				xmlNode reqNode = MeetingStorage.newProfileUpdateRequest();
				reqNode.setText("root:useroffice",content);
				activity.requestData(reqNode);				
			}			
		}
		// 邮箱
		else if("mail".equals(type)){
			// canCommit is read only in the non-empty mail case below.
			boolean canCommit = false;
			if(content.length() > 100){
				showDlgAction.showInfoDialog(activity, "错误提示", "字数控制在100个字符以内");
			}else{
				// An empty address skips the format check and is sent as it is, which clears the
				// field.
				if(content.equals("")){
					xmlNode reqNode = MeetingStorage.newProfileUpdateRequest();
					reqNode.setText("root:mail",content);
					activity.requestData(reqNode);
				}
				else{
					Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
					Matcher matcher = pattern.matcher(content);
					canCommit = matcher.find();
					if(canCommit){
						xmlNode reqNode = MeetingStorage.newProfileUpdateRequest();
						reqNode.setText("root:mail",content);
						activity.requestData(reqNode);	
					}else{
						showDlgAction.showInfoDialog(activity, "错误提示", "请输入正确的邮箱");	
					}					
				}
			}			
		}
		// 公司座机
		else if("officecall".equals(type)){
			if(content.length() > 20){
				showDlgAction.showInfoDialog(activity, "错误提示", "字数控制在20个字符以内");	
			}else{
				xmlNode reqNode = MeetingStorage.newProfileUpdateRequest();
				reqNode.setText("root:officecall",content);
				activity.requestData(reqNode);				
			}						
		}
		// 卡号
		else if("usercard".equals(type)){
			if(content.length() > 20){
				showDlgAction.showInfoDialog(activity, "错误提示", "字数控制在20个字符以内");	
			}else{
				xmlNode reqNode = MeetingStorage.newProfileUpdateRequest();
				reqNode.setText("root:usercard",content);
				activity.requestData(reqNode);				
			}						
		}
		// 邮寄地址
		else if("useraddress".equals(type)){
			if(content.length() > 100){
				showDlgAction.showInfoDialog(activity, "错误提示", "字数控制在100个字符以内");
			}else{
				xmlNode reqNode = MeetingStorage.newProfileUpdateRequest();
				// The useraddress type is written under root:address, not root:useraddress.
				reqNode.setText("root:address",content);
				activity.requestData(reqNode);	
			}			
		}			
	}
	
}
