/*
 * Plain WebView apart from one public final method that exposes the protected horizontal scroll
 * range.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

// 为什么要注册一个 VWebView 类呢？因为  WebView 中的部分函数的可访问性为 protected 类型。
public class VWebView extends WebView {

	public VWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The value comes from computeHorizontalScrollRange at call time, so it changes as the loaded
	 * content changes.
	 */
	public final int getHorizontalScrollRange() {
		return computeHorizontalScrollRange();
	}

}
