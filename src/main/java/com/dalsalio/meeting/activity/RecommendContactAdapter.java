/*
 * Backs the contact picker list with every phone row from the device contacts, sorted by the
 * pinyin of the name. Filtering never removes items; it flips each item's visible flag, and every
 * count, lookup and row index skips hidden items. After each load or filter, section letters are
 * recomputed so that the first visible item of each initial carries a header letter, which getView
 * shows and getPositionForSection uses for jumps.
 */
package com.dalsalio.meeting.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 通讯录列表adapter
 *
 */
public final class RecommendContactAdapter extends BaseAdapter  implements SectionIndexer{

	ArrayList<ContactItem> items = new ArrayList<ContactItem>();
	
	/**
	 * Marks the first visible item of each initial with its uppercase letter and sets 0 on the
	 * rest, so the items must already be sorted. For example, visible names with initials A, A, B
	 * get A, 0, B. Items with no name are skipped and keep their old letter.
	 */
	private void assignSectionLetters() {

		char lastChar = 0;
		
		for (ContactItem item : items) {
			
			if (item.displayName == null || item.displayName.length() <= 0)
				continue;
			
			char currentChar = Character.toUpperCase(PinyinHelper.getPinyin(item.displayName.toCharArray()[0]));
			
			// Hidden items never update lastChar, so with visible A, hidden A, visible A, only the
			// first item gets a header.
			if ((lastChar != currentChar) && item.visible) {
				
				lastChar = currentChar;
				
				item.sectionChar = currentChar;
			} else {
				item.sectionChar = 0;
			}
		}
	}
	
	public void loadContacts(Context context) {
		
		if (context == null)
			return;
		
		items.clear();

		final ContentResolver contentResolver = context.getContentResolver();
		
		// The query returns phone rows, not contacts, so a person with two numbers gives two
		// items. Column 0 is the name and column 1 the number, in the order of the projection.
		final Cursor cursor = contentResolver.query(
				
			Phone.CONTENT_URI,
			
			new String[] {
						
				Contacts.DISPLAY_NAME,
				
				Phone.NUMBER,
		
			},
				
			null,
			
			null, 
			
			null);
		
		if (cursor != null) {
			
			if (cursor.getCount() > 0) {
				
				while (cursor.moveToNext()) {
					
					ContactItem item = new ContactItem(this);
					
					item.visible = true;
					
					item.displayName = cursor.getString(0);
					
					item.phoneNumber = cursor.getString(1);
					
					items.add(item);
				}
			}
			
			cursor.close();
		}
		
		// The sort must come before assignSectionLetters, which compares each item only with the
		// items before it.
		Collections.sort(items, new ContactItemComparator(this));
		
		assignSectionLetters();
		
		notifyDataSetChanged();
	}
	
	public void filterContacts(String filter) {
		
		// A null or empty filter shows everything again. Otherwise, any character above 128
		// selects a plain substring test on the name, and all-ASCII text is compared with the
		// name's pinyin instead.
		if (filter != null && filter.length() > 0) {
			
			boolean hasChinese = false;
			
			for (int i = 0 ; i < filter.length(); ++i) {
				if (filter.charAt(i) > 128) {
					hasChinese = true;
					break;
				}
			}
			
			if (hasChinese) {
				
				for (ContactItem item : items) {
					
					if (item.displayName != null && item.displayName.contains(filter))
						item.visible = true;
					else
						item.visible = false;
				}
			} else {
				
				for (ContactItem item : items) {
					
					String pinyin = PinyinHelper.getPinyin(item.displayName);
					
					if (pinyin != null && pinyin.contains(filter))
						item.visible = true;
					else
						item.visible = false;
				}
			}
			
		} else {
			
			for (ContactItem item : items) {
				item.visible = true;
			}
		}
		
		// The headers are rebuilt from the new visibility, so when the first item of a letter is
		// hidden, the next visible item of that letter gets the header.
		assignSectionLetters();
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		int count = 0;
		
		for (ContactItem item : items) {
			
			if (item.visible)
				++count;
		}
		
		return count;
	}

	@Override
	public Object getItem(int index) {
		
		// Walks the list counting visible items only; with visible flags true, false, true, index
		// 1 returns the third item.
		if (index < 0 || index >= getCount())
			return null;
		
		int temp = 0;
		
		for (ContactItem item : items) {
			
			if (item.visible) {
				if (temp == index)
					return item;
				
				++temp;
			}
		}
		
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}
	
	/**
	 * Returns the row of the first marked item whose letter is at or after the given one, or -1
	 * when there is none. The row counts visible items only, as getItem does.
	 */
	@Override
	public int getPositionForSection(int section) {
		
		int count = items.size();
		
		int row = 0;
		
		for (int i = 0; i < count; i++) {
			
			ContactItem item = items.get(i);
			
			// Only marked items can match, and the section is compared as a character code. For
			// example, 'C' against marked letters A, B and D at rows 0, 3 and 5 returns 5.
			if (item.sectionChar != 0) {
				if (item.sectionChar >= section)
					return row;
			} 
			
			if (item.visible)
				++row;
		}
		
		return -1;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	
	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent) {
		
		if (v == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommendapp_contact_head, null);
		}

		if (v != null) {
			
			ContactItem item = (ContactItem) getItem(index);
			
			if (item != null) {
				
				final TextView tvSortKey = (TextView) v.findViewById(R.id.contactitem_catalog);
				
				final TextView tvDisplayName = (TextView) v.findViewById(R.id.tv_contact_name_text);
				
				final TextView tvPhoneNumber = (TextView) v.findViewById(R.id.tv_contact_number_text);
				
				tvDisplayName.setText(item.displayName);
				
				tvPhoneNumber.setText(item.phoneNumber);
				
				// The tag carries the number that RecommendContactItemClickListener reads and
				// returns to the calling screen.
				v.setTag(item.phoneNumber);
				
				// A recycled view may still show a header from an earlier row, so the GONE branch
				// below is needed.
				if (item.sectionChar != 0) {
					
					tvSortKey.setVisibility(View.VISIBLE);
					
					// A section letter of '|' is displayed as "#".
					if (item.sectionChar == '|')
						tvSortKey.setText("#");
					else
						tvSortKey.setText(""+item.sectionChar);
				} else {
					tvSortKey.setVisibility(View.GONE);
				}
			}
		}

		return v;
	}

}
