package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalio.meeting.R;

/**
 * Generic one-field editor. It reads the extras "title", "coment", "input" (an input type) and
 * "type", the setting that save stores.
 */
public class SettingUpdateActivity extends Activity{
	EditText updateText=null;
	
    private Button saveProfile=null,cancelProfile=null,backProfile=null;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cancel, back and the system back key leave this result canceled.
		setResult(RESULT_CANCELED);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.meeting_update_profile);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		TextView titleView = (TextView)this.findViewById(R.id.tv_titlebar);
		Button profileButton = (Button)this.findViewById(R.id.iv_profile);
		//设置标题内容
		titleView.setText(this.getIntent().getStringExtra("title"));
		profileButton.setVisibility(View.GONE);
		//设置输入框的值
		updateText=(EditText)this.findViewById(R.id.et_updatecoment);
		saveProfile=(Button)this.findViewById(R.id.btn_save_profile);
		cancelProfile=(Button)this.findViewById(R.id.btn_cancel_profile);
		backProfile=(Button)this.findViewById(R.id.iv_backtitle);
		updateText.setText(this.getIntent().getStringExtra("coment"));
		int inputType = this.getIntent().getIntExtra("input", 0);
		// With 0 or no "input" extra, the layout's own input type is kept.
		if(inputType > 0)
		{
			this.updateText.setInputType(inputType);
		}
        // Save checks and stores the value by the "type" extra (ip, port or updateip).
        saveProfile.setOnClickListener(new SettingSaveClickListener(this));
		cancelProfile.setOnClickListener(new SettingCancelClickListener(this));
		backProfile.setOnClickListener(new SettingCloseClickListener(this));
	
	}
}
