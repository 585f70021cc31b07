/*
 * Plain data holder whose parent Placeholder is fixed at construction; callers set the public
 * fields.
 */
package com.dalsalio.meeting.model;

/**
 * 文件:com.dalsalio.meeting.model.SlideInfo.java
 * 
 * 包含标签文字及两个整型值，并持有所属的Placeholder对象
 */
public final class SlideInfo {
	public String label;
	public int order;
	public int priority;
	final Placeholder parent;

	public SlideInfo(Placeholder placeholder) {
		parent = placeholder;
	}
}
