/*
 * Builds and shows a list of comment replies parsed from XML nodes. appendReplies adds a batch at
 * the end and prependReplies adds one at the front; each then trims the list from the opposite
 * side. maxId and minId report the id range currently held. getView fills a reply row from the
 * CommentRecord at the same index.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.CommentRecord;
import com.dalsalio.meeting.model.DownloadLinkSpan;
import com.dalsalio.meeting.util.ContentRenderer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * List adapter for replies to one comment. It is capped at 50 entries like WeiboPostAdapter, and
 * links in a reply are handled by a shared DownloadLinkSpan.
 */
public final class CommentReplyAdapter extends BaseAdapter
{
	ArrayList items;
	
	/**
	 * Reads the text fields from the reply node; the image child is optional, and when it is
	 * absent both image fields stay null.
	 */
	private static CommentRecord parseReply(xmlNode xmlnode)
	{
		CommentRecord reply = new CommentRecord();
		
		reply.id = xmlnode.getChildNodeText("id");
		reply.title = xmlnode.getChildNodeText("title");
		reply.content = xmlnode.getChildNodeText("content");
		reply.date = xmlnode.getChildNodeText("date");
		reply.publisherSex = xmlnode.getChildNodeText("publishersex");
		
		xmlnode = xmlnode.getChildNode("image");
		if(xmlnode != null)
		{
			reply.imageText = xmlnode.getText();
			reply.imageUrl = xmlnode.getAttrValue("url");
		} else
		{
			reply.imageText = null;
			reply.imageUrl = null;
		}
		
		return reply;
	}

	public final void clear()
	{
		items.clear();
	}

	public final void appendReplies(xmlNode root)
	{
		if(root == null)
			return;
		
		int i = 0;
		int max = root.getChildCount();
		
		for(; i < max; i++)
		{
			xmlNode child =  root.getChildNode(i);
			if(child != null)
			{
				CommentRecord reply = parseReply(child);
				items.add(reply);
			}
		}

		// Trimming from the front keeps the newest appended entries: 45 held plus 10 appended
		// gives 55, so the first 5 are removed.
		while(items.size() > 50)
			items.remove(0);
	}

	public final int maxId()
	{
		// Ids are parsed with stringAction.toNumber; an empty list returns -1.
		int maxId = -1;
		for(Iterator iterator = items.iterator(); iterator.hasNext(); )
		{
			CommentRecord reply = (CommentRecord)iterator.next();
			int value = stringAction.toNumber(reply.id);
			if(value > maxId)
				maxId = value;
		}
		
		return maxId;
	}
	
	/**
	 * A single span is made in the constructor and passed to every row that getView renders.
	 */
	private DownloadLinkSpan linkSpan = null;

	public final void prependReplies(xmlNode root)
	{
		if(root == null)
			return;

		int max = root.getChildCount();
		
		for(int i = 0; i < max; i++) 
		{
			xmlNode child = root.getChildNode(i);
			if(child != null) 
			{
				CommentRecord reply = parseReply(child);
				// Inserting at index i keeps the batch in document order ahead of the existing
				// entries: children A and B added to [X] give [A, B, X].
				items.add(i, reply);
			}
		}

		// After a prepend, entries are dropped from the end, which is the opposite side from the
		// one appendReplies trims.
		while(items.size() > 50)
			items.remove(items.size()-1 );
	}

	public final int minId()
	{
		// Returns 999999 when the list is empty or no id parses lower.
		int minId = 999999;
		
		for(Iterator iterator = items.iterator(); 
			iterator.hasNext(); )
		{
			CommentRecord reply = (CommentRecord)iterator.next();
			int value = stringAction.toNumber(reply.id);
			if(value < minId)
				minId = value;
		}

		return minId;
	}

	public CommentReplyAdapter(Activity activity)
	{
		items = new ArrayList();
		
		
		linkSpan = new DownloadLinkSpan(activity);
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// The position is shifted down by one: position 1 returns the first entry, and position 0
		// or anything past the end returns null.
		int i = position-1;
		if((i<0)||(i>=items.size()))
			return null;
		else
			return items.get(i);
	}

	@Override
	public final long getItemId(int position)
	{
		// Every row reports id 0.
		return 0L;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup)
	{
		// A recycled row view is reused, and a new one is inflated only when none is passed in.
		if(view == null)
			view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.weibo_comment_reply_item, null);
		// For an index outside the list, the row is returned without being filled.
		if((position<0) || (position>=items.size()))
			return view;

		view.setTag(position);
		
		CommentRecord item =(CommentRecord)items.get(position);
		TextView title = (TextView)view.findViewById(R.id.tv_reply_name);
		TextView dateTime = (TextView)view.findViewById(R.id.tv_reply_date_line);
		TextView desc = (TextView)view.findViewById(R.id.tv_reply_comment);
		ImageView iv_sex = (ImageView)view.findViewById(R.id.iv_sex);
		
		title.setText(item.title);
		ContentRenderer.render(viewgroup.getContext(), desc, item.content, item.imageText,item.imageUrl , linkSpan);
		dateTime.setText(item.date);
		
		// Maps "1" to the male icon and "2" to the female icon; null, empty or any other value
		// shows the no-sex icon.
		if(item.publisherSex == null || item.publisherSex.equals("")){
			iv_sex.setImageResource(R.drawable.ic_no_sex);
		} else {
			if(item.publisherSex.equals("1")){
				iv_sex.setImageResource(R.drawable.ic_male);
			} else if(item.publisherSex.equals("2")){
				iv_sex.setImageResource(R.drawable.ic_female);
			} else {
				iv_sex.setImageResource(R.drawable.ic_no_sex);
			}
		}
		
		return view;
	}
}
