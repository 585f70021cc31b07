/*
 * Draws the 3×3 grid and turns touches into a pattern. onSizeChanged places the nine
 * NinePointLineState points. onTouchEvent marks each point the finger reaches and links the
 * previous point to it with setCurrentPosition. onDraw then draws those links, a line to the
 * finger, and the circles. The pattern string, the finished flag and the last touch position are
 * shared by these methods. reset() clears them along with each point's checked state.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 3×3 gesture grid. The pattern is the row-major indexes ('0'–'8') of the points in the order they
 * were touched. Each new point reports the pattern so far to onPatternChanged; lifting the finger
 * reports the whole pattern (null if none was touched) to onPatternFinished. A finished pattern stays
 * drawn and takes no input until reset().
 */
public class NinePointLineView extends View {
	/** Side of one point's square, in pixels. */
	int pointSize = 0;
	/**
	 * Each point is created with a reference to this view. Positions stay unset until the first
	 * onSizeChanged.
	 */
	private NinePointLineState[] points = new NinePointLineState[9];
	/**
	 * Each char is '0' plus a point index, so the last char minus '0' gives back the last point.
	 */
	private StringBuilder pattern = new StringBuilder();
	private boolean finished = false;
	/**
	 * Last touch position, kept for onDraw's line from the last point to the finger.
	 */
	private float touchX, touchY;
	private PatternListener listener = null;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NinePointLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < points.length; i++) {
			points[i] = new NinePointLineState(this);
		}
		paint.setStrokeWidth(6);
	}

	public final void setPatternListener(PatternListener callback) {
		listener = callback;
	}

	/** Clears the drawn pattern so a new one can be drawn. */
	public final void reset() {
		for (NinePointLineState point : points) {
			// Hands each point its own index and origin again, the same values onSizeChanged gave
			// it, so the layout survives the reset.
			point.reset(point.getStartPosition(), point.getOriginX(), point.getOriginY());
			point.setChecked(false);
		}
		pattern.setLength(0);
		finished = false;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Three points and four gaps of half a point fill the square side.
		int side = Math.min(w, h);
		// Example: a 500×800 view gives side 500, pointSize 100 and gap 50, so 3×100 + 4×50 = 500.
		pointSize = side / 5;
		int gap = pointSize / 2;
		for (int i = 0; i < points.length; i++) {
			// i%3 is the column and i/3 the row. In the 500×800 example, the x values are 50, 200
			// and 350, and the y values are 200, 350 and 500 after the 150-pixel vertical
			// centering.
			points[i].reset(i, (w - side) / 2 + gap + (i % 3) * (pointSize + gap), (h - side) / 2 + gap + (i / 3) * (pointSize + gap));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are still consumed, so nothing underneath reacts while a finished pattern is on
		// screen.
		if (finished) {
			return true;
		}
		touchX = event.getX();
		touchY = event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A lift with no points leaves finished false, so the next touch starts a new attempt.
			// The listener then gets null.
			finished = pattern.length() > 0;
			if (listener != null) {
				listener.onPatternFinished(finished ? pattern.toString() : null);
			}
		} else {
			for (NinePointLineState point : points) {
				// A checked point is never added again, so each index appears in the pattern at
				// most once.
				if (!point.isChecked() && point.contains((int) touchX, (int) touchY)) {
					point.setChecked(true);
					// The last point links to the new one; the link is drawn as a line.
					if (pattern.length() > 0) {
						// For example, with pattern "04", reaching point 8 sets points[4]'s
						// current position to 8, and onDraw then draws a line from 4 to 8.
						points[pattern.charAt(pattern.length() - 1) - '0'].setCurrentPosition(point.getStartPosition());
					}
					pattern.append((char) ('0' + point.getStartPosition()));
					if (listener != null) {
						listener.onPatternChanged(pattern.toString());
					}
				}
			}
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(0xFF3399FF);
		for (NinePointLineState point : points) {
			if (point.isMoved()) {
				// Only linked points draw, each to the point whose index it holds.
				NinePointLineState next = points[point.getCurrentPosition()];
				canvas.drawLine(point.getCenterX(), point.getCenterY(), next.getCenterX(), next.getCenterY(), paint);
			}
		}
		// While drawing, a line follows the finger from the last point.
		if (pattern.length() > 0 && !finished) {
			NinePointLineState last = points[pattern.charAt(pattern.length() - 1) - '0'];
			canvas.drawLine(last.getCenterX(), last.getCenterY(), touchX, touchY, paint);
		}
		for (NinePointLineState point : points) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(point.isChecked() ? 0xFF3399FF : 0xFF999999);
			// With a stroke width of 6, half the stroke lies outside the radius. Taking 3 off
			// keeps the ring inside the point's square.
			canvas.drawCircle(point.getCenterX(), point.getCenterY(), pointSize / 2 - 3, paint);
			if (point.isChecked()) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(point.getCenterX(), point.getCenterY(), pointSize / 6, paint);
			}
		}
		// Leaves the paint in FILL style.
		paint.setStyle(Paint.Style.FILL);
	}
}
