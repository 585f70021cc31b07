/*
 * Turns a pull on the reply list into a paged request on the activity. It takes the start id from
 * the adapter's newest or oldest reply and passes the state that WeiboReplyDataListener uses to
 * place the result.
 */
package com.dalsalio.meeting.activity;

/**
 * Pull-to-refresh handler for the reply list.
 */
final class WeiboReplyPagingListener implements BoolHandler
{
	final WeiboCommentReplyActivity activity;

	WeiboReplyPagingListener(WeiboCommentReplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean handle(boolean up)
	{
		// Pulling up asks for ids above the newest reply, with state 1. Otherwise it asks below
		// the oldest, with state 2. On an empty list the start ids are 0 and 999998.
		if(up)
			activity.requestReplies(activity.replyAdapter.maxId() + 1, 1);
		else
			activity.requestReplies(activity.replyAdapter.minId() - 1, 2);
		return true;
	}
}
