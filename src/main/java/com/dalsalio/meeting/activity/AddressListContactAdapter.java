/*
 * Adapter for the contact list: it builds AddressListContact rows from an XML address node, sorts
 * them, marks the first row of each initial letter, and hides or shows rows with a text filter.
 * The ListView sees only visible rows, so getCount, getItem and getPositionForSection all walk
 * items and count visible entries. Row checkboxes report to an AddressListContactCheckListener
 * created with this adapter, and getCheckedItems gathers the visible checked rows. Every load or
 * filter ends with notifyDataSetChanged so the list redraws.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter over contacts where only items with visible set are rows. Positions the list passes in
 * count visible items only, not indexes into items.
 */
public final class AddressListContactAdapter extends BaseAdapter implements
		SectionIndexer {

	/**
	 * All contacts, hidden ones included, in the order left by the last load's sort.
	 */
	List items = new ArrayList();

	public final ArrayList getCheckedItems() {
		// A new list in items order, so it stays the same after later filters or loads.
		ArrayList list = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			AddressListContact contact = (AddressListContact) iterator.next();
			if (contact.visible && contact.checked)
				list.add(contact);
		}

		return list;
	}

	/**
	 * Counts only visible items, so the row count shrinks after filterContacts hides entries. It
	 * walks the whole list on every call.
	 */
	public final int getCount() {
		int i = 0;
		Iterator iterator = items.iterator();

		do {
			if (!iterator.hasNext())
				break;
			AddressListContact contact = (AddressListContact) iterator.next();
			if (contact.visible)
				i++;
		} while (true);
		return i;
	}

	/**
	 * Maps a row position to the n-th visible contact and returns null outside 0..getCount()-1.
	 * Example: with items visible, hidden, visible, position 1 gives the third item.
	 */
	public final Object getItem(int i) {
		// getCount is itself a full pass, so each lookup walks items up to twice.
		if (i >= 0 && i < getCount()) {
			int j = 0;
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				AddressListContact contact = (AddressListContact) iterator.next();
				if (contact.visible) {
					if (j == i)
						return contact;
					j++;
				}
			}
		}
		return null;
	}

	public final long getItemId(int i) {
		// Every row reports id 0, so this adapter gives the list no per-row ids.
		return 0L;
	}

	/**
	 * Returns the row of the first item whose section letter code is at least i, or -1 if there
	 * is none. Items with letter 0 are skipped. The row counts visible items only, as getItem
	 * does. Example: headers 'A' at 0 and 'C' at 5, asking for 'B' (66) gives 5.
	 */
	public final int getPositionForSection(int i) {
		int j = items.size();
		int k = 0;
		int row = 0;
		do {
			label0: {
				// l stays -1 when k passes the end, and that -1 is returned as no match.
				int l = -1;
				if (k < j) {
					AddressListContact contact = (AddressListContact) items.get(k);
					// Skipped contacts still add to row when visible, so row is the number of
					// visible contacts before the match.
					if (contact.sectionLetter == 0
							|| (int) contact.sectionLetter < i) {
						if (contact.visible)
							row++;
						break label0;
					}
					// If the matching contact is hidden, row is the position of the next visible
					// one.
					l = row;
				}
				return l;
			}
			k++;
		} while (true);
	}

	/**
	 * Every position reports section 0 and getSections returns null; the section index taken by
	 * getPositionForSection is a character code.
	 */
	public final int getSectionForPosition(int i) {
		return 0;
	}

	public final Object[] getSections() {
		return null;
	}

	/**
	 * Views are recycled, so the check listener is attached only when a row is inflated. The
	 * position tag and the checked state are set again on every bind.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A null contact means the position is out of range, and the given view comes back
		// untouched.
		AddressListContact contact = (AddressListContact) getItem(i);
		Context context = viewgroup.getContext();
		if (contact != null) {
			// The listener holds only this adapter, not a contact, which is why one listener per
			// inflated view can serve every contact the view later shows.
			if (view == null) {
				view = LayoutInflater
						.from(context).inflate(
								R.layout.layout_meeting_contact_record, null);
				((CheckBox) view
						.findViewById(R.id.cb_contact))
						.setOnCheckedChangeListener(new AddressListContactCheckListener(
								this));
			}
			if (view != null) {
				CheckBox checkbox;
				int j;
				TextView nameView = (TextView) view
						.findViewById(R.id.tv1);
				if (contact.name != null) {
					// j is the name length; e.g. name "Li" and company "Acme" give "Li Acme" with
					// the style on characters 0 to 2.
					j = contact.name.length();
					SpannableString spannablestring = new SpannableString(
							joinNonNull(contact.name,
									contact.company));
					// joinNonNull puts the name first, so 0..j covers exactly the name, which is
					// enlarged and coloured. The company after the space keeps the default style.
					spannablestring.setSpan(new AbsoluteSizeSpan(
							(int) context.getResources().getDimension(
									R.dimen.textSize_contact)), 0, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// getDimension gives pixels, which AbsoluteSizeSpan's one-argument form takes;
					// the TextAppearanceSpan below passes size 0, which leaves that size in place
					// and adds only the colour.
					android.content.res.ColorStateList colorstatelist = ColorStateList
							.valueOf(context.getResources().getColor(
									R.color.new_blue));
					spannablestring.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0,
							colorstatelist, null), 0, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					nameView.setText(spannablestring);
					// Department and office share one line, joined as joinNonNull does.
					String dept_office = joinNonNull(contact.department,
							contact.office);
					TextView tv3 = (TextView) view
							.findViewById(R.id.tv3);
					// Each optional line is shown or hidden on every bind, because a recycled view
					// may still be hidden from an earlier contact.
					if (dept_office != null) {
						tv3.setVisibility(View.VISIBLE);
						tv3.setText(dept_office);
					} else {
						tv3.setVisibility(View.GONE);
					}
					TextView tv5 = (TextView) view
							.findViewById(R.id.tv5);
					if (contact.phoneNumber != null) {
						tv5.setVisibility(View.VISIBLE);
						tv5.setText(contact.phoneNumber);
					} else {
						tv5.setVisibility(View.GONE);
					}
				}
				checkbox = (CheckBox) view
						.findViewById(R.id.cb_contact);
				// The tag must be set before setChecked. setChecked on a recycled box fires the
				// listener, which reads this tag, and a stale tag would write this checked value
				// into another contact.
				checkbox.setTag(Integer.valueOf(i));
				checkbox.setChecked(contact.checked);
				TextView letterView = (TextView) view
						.findViewById(R.id.contactitem_catalog);
				// Visibility is set on every bind because a recycled view keeps the previous row's
				// header state.
				if (contact.sectionLetter != 0) {
					letterView.setVisibility(View.VISIBLE);
					// A section letter of '|' is displayed as "#".
					if (contact.sectionLetter != '|')
						letterView.setText(String.valueOf(contact.sectionLetter));
					else
						letterView.setText("#");
				} else {
					letterView.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}

	/**
	 * Only visible contacts count; a checked contact hidden by the filter is ignored, as in
	 * getCheckedItems.
	 */
	public final boolean hasCheckedItems() {
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			AddressListContact contact = (AddressListContact) iterator.next();
			if (contact.visible && contact.checked)
				return true;
		}

		return false;
	}

	/**
	 * Replaces every item, so checked and filter state are reset. A null node leaves the list as
	 * it was.
	 */
	public final void loadContacts(xmlNode xmlnode) {
		if (xmlnode == null) {
			return;
		} else {
			items.clear();
			// Contacts are the direct children of the first "address" child; their own tag names
			// are not checked.
			xmlNode addressNode = xmlnode.getChildNode("address");
			if (addressNode != null) {
				// Each field is the text of the contact's child element of that name; a missing
				// element leaves the field null.
				int i = addressNode.getChildCount();
				for (int j = 0; j < i; j++) {
					xmlNode contactNode = addressNode.getChildNode(j);
					if (contactNode != null) {
						AddressListContact contact = new AddressListContact(this);
						// Letters start at 0 and are assigned by updateSectionLetters after
						// sorting.
						contact.sectionLetter = '\0';
						contact.checked = false;
						contact.visible = true;
						// Sex keeps the first value unless the sex text is exactly "2".
						contact.sex = "\u7537";
						String sex = contactNode.getChildNodeText("sex");
						// compareTo == 0 is an exact match, so " 2" or "02" keep the first value.
						if (sex != null && sex.compareTo("2") == 0)
							contact.sex = "\u5973";
						contact.name = contactNode
								.getChildNodeText("name");
						contact.department = contactNode
								.getChildNodeText("department");
						contact.phoneNumber = contactNode
								.getChildNodeText("phonenumber");
						contact.company = contactNode.getChildNodeText("company");
						contact.office = contactNode.getChildNodeText("office");
						contact.mail = contactNode.getChildNodeText("mail");
						items.add(contact);
					}
				}

				// Sorting must come before updateSectionLetters, which marks the first contact of
				// each letter in list order.
				Collections.sort(items, new AddressListContactComparator(this));
				updateSectionLetters();
			}
			// Also after an empty load, so the list drops the rows it showed.
			notifyDataSetChanged();
		}
	}

	// A null company or department matches every contact
	public final void loadContactsByCompany(xmlNode xmlnode, String company, String department) {
		// Company and department must match exactly and case-sensitively. When a filter is
		// non-null, contacts without that field are dropped.
		if (xmlnode == null) {
			return;
		} else {
			items.clear();
			xmlNode addressNode = xmlnode.getChildNode("address");
			if (addressNode != null) {
				int i = addressNode.getChildCount();
				for (int j = 0; j < i; j++) {
					xmlNode contactNode = addressNode.getChildNode(j);
					if (contactNode != null) {
						// The company is tested first; the department is read only for contacts
						// whose company passed.
						String nodeCompany = contactNode
								.getChildNodeText("company");
						boolean companyMatches = true;
						boolean departmentMatches;
						if (company != null) {
							companyMatches = false;
							if (nodeCompany != null && company.compareTo(nodeCompany) == 0) {
								companyMatches = true;
							}
						}
						if (companyMatches) {
							String nodeDepartment = contactNode
									.getChildNodeText("department");
							departmentMatches = true;
							if (department != null) {
								departmentMatches = false;
								// Example: ("A", null) keeps every contact with company "A"; ("A",
								// "Sales") also needs department "Sales".
								if (nodeDepartment != null && department.compareTo(nodeDepartment) == 0) {
									departmentMatches = true;
								}
							}
							if (departmentMatches) {
								AddressListContact contact = new AddressListContact(this);
								// Contacts built here get the same fields and defaults as in
								// loadContacts, so filtering and headers work the same.
								contact.sectionLetter = 0;
								contact.checked = false;
								contact.visible = true;
								contact.sex = "\u7537";
								String sex = contactNode
										.getChildNodeText("sex");
								if (sex != null && sex.compareTo("2") == 0)
									contact.sex = "\u5973";
								contact.name = contactNode
										.getChildNodeText("name");
								contact.department = contactNode
										.getChildNodeText("department");
								contact.phoneNumber = contactNode
										.getChildNodeText("phonenumber");
								contact.company = contactNode
										.getChildNodeText("company");
								contact.office = contactNode
										.getChildNodeText("office");
								contact.mail = contactNode
										.getChildNodeText("mail");
								items.add(contact);
							}
						}
					}
				}

				Collections.sort(items, new AddressListContactComparator(this));
				updateSectionLetters();
			}
			// Also after an empty load, so the list drops the rows it showed.
			notifyDataSetChanged();
		}
	}

	// Numbers match the phone number, non-ASCII text the name, other text the name's pinyin
	public final void filterContacts(String text) {
		// A null or empty query makes every contact visible again.
		if (text != null && text.length() > 0) {
			// IsNumber needs the whole text to parse as an int, so "138" searches phone numbers
			// while "13800000000", too large for an int, goes to the pinyin branch.
			boolean isNumber = stringAction.IsNumber(text);
			boolean chineseInput = false;
			if (!isNumber) {
				for (int i = 0; i < text.length(); i++) {
					// One character above U+0080 sends the whole query to the name match.
					if (text.charAt(i) > '\u0080') {
						chineseInput = true;
						break;
					}
				}
				if (chineseInput) {
					Iterator iterator1 = items.iterator();
					while (iterator1.hasNext()) {
						AddressListContact contact = (AddressListContact) iterator1
								.next();
						// A plain case-sensitive substring test on the name.
						if (contact.name != null && contact.name.contains(text))
							contact.visible = true;
						else
							contact.visible = false;
					}
				} else {
					Iterator iterator = items.iterator();
					while (iterator.hasNext()) {
						AddressListContact contact = (AddressListContact) iterator
								.next();
						// The query is looked for as a substring of the pinyin PinyinHelper gives
						// for the whole name, with no change of case.
						String pinyin = PinyinHelper.getPinyin(contact.name);
						if (pinyin != null && pinyin.contains(text))
							contact.visible = true;
						else
							contact.visible = false;
					}
				}
			} else {
				Iterator iterator2 = items.iterator();
				while (iterator2.hasNext()) {
					AddressListContact contact = (AddressListContact) iterator2.next();
					// Every flag is reset before the test, so nothing hidden or shown by an
					// earlier filter carries over.
					contact.visible = false;
					if (contact.phoneNumber != null && contact.phoneNumber.contains(text))
						contact.visible = true;
				}
			}
		} else {
			Iterator iterator3 = items.iterator();
			while (iterator3.hasNext())
				((AddressListContact) iterator3.next()).visible = true;
		}
		// Headers are recomputed after every filter so they land on the first visible contact of
		// each letter.
		updateSectionLetters();
		notifyDataSetChanged();
	}

	/**
	 * Joins with one space and skips a null side. Examples: ("Li", null) gives "Li", (null, "X")
	 * gives "X", and both null gives null.
	 */
	private static String joinNonNull(String first, String second) {
		String joined = second;
		if (joined != null) {
			if (first != null)
				joined = first + " " + joined;
		} else {
			joined = first;
		}
		return joined;
	}

	// Only the first visible contact of each initial letter shows the letter
	private void updateSectionLetters() {
		// c is the letter of the last header placed. Example: visible names with initials A, A, B
		// get letters A, 0, B, since the second A equals c.
		char c = '\0';
		char c1 = '\0';
		AddressListContact contact;
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			contact = (AddressListContact) iterator.next();
			// Contacts without a name are skipped and keep whatever section letter they had.
			if (contact.name == null || contact.name.length() <= 0)
				continue;
			// Only the name's first character is used, passed through PinyinHelper and
			// upper-cased.
			c1 = Character.toUpperCase(PinyinHelper.getPinyin(contact.name
					.toCharArray()[0]));
			// Hidden contacts get 0 and don't advance c, so the next visible contact with that
			// letter takes the header.
			if (c != c1 && contact.visible)
				contact.sectionLetter = c = c1;
			else
				contact.sectionLetter = 0;
		}

	}

}
