/*
 * Title-less tip page that closes on any fling or on the back key. Touches on the activity go to a
 * GestureDetector that calls back into this class. onFling finishes the page, and the other
 * gesture callbacks do nothing. The result is set to canceled at creation, so closing the page
 * never reports RESULT_OK.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.meeting.R;

public class SlideTipActivity extends Activity implements GestureDetector.OnGestureListener {
	private ImageView imageView = null;
	
	/**
	 * Built with this activity as its listener, which is how onTouchEvent reaches onFling.
	 */
	private GestureDetector gestureDetector = new GestureDetector(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logGlobal.log("SlideTipActivity:onCreate");
    	this.setResult(Activity.RESULT_CANCELED);
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.slide_tip);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling in any direction and at any speed closes the page.
		this.finish();
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // The page finishes on the key-down of back, and super still receives the same event.
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
