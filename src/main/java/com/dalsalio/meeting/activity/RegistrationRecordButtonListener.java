/*
 * Passes the record behind a row's button to the adapter's select listener, finding it by the QR
 * code id in the button's tag. Nothing happens while no listener is set.
 */
package com.dalsalio.meeting.activity;

import android.view.View;

/**
 * 签到记录列表按钮listener
 * 
 * 
 */
final class RegistrationRecordButtonListener implements View.OnClickListener {
	
	final RegistrationRecordAdapter adapter;
	
	RegistrationRecordButtonListener(RegistrationRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
		if (adapter.listener != null) {
			
			String qrCodeId = (String) v.getTag();
			
			RegistrationRecord record = adapter.findRecordByQrCodeId(qrCodeId);
			
			adapter.listener.onRecordSelected(record);
		}
	}

}
