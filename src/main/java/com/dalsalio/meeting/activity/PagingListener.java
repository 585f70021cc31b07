package com.dalsalio.meeting.activity;

final class PagingListener implements BoolHandler {
    
	private final MeetingCommentReplyActivity activity;
	
	PagingListener(MeetingCommentReplyActivity act) {
		activity = act;
	}

	@Override
	public final boolean handle(boolean nextPage) {
		
		// Next page requests lastPage + 1 in mode 1. Otherwise it requests firstPage - 1 in mode
		// 2, so a first page of 3 requests page 2.
		if (nextPage)
			// 加载下一页
			activity.sendRequest(activity.adapter.getLastPage() + 1, 1);
		else
			// 加载更新记录，递减页码
			activity.sendRequest(activity.adapter.getFirstPage() - 1, 2);
		
		return true;
	}
}
