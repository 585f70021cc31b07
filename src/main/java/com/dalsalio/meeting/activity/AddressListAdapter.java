/*
 * Groups the entries under an "address" child by the text of one field and feeds the groups to a
 * list view. loadDepartments and loadCompanies both rebuild items through countGroups, each with a
 * different field. getCount, getItem and getView then read items by position, and each row shows a
 * group label and its count.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AddressListAdapter extends BaseAdapter {
	/**
	 * Holds ItemEntry objects in order of first appearance; after a load that finds an "address"
	 * child, index 0 is the fixed total entry.
	 */
	List items = new ArrayList();

	@SuppressWarnings("unchecked")
	private void countGroups(xmlNode item, String field) {
		// A null document returns early and keeps the previous groups; a document without an
		// "address" child clears them and leaves the list empty.
		if (item == null) {
			return;
		}
		this.items.clear();
		xmlNode addresslistNode = item.getChildNode("address");
		if (addresslistNode != null) {
			int documentCount = addresslistNode.getChildCount();
			ItemEntry itemEntry1 = new ItemEntry(this);
			itemEntry1.label = "所有人员";
			// The total counts every child, including those whose field is missing or whose node
			// is null.
			itemEntry1.count = documentCount;
			this.items.add(itemEntry1);

			ItemEntry prevItemEntryN = null;
			for (int i = 0; i < documentCount; i++) {
				// By default the previous group is carried forward, so a child with no node or no
				// field value leaves prevItemEntryN unchanged.
				ItemEntry itemEntryN = prevItemEntryN;
				xmlNode document = addresslistNode.getChildNode(i);
				if (document != null) {
					String value = document.getChildNodeText(field);
					if (value != null) {
						// Fast path for runs of equal values; otherwise the list is searched. E.g.
						// values A, A, B, A give total 4, A 3, B 1: the second A takes this path,
						// B is added new, and the last A is found by the scan.
						if (prevItemEntryN != null && value.compareTo(prevItemEntryN.label) == 0) {
							itemEntryN = prevItemEntryN;
							itemEntryN.count++;
						} else {
							if (value != null) {
								Iterator iterator = this.items.iterator();
								do {
									if (!iterator.hasNext()) {
										itemEntryN = null;
										break;
									}
									ItemEntry tempEntry = (ItemEntry) iterator.next();
									if (tempEntry.label.compareTo(value) == 0) {
										itemEntryN = tempEntry;
										break;
									}
								} while (true);
								if (itemEntryN == null) {
									itemEntryN = new ItemEntry(this);
									itemEntryN.label = value;
									// Starts at 0 because the shared increment below counts this
									// child.
									itemEntryN.count = 0;
									this.items.add(itemEntryN);
								}
							} else {
								itemEntryN = null;
							}
							if (itemEntryN != null) {
								itemEntryN.count++;
							} else {
								itemEntryN = prevItemEntryN;
							}
						}
					}
				}
				prevItemEntryN = itemEntryN;
			}
		}
	}

	public final void loadDepartments(xmlNode item) {
		this.countGroups(item, "department");
	}

	public final void loadCompanies(xmlNode item) {
		this.countGroups(item, "company");
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		if (position >= 0 && position < this.items.size()) {
			return this.items.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			Context ctx = parent.getContext();
			LayoutInflater li = LayoutInflater.from(ctx);
			// Inflated without a parent.
			v = li.inflate(R.layout.layout_meeting_addresslist_group, null);
		}

		if (v != null) {
			ItemEntry itemEntry = (ItemEntry) this.getItem(position);
			if (itemEntry != null) {
				TextView tv1 = (TextView) v.findViewById(R.id.tv1);
				tv1.setText(itemEntry.label);
				TextView tv2 = (TextView) v.findViewById(R.id.tv2);
				tv2.setText(String.valueOf(itemEntry.count));
			}
		}
		return v;
	}
}
