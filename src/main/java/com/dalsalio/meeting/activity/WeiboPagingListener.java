package com.dalsalio.meeting.activity;

final class WeiboPagingListener implements BoolHandler {

	final MeetingWeiboActivity activity;
	
	WeiboPagingListener(MeetingWeiboActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final boolean handle(boolean newer) {
		// true loads weibos above the highest id shown with mode 1; false loads those below the
		// lowest id with mode 2; always reports handled.
		if(newer){
			activity.requestWeibo(activity.adapter.getMaxId() + 1, 1);	
		}else{
			activity.requestWeibo(activity.adapter.getMinId() - 1, 2);
		}
		return true;
	}
	
}
