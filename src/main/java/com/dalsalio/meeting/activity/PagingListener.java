package com.dalsalio.meeting.activity;

final class PagingListener implements BoolHandler {
    
	private final MeetingCommentReplyActivity activity;
	
	PagingListener(MeetingCommentReplyActivity act) {
		activity = act;
	}

	@Override
	public final boolean handle(boolean nextPage) {
		
		// Pull-down requests newer replies from maxId + 1 in mode 1. Pull-up requests older ones
		// from minId - 1 in mode 2, so a smallest id of 3 requests from 2.
		if (nextPage)
			// 加载新回复
			activity.sendRequest(activity.adapter.maxId() + 1, 1);
		else
			// 加载更早的回复，递减id
			activity.sendRequest(activity.adapter.minId() - 1, 2);
		
		return true;
	}
}
