/*
 * Draws the letters A to Z down the view and reports which letter a finger is on. onDraw splits
 * the measured height into 26 equal bands. onTouchEvent divides the touch y by that band height to
 * choose a letter, clamped to A or Z outside the range. Press and move show an overlay for the
 * letter through the listener, and any other action hides it.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalsalio.meeting.R;

public class SideBar extends View {
	private char[] letters = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
			'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
			'X', 'Y', 'Z' };

	/**
	 * Recomputed on every onDraw, and touches use the value from the last draw.
	 */
	private int sectionHeight = 15; // 每一个字母所占的区域大小

	private Paint paint = new Paint(); // 画笔

	private SectionIndexListener letterListener = null;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaint();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initPaint();
	}

	private void initPaint() {
		this.paint = new Paint();
		if (this.paint != null) {
			this.paint.setColor(0xFF595C61);
			this.paint.setTextSize(getResources().getDimension(R.dimen.address_list_sidebar_size));
			this.paint.setTextAlign(Paint.Align.CENTER);
		}
	}

	/**
	 * 设置字母索引监听器
	 */
	public final void setLetterListener(SectionIndexListener listener) {
		this.letterListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This is integer division, so a 530-pixel view gives bands of 20 and the last 10 pixels
		// stay blank.
		this.sectionHeight = this.getMeasuredHeight() / this.letters.length;

		// 绘制26个字母
		float X = this.getMeasuredWidth() / 2;
		for (int i = 0; i < this.letters.length; i++) {
			// The baseline of letter i is at i+1 bands, so each letter sits at the bottom of its
			// band: A at 20 and B at 40 for bands of 20.
			canvas.drawText(String.valueOf(this.letters[i]), X, this.sectionHeight
					+ sectionHeight * i, this.paint);
		}

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (this.letterListener != null) {
			// getY is truncated before the division. With bands of 20, a touch at y 65.7 gives 65
			// / 20 = 3, which is D.
			final int index = (int) event.getY() / this.sectionHeight;

			char letter;
			
			if (index >= this.letters.length) {
				letter = this.letters[this.letters.length - 1];
			} else if (index < 0) {
				letter = this.letters[0];
			} else {
				letter = this.letters[index];
			}

			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				this.letterListener.showOverlay(letter);
			} else {
				this.letterListener.hideOverlay();
			}
		}

		// Returning true claims the gesture, so move and up events keep arriving even when no
		// listener is set.
		return true;
	}
}
