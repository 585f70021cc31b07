/*
 * A plain TextView subclass with the two standard constructors, so layout XML can name it; it adds
 * no behaviour.
 */
package com.dalsalio.client.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView usable as a layout root (R.layout.meeting_address_text).
 */
public class enTextView extends TextView {

	public enTextView(Context context) {
		super(context);
	}

	public enTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
