/*
 * Receives the record behind a clicked row button; the record is null when no record has that QR
 * code id.
 */
package com.dalsalio.meeting.activity;

/**
 * 签到记录按钮响应
 * 
 *
 */
public interface RegistrationRecordSelectListener {

	public void onRecordSelected(RegistrationRecord item);
	
}
