package com.dalsalio.meeting.activity;

/**
 * Data for one tab; the constructor takes intentAction before targetClass.
 */
final class TabSpec{

	final MeetingTabActivity owner;
	String	 title;
	String	 tag;
	Class	 targetClass;
	String	intentAction;
	
	public TabSpec(MeetingTabActivity owner,String title,String tag,String intentAction,Class targetClass){
		this.owner = owner;
		this.title = title;
		this.tag = tag;
		this.targetClass = targetClass;
		this.intentAction = intentAction;
	}
}
