package com.dalsalio.meeting.activity;

final class WeiboPagingListener implements BoolHandler {

	final MeetingWeiboActivity activity;
	
	WeiboPagingListener(MeetingWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final boolean handle(boolean dirction) {
		// true loads the page after the current one with mode 1; false loads page getPageCount() -
		// 1 with mode 2; always reports handled.
		if(dirction){
			activity.loadPage(activity.pager.getCurrentPage() + 1, 1);	
		}else{
			activity.loadPage(activity.pager.getPageCount() - 1, 2);
		}
		return true;
	}
	
}
