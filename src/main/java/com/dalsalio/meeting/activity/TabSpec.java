package com.dalsalio.meeting.activity;

/**
 * Data for one tab; the constructor takes url before targetClass.
 */
final class TabSpec{

	final MeetingTabActivity owner;
	String	 title;
	String	 tag;
	Class	 targetClass;
	String	url;
	
	public TabSpec(MeetingTabActivity owner,String title,String tag,String url,Class targetClass){
		this.owner = owner;
		this.title = title;
		this.tag = tag;
		this.targetClass = targetClass;
		this.url = url;
	}
}
