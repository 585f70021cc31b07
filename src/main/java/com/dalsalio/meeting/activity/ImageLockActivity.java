/*
 * Screen for drawing an unlock pattern: it hides the title bar, binds the nine-point view, the
 * small point view and a hint label, and hands pattern events to a listener built on this
 * activity. The handler, reset task and dialog listener are package-visible fields, also built
 * with this activity.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.dalsalio.meeting.R;

public class ImageLockActivity extends Activity {

	NinePointLineView patternView = null;
	SmallPointView smallPointView = null;
	TextView hintText = null;
	String pattern = null;
	Handler handler = new Handler();
	Runnable clearPatternTask = new ImageLockResetTask(this);
	DialogInterface.OnClickListener dialogClickListener = new ImageLockExitListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_image_lock);
		patternView = (NinePointLineView) this.findViewById(R.id.npv1);
		smallPointView = (SmallPointView) this.findViewById(R.id.spv1);
		hintText = (TextView) this.findViewById(R.id.tv1);
		hintText.setText("\u8bf7\u7ed8\u5236\u89e3\u9501\u56fe\u6848");
		patternView.setPatternListener(new ImageLockPatternListener(this));
	}
}
