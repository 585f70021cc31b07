/*
 * Plain mutable record holding a label and a count per row, plus the AddressListAdapter that owns
 * it.
 */
package com.dalsalio.meeting.activity;

/**
 * 地址列表项数据
 */
public final class ItemEntry {
	
	public String label;
	public int count;
	final AddressListAdapter owner;
	
	public ItemEntry(AddressListAdapter owner) {
		this.owner = owner;
	}

}
