/*
 * Backs a contact list view. The two load methods fill an in-memory list of Contact records from
 * the children of an "address" node. applyFilter sets each record's visible flag, and getCount,
 * getItem and getView expose only visible records in load order, so a list position always means
 * the n-th visible record. Selection lives on each Contact: ContactCheckListener writes it through
 * getItem, using the position stored in the checkbox tag, and getCheckedItems and hasCheckedItem
 * read it while ignoring hidden records. Each method that changes the data ends with
 * notifyDataSetChanged so the list redraws.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.PinyinHelper;

import java.util.ArrayList;
import java.util.Iterator;

//联系人管理
public final class ContactAdapter extends BaseAdapter
{
	/**
	 * Holds every loaded Contact, visible or not, as a raw list cast back to Contact on each read.
	 * Positions the list view uses are indexes among visible entries, not indexes into this list.
	 */
	ArrayList items = new ArrayList();
	
	/**
	 * Returns contacts that are both visible and selected, in load order; a selected contact
	 * hidden by the current filter is left out, and the result is empty when nothing qualifies.
	 */
	public final ArrayList getCheckedItems()
	{
		ArrayList result = new ArrayList();
		int count = items.size();
		for( int i = 0;i < count;i++ )
		{
			Contact contact = (Contact)items.get(i);
			if( contact.visible )
			{
				if( contact.selected )
				{
					result.add(contact);
				}
			}
		}
		return result;
	}
	
	//加载联系人，address节点下的每个子节点是一个联系人
	public final void loadContacts(xmlNode root)
	{
		// A null root returns early without notifying, so the current rows stay as they were.
		if( root == null )
			return;
		
		// Clearing before the "address" lookup means a root without that node still leaves the
		// list empty.
		items.clear();
		
		xmlNode tmpNode = root.getChildNode("address");
		if( tmpNode == null )
		{
			// The list drops the rows it showed.
			notifyDataSetChanged();
			return;
		}
		
		int childCount = tmpNode.getChildCount();
		for( int i = 0;i < childCount;i++ )
		{
			xmlNode contactNode = tmpNode.getChildNode(i);
			
			if( contactNode == null )
				continue;
			
			// Every new contact starts visible and unselected, with sex defaulting to 男.
			Contact item = new Contact(this);
			item.selected = false;
			item.visible = true;
			item.sex = "男";
			String sex = contactNode.getChildNodeText("sex");
			// Only the exact text "2" selects 女; a missing sex node or any other value keeps the
			// default.
			if( sex != null && sex.compareTo("2") == 0 ) 
			{
				item.sex = "女";
			}
			item.name = contactNode.getChildNodeText("name");
			item.department = contactNode.getChildNodeText("department");
			item.phone = contactNode.getChildNodeText("phonenumber");
			item.company = contactNode.getChildNodeText("company");
			item.office = contactNode.getChildNodeText("office");
			item.mail = contactNode.getChildNodeText("mail");
			
			items.add(item);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Works like loadContacts but keeps a node only when its company text equals company and its
	 * department text equals department. A null argument switches that test off; for example,
	 * company "A" with a null department keeps every contact of company A. When a filter is set, a
	 * node without the matching child is dropped.
	 */
	public final void loadContactsByCompany(xmlNode root,String company,String department)
	{
		if( root == null )
			return;
		
		items.clear();
		
		xmlNode tmpNode = root.getChildNode("address");
		if( tmpNode == null )
		{
			// The list drops the rows it showed.
			notifyDataSetChanged();
			return;
		}
		
		int childCount = tmpNode.getChildCount();
		for( int i = 0;i < childCount;i++ )
		{
			xmlNode contactNode = tmpNode.getChildNode(i);
			
			if( contactNode == null )
				continue;
			
			
			//过滤条件
			String tmp = contactNode.getChildNodeText("company");
			// True means the node passes; the department test below runs only if the company test
			// left it true.
			boolean bFiltered = true;
			if( company != null )
			{
				if( tmp == null || company.compareTo(tmp) != 0 )
				{
					bFiltered = false;
				}
			}
			if( bFiltered )
			{
				tmp = contactNode.getChildNodeText("department");
				if( department != null )
				{
					if( tmp == null || department.compareTo(tmp) != 0 )
					{
						bFiltered = false;
					}
				}
			}
			if( !bFiltered )
			{
				continue;
			}
			
			Contact item = new Contact(this);
			item.selected = false;
			item.visible = true;
			item.sex = "男";
			String sex = contactNode.getChildNodeText("sex");
			if( sex != null && sex.compareTo("2") == 0 ) 
			{
				item.sex = "女";
			}
			item.name = contactNode.getChildNodeText("name");
			item.department = contactNode.getChildNodeText("department");
			item.phone = contactNode.getChildNodeText("phonenumber");
			item.company = contactNode.getChildNodeText("company");
			item.office = contactNode.getChildNodeText("office");
			item.mail = contactNode.getChildNodeText("mail");
			
			items.add(item);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Joins two optional strings with one space, returning the non-null one when the other is null
	 * and null when both are; ("Zhang","Sales") gives "Zhang Sales" and ("Zhang",null) gives
	 * "Zhang".
	 */
	private static String joinText(String left,String right )
	{
		String result;
		if( right == null )
		{
			result = left;
		}
		else
		{
			if( left == null )
			{
				result = right;
			}
			else
			{
				result = left + " " + right;
			}
		}
		
		return result;
	}
	
	//联系人搜索
	public final void applyFilter(String text)
	{
		Contact item;
		if( text != null && text.length() > 0 )
		{
			if( !stringAction.IsNumber(text) )
			{
				boolean chineseInput = false;
				int len = text.length();
				for( int i = 0;i < len;i++ )
				{
					// One character with a code above 128 is enough: "li" stays in pinyin mode,
					// while any text containing "李" is matched against names directly.
					if( text.charAt(i) > 128 )
					{
						chineseInput = true;
						break;
					}
				}
				
				if( chineseInput )
				{
					//中文输入
					for( int i = 0;i < items.size();i++ )
					{
						item = (Contact)items.get(i);
						if( item.name != null && item.name.contains( text ) )
						{
							item.visible = true;
						}
						else
						{
							item.visible = false;
						}
					}
				}
				else
				{
					//拼音输入
					for( int i = 0;i < items.size();i++ )
					{
						item = (Contact)items.get(i);
						// contains compares exactly, so the letter case of the search text must
						// match what getPinyin returns.
						String pinYin = PinyinHelper.getPinyin(item.name);
						
						if( pinYin != null && pinYin.contains(text) )
						{
							item.visible = true;
						}
						else
						{
							item.visible = false;
						}
					}
				}
			}
			else
			{
				//电话号码
				for( int i = 0;i < items.size();i++ )
				{
					item = (Contact)items.get(i);
					// Hidden first, so a contact with no phone never matches a numeric search.
					item.visible = false;
					if( item.phone != null && item.phone.contains(text) )
					{
						item.visible = true;
					}
				}
			}
		}
		else
		{
			//清除搜索框
			for( Iterator iter = items.iterator();iter.hasNext();)
			{
				item = (Contact)iter.next();
				item.visible = true;
			}
		}
		notifyDataSetChanged();
	}
	
	//全选或反选
	public final void setAllChecked(boolean state)
	{
		Contact item;
		for( Iterator iter = items.iterator();iter.hasNext();)
		{
			item = (Contact)iter.next();
			if( item.visible )
				item.selected = state;
		}
		notifyDataSetChanged();
	}
	
	public final boolean hasCheckedItem()
	{
		Contact item;
		for( Iterator iter = items.iterator();iter.hasNext();)
		{
			item = (Contact)iter.next();
			if( item.visible && item.selected )
			{
				return true;
			}
		}
		
		return false;
	}
	
    /**
     * Scans the whole list on each call; getItem calls it again for its range check.
     */
    public final int getCount()
    {
    	int result = 0;
    	Contact item;
		for( Iterator iter = items.iterator();iter.hasNext();)
		{
			item = (Contact)iter.next();
			if( item.visible )
				result++;
		}
		return result;
    }

    /**
     * Walks all items, counting visible ones, and returns the one whose count equals position, or
     * null when position is out of range. Example: items [A visible, B hidden, C visible],
     * position 1 gives C.
     */
    public final Object getItem(int position)
    {
    	Contact result = null;
    	if( position >= 0 && position < getCount() )
    	{
    		//不可见的联系人就跳过
    		int num = 0;
    		Contact item;
	   		for( Iterator iter = items.iterator();iter.hasNext();)
	   		{
	   			item = (Contact)iter.next();
	   			if( item.visible )
	   			{
	   				if( num == position )
			    	{
	   					result = item;
			    	}
	   				num++;
	   			}
	   		}
    	}
        return result;
    }

    /**
     * Every row reports id 0.
     */
    public final long getItemId(int position)
    {
        return 0;
    }
    /**
     * Inflates a row only when no recycled view is passed in, and attaches one
     * ContactCheckListener to its checkbox at that moment. Recycled rows keep that listener, and
     * the current position is rebound through the checkbox tag on each call.
     */
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	Context context = parent.getContext();
    	View view = convertView;
    	if( view == null )
    	{
    		LayoutInflater li = LayoutInflater.from(context);
        	view = li.inflate(R.layout.layout_meeting_contact2_record, null);		//联系人记录
        	
        	//选框
        	CheckBox cb = (CheckBox)view.findViewById(R.id.cb_contact);
    		cb.setOnCheckedChangeListener( new ContactCheckListener(this) );
    	}
    	
    	if( view != null )
    	{
    		//绑定
    		Contact item = (Contact)getItem(position);
    		if( item != null )
    		{
    			CheckBox cb = (CheckBox)(view.findViewById(R.id.cb_contact));
    			
    			// The tag must be set before setChecked: a state change fires the listener, which
    			// reads this tag to find its contact, and a recycled row's old tag would write the
    			// state onto another contact.
    			cb.setTag( Integer.valueOf(position) );
    			cb.setChecked(item.selected);
    			TextView tv1 = (TextView)view.findViewById(R.id.tv1);
    			if( item.name != null )
    			{
    				// len covers only the name, so the size and color spans style just the name
    				// part. For example, "Wang" with company "Sales" styles characters 0 to 4 of
    				// "Wang Sales" and leaves " Sales" plain.
    				int len = item.name.length();
    				String text = joinText( item.name , item.company );
    				Spannable span = new SpannableString( text );
    				AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.textSize_contact));
    				span.setSpan(sizeSpan, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    				ColorStateList csl = ColorStateList.valueOf(context.getResources().getColor(R.color.new_blue));
    				TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl, null);
        			span.setSpan(tas, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    				tv1.setText(span);
    				
    				String tmp = joinText( item.department , item.office );
    				TextView tv3 = (TextView)view.findViewById(R.id.tv3);
    				// Department and office are joined; the line is hidden with GONE when both are
    				// null.
    				if( tmp != null )
    				{
    					tv3.setVisibility(View.VISIBLE);
    					tv3.setText( tmp);
    				}
    				else
    				{
    					tv3.setVisibility(View.GONE);
    				}
    				
    				TextView tv5 = (TextView)view.findViewById(R.id.tv5);
    				if( item.phone != null )
    				{
	    				tv5.setVisibility(View.VISIBLE);
	    				tv5.setText( item.phone );
    				}
    				else
    				{
    					tv5.setVisibility(View.GONE);
    				}
    			}
    		}
    	}
    	
        return view;
    }
}
