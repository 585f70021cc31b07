/*
 * Click handler that asks for an SMS login code. It first checks that a phone number was entered.
 * It then shows the progress dialog, builds the request from the x0102 XML template with
 * root:username set to the number, and sends it with smsRequestCode. The reply is passed to the
 * activity's dataListener.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;

final class PhoneLoginClickListener implements View.OnClickListener
{
	final loginActivity activity;

	PhoneLoginClickListener(loginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		
		String userName = activity.usernameInput.getText().toString();
		
		// A blank or whitespace-only number shows an error dialog, and no request is sent.
		if(userName == null || "".equals(userName.trim())){
			showDlgAction.showInfoDialog(activity, "错误提示", "手机号码不能为空");
		} else {
			activity.progressDialog.showDialog(activity, activity.getResources().getString(R.string.waiting_short_message), activity.progressListener);
			
			xmlNode xmlnode = xmlParser.parserXML(activity.getResources().getXml(R.xml.x0102));
			xmlnode.setText("root:username", userName);
			String xml = xmlnode.createXML();
			// The node tree is released once the XML string has been built; only the string is
			// sent.
			xmlnode.deinit();
			activity.socketManager.startAsyncTask(xml, activity.dataListener, activity.smsRequestCode);
		}
	}
}
