/*
 * Lock screen that asks the user to draw an unlock pattern on NinePointLineView, with
 * SmallPointView as a miniature and hintView for prompts. Pattern input goes to ShapeLockCallback,
 * and the forgot text goes to ForgetShapePasswordListener. handler, resetTask and dialogListener
 * are built in the constructor for those helpers to use. Pressing back logs out instead of leaving
 * the screen.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.UserPrefs;

/**
 * 文件:com.dalsalio.meeting.activity.CheckImageLockActivity.java
 * 
 */

/** * 图片解锁 **/

public class CheckImageLockActivity extends BaseActivity {
	/** 点验证模块 **/
	NinePointLineView patternView;
	/** 小点图案View **/
	SmallPointView miniPatternView;
	/**
	 * Starts at 3 in the constructor; nothing in this class changes it.
	 */
	int remainingTries;
	TextView hintView;
	private TextView forgotView;
	DialogInterface.OnClickListener dialogListener;
	Handler handler;
	Runnable resetTask;

	/** 图片解锁初始化**/
	public CheckImageLockActivity() {
		this.patternView = null;
		this.miniPatternView = null;
		this.remainingTries = 3;
		this.hintView = null;
		this.forgotView = null;

		this.dialogListener = new ConfirmRelogDialogListener(this);

		this.handler = new Handler();

		this.resetTask = new ShapeLockResetTask(this);
	}

	/** 清除保存的解锁图案及密码 **/
	static void clearShapePassword(CheckImageLockActivity activity) {
		// Sets both the per-user ShapePassword and the global password preference to null, so
		// neither is kept afterwards.
		UserPrefs.setUserString(activity, "ShapePassword", null);
		GlobalPrefs.setStringPref("password", null);
	}

	/** 接受数据**/

	final void onDataReceived(xmlNode node, int requestCode) {
	}

	/** 覆盖父类onCreate方法**/
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_image_lock);
		/** 九点图案绘制View **/
		this.patternView = ((NinePointLineView) findViewById(R.id.npv1));
		/** 小点图案View **/
		this.miniPatternView = ((SmallPointView) findViewById(R.id.spv1));
		/** 提示View**/
		this.hintView = ((TextView) findViewById(R.id.tv1));
		/** 忘记解锁View **/
		this.forgotView = ((TextView) findViewById(R.id.tv2));
		// Initial prompt shown before any pattern has been drawn.
		this.hintView.setText("请绘制解锁图案");
		/** 解锁模块 **/
		this.patternView.setPatternListener(new ShapeLockCallback(this));
		/** 忘记解锁回调 **/
		this.forgotView
				.setOnClickListener(new ForgetShapePasswordListener(this));
	}

	/** 监听 keyDown的处理，按下返回键时注销 **/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Only the back key press logs out. Any other event, including the back key release,
		// goes to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			b = true;
			// logout opens the login screen and finishes this activity; returning true consumes
			// the key, so the default back handling does not also run.
			logout();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
