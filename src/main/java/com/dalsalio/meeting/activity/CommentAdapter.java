/*
 * Holds up to 50 comment records parsed from XML nodes and renders them as list rows. appendNodes
 * adds a batch after the current records, while prependNodes inserts a batch at the top. getMaxId
 * and getMinId scan the ids so a caller can request newer or older pages. getView fills each row
 * from the record at its position and renders the body through ContentRenderer, with one
 * DownloadLinkSpan shared by all rows.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsalio.client.common.dateAction;
import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.CommentRecord;
import com.dalsalio.meeting.model.DownloadLinkSpan;
import com.dalsalio.meeting.util.ContentRenderer;

import java.util.ArrayList;
import java.util.Iterator;

public final class CommentAdapter extends BaseAdapter
{

	/**
	 * Raw list of CommentRecord in display order; both add methods trim it back to 50 entries.
	 */
	ArrayList comments = new ArrayList();
	/**
	 * Created once per adapter from the activity and reused for the content of every row.
	 */
	private DownloadLinkSpan linkSpan = null;

	public CommentAdapter(Activity activity)
	{
		linkSpan = new DownloadLinkSpan(activity);
	}

	/**
	 * Copies the id, title, content and date child texts. An image child supplies imageText and
	 * its url attribute; without one, both fields are null.
	 */
	private static CommentRecord parseComment(xmlNode xmlnode)
	{
		CommentRecord commentrecord = new CommentRecord();
		commentrecord.id = xmlnode.getChildNodeText("id");
		commentrecord.title = xmlnode.getChildNodeText("title");
		commentrecord.content = xmlnode.getChildNodeText("content");
		commentrecord.date = xmlnode.getChildNodeText("date");
		xmlNode xmlnode1 = xmlnode.getChildNode("image");

		if (xmlnode1 != null)
		{
			commentrecord.imageText = xmlnode1.getText();
			commentrecord.imageUrl = xmlnode1.getAttrValue("url");
		}
		else
		{
			commentrecord.imageText = null;
			commentrecord.imageUrl = null;
		}
		return commentrecord;
	}

	public final void clear()
	{
		comments.clear();
	}

	@Override
	public final int getCount()
	{
		return comments.size();
	}

	@Override
	public final Object getItem(int i)
	{
		// Items are looked up one position below the given list position
		int j = i - 1;
		// Position 0 and any position past the list return null, and position 1 returns the first
		// record. For example, with 3 records, getItem(3) returns comments.get(2).
		Object obj = null;
		if (j >= 0)
		{
			obj = null;
			if (j < comments.size())
				obj = comments.get(j);
		}
		return obj;
	}

	@Override
	public final long getItemId(int i)
	{
		return 0L;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		View view2;
		// A recycled row view is reused; a new one is inflated from meeting_comment_item only when
		// none is passed in.
		if (view == null)
		{
			LayoutInflater layoutinflater = LayoutInflater
					.from(viewgroup.getContext());
			view2 = layoutinflater.inflate(R.layout.meeting_comment_item, null);
		}
		else
		{
			view2 = view;
		}
		// For a position outside the list, the view is returned unchanged, so a recycled row keeps
		// its earlier content.
		if (i >= 0 && i < comments.size())
		{
			view2.setTag(Integer.valueOf(i));
			CommentRecord commentrecord = (CommentRecord) comments.get(i);
			TextView textview = (TextView) view2.findViewById(R.id.send_name);
			TextView textview1 = (TextView) view2.findViewById(R.id.tv_reply_date);
			TextView textview2 = (TextView) view2.findViewById(R.id.weibo_content);
			textview.setText(commentrecord.title);
			ContentRenderer.render(viewgroup.getContext(), textview2, commentrecord.content,
					commentrecord.imageText, commentrecord.imageUrl, linkSpan);
			String date = commentrecord.date;
			String dateText;
			// A null date shows as empty text; otherwise dateAction.subDate is called with the
			// pattern "yyyy-MM-dd HH:mm".
			if (date != null)
				dateText = dateAction.subDate(date, "yyyy-MM-dd HH:mm");
			else
				dateText = "";
			textview1.setText(dateText);
		}
		return view2;
	}

	public final void appendNodes(xmlNode xmlnode)
	{
		int j;
		if (xmlnode != null)
		{
			j = xmlnode.getChildCount();
		}
		else
		{
			return;
		}
		// Children are read in order and null children are skipped, so the new records follow the
		// existing ones in the order the server sent them.
		int i = 0;
		while (i < j)
		{
			xmlNode xmlnode1 = xmlnode.getChildNode(i);
			if (xmlnode1 != null)
			{
				CommentRecord commentrecord = parseComment(xmlnode1);
				comments.add(commentrecord);
			}
			i++;
		}
		// Keep at most 50 comments, dropping the oldest
		for (; comments.size() > 50; comments.remove(0))
			;
	}

	public final int getMaxId()
	{
		// Starts at -1, so an empty list returns -1. Each id goes through stringAction.toNumber
		// before the comparison; for example, ids "12", "40" and "7" give 40.
		int i = -1;
		Iterator iterator = comments.iterator();
		do
		{
			if (!iterator.hasNext())
				return i;
			int j = stringAction.toNumber(((CommentRecord) iterator.next()).id);
			if (j > i)
				i = j;
		} while (true);
	}

	public final int getMinId()
	{
		// Starts at 999999, so an empty list returns 999999, and an id at or above that value
		// cannot lower the result. For ids "12", "40" and "7" it returns 7.
		int i = 999999;
		Iterator iterator = comments.iterator();
		do
		{
			if (!iterator.hasNext())
				return i;
			int j = stringAction.toNumber(((CommentRecord) iterator.next()).id);
			if (j < i)
				i = j;
		} while (true);
	}

	public final void prependNodes(xmlNode xmlnode)
	{
		int j;
		if (xmlnode != null)
		{
			j = xmlnode.getChildCount();
		}
		else
		{
			return;
		}
		int i = 0;
		while (i < j)
		{
			xmlNode xmlnode1 = xmlnode.getChildNode(i);
			if (xmlnode1 != null)
			{
				CommentRecord commentrecord = parseComment(xmlnode1);
				// Inserting at index i keeps the batch in its own order at the top when no child
				// is null. For example, children A and B become positions 0 and 1, ahead of the
				// older records.
				comments.add(i, commentrecord);
			}
			i++;
		}
		// Keep at most 50 comments, dropping from the end
		for (; comments.size() > 50; comments.remove(-1 + comments.size()))
			;
	}
}
