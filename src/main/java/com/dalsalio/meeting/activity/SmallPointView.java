/*
 * Draws a 3 by 3 grid of dots as a small preview of a pattern password, with selected dots in a
 * second bitmap. loadBitmaps creates the nine PointState entries only when the selected bitmap
 * decodes. That bitmap's width sets the spacing onMeasure uses to place the dots in a square.
 * setPassword reads each digit character as a dot index from 0 to 8, then redraws.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dalsalio.meeting.R;

/**
 * 密码显示框
 *
 */
public class SmallPointView extends View {
	private Bitmap unselectedBitmap = null;
	private Bitmap selectedBitmap = null;
	/**
	 * Width of the selected bitmap, used for both bitmaps when spacing the grid.
	 */
	private int dotWidth = 0;

	private PointState[] dots = null;

	private int sideLength;
	private int sideHeight;

	public SmallPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.loadBitmaps();
	}

	private void loadBitmaps() {
		unselectedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_password_unselected_s);
		selectedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_password_selected_s);

		if (selectedBitmap != null) {
			dotWidth = selectedBitmap.getWidth();

			// Nine dots indexed row by row: 0 to 2 on top, 3 to 5 in the middle, 6 to 8 at the
			// bottom.
			dots = new PointState[9];

			for (int i = 0; i < dots.length; i++) {
				dots[i] = new PointState(this);
			}
		}
	}

	/**
	 * 手势操作结果传送回的位置
	 */
	public final void setPassword(String password) {
		// Each call first clears every dot, so null shows an empty grid. Characters outside 0 to
		// 8, such as '9' or 'a', are ignored. For example, "0482" selects top-left, centre,
		// bottom-right and top-right.
		if (dots == null) {
			return;
		}

		for (PointState dot : dots) {
			if (dot != null) {
				dot.setSelected(false);
			}
		}

		if (password != null) {
			char[] chars = password.toCharArray();
			if (chars != null) {
				for (char c : chars) {
					int value = c - '0';
					if (value >= 0 && value < dots.length) {
						dots[value].setSelected(true);
					}
				}
			}
		}
		
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (dots != null) {
			for (PointState dot : dots) {
				if (dot != null) {
					if (dot.isSelected()) {
						if (selectedBitmap != null) {
							canvas.drawBitmap(selectedBitmap, dot.getX(),
									dot.getY(), null);
						}
					} else {
						if (unselectedBitmap != null) {
							canvas.drawBitmap(unselectedBitmap, dot.getX(),
									dot.getY(), null);
						}
					}
				}
			}
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

		int size = widthSize;
		if (widthMode != View.MeasureSpec.EXACTLY) {
			if (widthMode == View.MeasureSpec.AT_MOST) {
				size = Math.min(widthSize, widthSize);
			}
		}

		super.onMeasure(size, size);
		this.sideLength = size;
		this.sideHeight = size;

		// With a zero size the method returns before placing any dots.
		if (sideLength == 0 || sideHeight == 0) {
			return;
		}

		this.sideHeight = this.sideLength;
		this.setMeasuredDimension(sideLength, sideHeight);

		PointState[] pointArray = dots;
		final int length = pointArray.length;

		// The width left after three dots is split into four equal gaps. A width of 300 and
		// dotWidth 60 give hgap 30 and columns at x 30, 120 and 210.
		int hgap = (this.sideLength - 3 * dotWidth) / 4;
		int x = hgap;
		// sideHeight equals sideLength here, so y starts at hgap and moves down one dot plus one
		// gap at the start of dots 3 and 6.
		int y = this.sideHeight - this.sideLength + hgap;
		for (int i = 0; i < length; i++) {
			if (i == 3 || i == 6) {
				x = hgap;
				y += dotWidth + hgap;
			}
			pointArray[i].setPosition(x, y);
			x += dotWidth + hgap;
		}
	}
}
