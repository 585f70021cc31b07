/*
 * Holds WeiboComment rows parsed from server XML, with index 0 shown first. appendComments adds at
 * the tail and prependComments at the head, and both cap the list at 50. maxId and minId give the
 * id bounds used for paging. findById and updateCounts find a single row, and getView binds one to
 * the weibo_comment_item layout.
 */
package com.dalsalio.meeting.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.WeiboComment;
import com.dalsalio.meeting.util.ContentRenderer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * List adapter for comments parsed from XML. It holds at most 50 items, trimmed after every append
 * or prepend.
 */
public final class WeiboPostAdapter extends BaseAdapter
{
	/**
	 * Raw list of WeiboComment objects. Only the methods below add or remove entries.
	 */
	ArrayList items;
	private int mode;

	/**
	 * Missing child elements leave the matching fields null. imageText and imageUrl are set only
	 * when an image element exists.
	 */
	private static WeiboComment parseComment(xmlNode xmlnode)
	{
		WeiboComment comment = new WeiboComment();
		comment.id = xmlnode.getChildNodeText("id");
		comment.title = xmlnode.getChildNodeText("title");
		comment.content = xmlnode.getChildNodeText("content");
		comment.watchCount = xmlnode.getChildNodeText("watchcount");
		comment.replyCount = xmlnode.getChildNodeText("replycount");
		comment.date = xmlnode.getChildNodeText("date");
		comment.publisherSex = xmlnode.getChildNodeText("publishersex");
		// The parameter is reused to hold the image child, so the original node is no longer
		// reachable after this line.
		xmlnode = xmlnode.getChildNode("image");
		if(xmlnode != null)
		{
			comment.imageText = xmlnode.getText();
			comment.imageUrl = xmlnode.getAttrValue("url");
		} else
		{
			comment.imageText = null;
			comment.imageUrl = null;
		}
		return comment;
	}

	/**
	 * Exact, case-sensitive match on id. Returns null when commentId is null or nothing matches.
	 */
	public final WeiboComment findById(String commentId)
	{
		if(commentId != null)
		{
			Iterator iterator = items.iterator();
			while(iterator.hasNext()) 
			{
				WeiboComment item = (WeiboComment)iterator.next();
				// Every id compared is logged, not just a match.
				logGlobal.log("WeiboCommentsAdapter:getByCommonId:" + item.id);
				// Rows with a null id are skipped, so the compareTo call never sees null.
				if(item.id != null && commentId.compareTo(item.id) == 0)
					return item;
			}
		}
		return null;
	}

	public final void markLoaded()
	{
		mode = 1;
	}

	/**
	 * Adds children in document order at the end. When the list is over 50, the oldest entries are
	 * dropped from the front. For example, 45 plus 10 keeps the last 50.
	 */
	public final void appendComments(xmlNode root)
	{
		if(root == null) 
			return;
		
		int count = root.getChildCount();
		int pos = 0;
		while(pos < count) 
		{
			xmlNode child = root.getChildNode(pos);
			// Null children are skipped, so the number added can be less than count.
			if(child != null)
			{
				WeiboComment item = parseComment(child);
				items.add(item);
			}
			pos++;
		}
		
		// Each remove(0) shifts the list, so the front entries go first and the newest appended
		// rows stay.
		while(items.size() > 50)
			items.remove(0);
	}

	/**
	 * Only the first item whose id matches, ignoring case, is updated. A null or empty id changes
	 * nothing.
	 */
	public final void updateCounts(String commentId, int watchCount, int replyCount)
	{
		if(commentId != null && commentId.length() > 0)
		{
			Iterator iterator = items.iterator();
			while(iterator.hasNext()) 
			{
				WeiboComment item = (WeiboComment)iterator.next();
				// A row with a null id never matches, since equalsIgnoreCase returns false for
				// null.
				if(commentId.equalsIgnoreCase(item.id))
				{
					// Counts are stored as strings because getView passes them straight to
					// setText.
					item.watchCount = String.valueOf(watchCount);
					item.replyCount = String.valueOf(replyCount);
					return;
				}
			}
		}
	}

	public final void clear()
	{
		items.clear();
	}

	/**
	 * Inserts children at the head in document order, so the first child becomes item 0. Anything
	 * past 50 is trimmed from the tail.
	 */
	public final void prependComments(xmlNode root)
	{
		if(root == null)
			return;

		int count = root.getChildCount();
		for(int i = 0; i < count; i++)
		{
			xmlNode child = root.getChildNode(i);
			if(child != null)
			{
				WeiboComment item = parseComment(child);
				// Inserting at index i keeps document order. For example, [A, B] with children X
				// and Y becomes [X, Y, A, B]. A skipped null child shifts later inserts by one.
				items.add(i, item);
			}
		}
		
		// Trimming from the tail keeps the newly prepended rows and drops the rows at the end.
		while(items.size() > 50)
			items.remove(items.size()-1);
	}

	/**
	 * Returns -1 on an empty list, so a request for newer items starts at id 0.
	 */
	public final int maxId()
	{
		// Example: ids "12", "40" and "7" give 40.
		int maxId = -1;
		
		for(Iterator iterator = items.iterator(); iterator.hasNext();)
		{
			WeiboComment item = (WeiboComment)iterator.next();
			int value = stringAction.toNumber(item.id);
			if(value > maxId)
				maxId = value;
		}
		
		return maxId;
	}

	/**
	 * Returns 999999 on an empty list. The ids are numeric strings converted by
	 * stringAction.toNumber.
	 */
	public final int minId()
	{
		// Ids at or above 999999 never lower the result, so a list holding only id 1000000 still
		// returns 999999.
		int minId = 999999;
		for(Iterator iterator = items.iterator(); iterator.hasNext();)
		{
			WeiboComment item = (WeiboComment)iterator.next();
			int value = stringAction.toNumber(item.id);
			if(value < minId)
				minId = value;
		}

		return minId;
	}

	public WeiboPostAdapter()
	{
		items = new ArrayList();
		mode = 0;
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	/**
	 * Position p maps to item p-1, and position 0 returns null. For example, getItem(1) is
	 * items.get(0). getView, however, indexes items by position directly.
	 */
	@Override
	public final Object getItem(int pos)
	{
		int i = pos-1;
		if((i<0)||(i>=items.size()))
			return null;
		else
			return items.get(i);
	}

	@Override
	public final long getItemId(int i)
	{
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup viewgroup)
	{
		if(view == null)
			view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.weibo_comment_item, null);
		// An out-of-range position still gets an inflated row, just left unfilled.
		if((pos<0) || (pos>=items.size()))
			return view;

		// The tag holds the list position of the row being shown.
		view.setTag(pos);
		WeiboComment item = (WeiboComment)items.get(pos);
		TextView tvPublisher = (TextView)view.findViewById(R.id.send_name);
		TextView tvContent = (TextView)view.findViewById(R.id.weibo_content);
		TextView tvReadCount = (TextView)view.findViewById(R.id.view_comment);
		TextView tvCommentCount = (TextView)view.findViewById(R.id.weibo_comment);
		TextView tvTime = (TextView)view.findViewById(R.id.send_datetime);
		ImageView iv_sex = (ImageView)view.findViewById(R.id.iv_sex);
		
		// "1" shows the male icon and "2" the female icon. Any other value shows the no-sex icon.
		if("1".equals(item.publisherSex)){
			iv_sex.setImageResource(R.drawable.ic_male);
		} else if("2".equals(item.publisherSex)){
			iv_sex.setImageResource(R.drawable.ic_female);
		} else {
			iv_sex.setImageResource(R.drawable.ic_no_sex);
		}
		
		tvPublisher.setText(item.title);
		// The body text and the image text are rendered together into one TextView.
		ContentRenderer.render(viewgroup.getContext(), tvContent, item.content, item.imageText);
		tvReadCount.setText(item.watchCount);
		tvCommentCount.setText(item.replyCount);
		tvTime.setText(item.date);
		
		return view;
	}
}
