/*
 * Backs the sign-in record list, built from an XML reply that has an unregistered and a registered
 * list; the two are merged and sorted by the pinyin of the name. As with the contact list,
 * filtering only flips each record's visible flag, and positions count visible records only. Each
 * row has a button whose tag is the QR code id; RegistrationRecordButtonListener finds the record
 * with findRecordByQrCodeId and hands it to the listener set through setSelectListener.
 */
package com.dalsalio.meeting.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 签到记录列表adapter
 *
 */
public final class RegistrationRecordAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Stays null until setSelectListener is called, and until then the row buttons do nothing.
	 */
	RegistrationRecordSelectListener listener = null;
	
	/**
	 * Holds every record, hidden ones included, in sorted order once setRecords has run.
	 */
	ArrayList<RegistrationRecord> records = new ArrayList<RegistrationRecord>();
	
	/**
	 * Adds one record for each non-null child of the list and marks it signed in according to
	 * which list it came from; a null list adds nothing.
	 */
	private void addRecords(xmlNode list, boolean registered) {
		
		if (list != null) {
			
			int count = list.getChildCount();
			
			for (int i = 0; i < count; ++i) {
				
				xmlNode current = list.getChildNode(i);
				
				if (current != null) {
					
					RegistrationRecord record = new RegistrationRecord(this);
					
					record.visible = true;
					
					// The record counts as male unless the sex text is exactly "2", so a missing
					// or other value also counts as male.
					record.male = true;
					
					String sex = current.getChildNodeText("sex");
					
					if (sex != null) {
						if (sex.compareTo("2") == 0)
							record.male = false;
					}
					
					record.name = current.getChildNodeText("name");
					
					record.phoneNumber = current.getChildNodeText("userphone");
					
					record.company = current.getChildNodeText("company");
					
					record.office = current.getChildNodeText("office");
					
					record.qrCodeId = current.getChildNodeText("qrcodeid");
					
					record.department = current.getChildNodeText("department");
					
					record.signedIn = registered;
					
					records.add(record);
				}
			}
		}
	}
	
	/**
	 * A linear search that returns the first record with an equal QR code id; a null id or no
	 * match gives null.
	 */
	public RegistrationRecord findRecordByQrCodeId(String qrCodeId) {
		
		if (qrCodeId != null) {
			
			for (RegistrationRecord record : records) {
				
				if (record.qrCodeId != null) {
					
					if (record.qrCodeId.compareTo(qrCodeId) == 0) {
						
						return record;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * A null root keeps the old records. Collections.sort is stable, so records with equal pinyin
	 * keep the unregistered ones before the registered ones.
	 */
	public void setRecords(xmlNode root) {
		
		if (root != null) {
			
			records.clear();
			
			addRecords(root.getChildNode("unregistration"), false);//未签到
			
			addRecords(root.getChildNode("registration"), true);//已签到
			
			Collections.sort(records, new RegistrationRecordComparator(this));
			
			assignSectionLetters();
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The first visible record of each initial gets that letter; the rest get 0, meaning no
	 * header. Records must already be sorted.
	 */
	private void assignSectionLetters() {
		
		char lastChar = 0;
		
		for (RegistrationRecord record : records) {
			
			if (record.name == null || record.name.length() <= 0)
				continue;
			
			char currentChar = Character.toUpperCase(PinyinHelper.getPinyin(record.name.toCharArray()[0]));
			
			if ((lastChar != currentChar) && record.visible) {
				
				lastChar = currentChar;
				
				record.sectionChar = currentChar;
			} else {
				record.sectionChar = 0;
			}
		}
	}
	
	public void setSelectListener(RegistrationRecordSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * A null or empty filter shows all records. A filter that stringAction.IsNumber accepts is
	 * matched against phone numbers. Otherwise, a character above 128 selects a substring match on
	 * the name, and all-ASCII text is matched against the name's pinyin.
	 */
	public void filterRecords(String filter) {
		
		if (filter != null && filter.length() > 0) {
			
			if (!stringAction.IsNumber(filter)) {
				
				boolean hasChinese = false;
			
				for (int i = 0 ; i < filter.length(); ++i) {
					if (filter.charAt(i) > 128) {
						hasChinese = true;
						break;
					}
				}
				
				if (hasChinese) {
					
					for (RegistrationRecord record : records) {
						
						if (record.name != null && record.name.contains(filter))
							record.visible = true;
						else
							record.visible = false;
					}
				} else {
					
					for (RegistrationRecord record : records) {
						
						String pinyin = PinyinHelper.getPinyin(record.name);
						
						if (pinyin != null && pinyin.contains(filter))
							record.visible = true;
						else
							record.visible = false;
					}
				}
			} else {
		
				for (RegistrationRecord record : records) {
					
					// In a number search, records without a phone number keep whatever visibility
					// they had before.
					if (record.phoneNumber != null) {
						
						if (record.phoneNumber.contains(filter))
							record.visible = true;
						else
							record.visible = false;
					}
				}
			}
		} else {
			
			for (RegistrationRecord record : records) {
				record.visible = true;
			}
		}
		
		// This is rerun after every filter so that the headers follow the records that are now
		// visible.
		assignSectionLetters();
		
		notifyDataSetChanged();
	}
	
	/**
	 * Flips only the first record with this QR code id and redraws only if one was found; the list
	 * is not sorted or filtered again.
	 */
	public void toggleSignIn(String qrCodeId) {
		
		boolean found = false;
		
		for (RegistrationRecord record : records) {

			if (qrCodeId.equals(record.qrCodeId)) {
				
				record.signedIn = !record.signedIn;
				
				found = true;
				
				break;
			}
		}
		
		if (found)
			notifyDataSetChanged();	
	}
	
	@Override
	public int getCount() {
		
		int count = 0;
		
		for (RegistrationRecord record : records) {
			
			if (record.visible)
				++count;
		}
		
		return count;
	}

	@Override
	public Object getItem(int index) {
		
		// Walks the list counting visible records only; with visible flags false, true, true,
		// index 0 returns the second record.
		if (index < 0 || index >= getCount())
			return null;
		
		int temp = 0;
		
		for (RegistrationRecord record : records) {
			
			if (record.visible) {
				if (temp == index)
					return record;
				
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
	 * Returns the row of the first marked record whose letter is at or after section, else -1.
	 * The row counts visible records only, as getItem does.
	 */
	@Override
	public int getPositionForSection(int section) {
		
		int count = records.size();
		
		int row = 0;
		
		for (int i = 0; i < count; i++) {
			
			RegistrationRecord record = records.get(i);
			
			// For example, section 'M' with marked letters L at row 2 and N at row 4 returns 4.
			if (record.sectionChar != 0) {
				if (record.sectionChar >= section)
					return row;
			} 
			
			if (record.visible)
				++row;
		}
		
		return -1;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		// This always returns 0, and getSections returns null, so only getPositionForSection
		// carries section data.
		return 0;
	}
	
	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent) {
		
		if (v == null) {
			// The button listener is attached once per inflated view. Recycled views keep it, and
			// the tag set below tells it which record the row now shows.
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_registrationbaa_record, null);
			final Button button = (Button) v.findViewById(R.id.btn1);
			button.setOnClickListener(new RegistrationRecordButtonListener(this));
		}

		if (v != null) {
			
			final RegistrationRecord record = (RegistrationRecord) getItem(index);
			
			if (record != null) {
				
				{
					final TextView tv = (TextView) v.findViewById(R.id.tv1);
					tv.setText(record.name);
				}
				
				{
					final TextView tv = (TextView) v.findViewById(R.id.tv2);
					tv.setText(record.company);
				}
				
				{
					final TextView tv3 = (TextView) v.findViewById(R.id.tv3);
					final TextView tv4 = (TextView) v.findViewById(R.id.tv4);
					
					// Without a department, the office moves into tv3 and tv4 is cleared, so a
					// recycled view shows no stale text.
					if (record.department != null) {
						
						tv3.setText(record.department);
						
						tv4.setText(record.office);
						
					} else {
						
						tv4.setText(null);
						
						tv3.setText(record.office);
					}
				}
				
				{
					final TextView tv5 = (TextView) v.findViewById(R.id.tv5);
					final TextView tv6 = (TextView) v.findViewById(R.id.tv6);
					final Button btn = (Button) v.findViewById(R.id.btn1);
					
					// 没有电话时签到状态显示在电话的位置
					final TextView tvStatus;
					
					// With a phone number, tv5 holds the number and tv6 the status; without one,
					// the status goes in tv5 and tv6 is cleared.
					if (record.phoneNumber != null) {
						
						tv5.setText(record.phoneNumber);
						
						tvStatus = tv6;
					} else {
						
						tv6.setText(null);
						
						tvStatus = tv5;
					}
					
					btn.setTag(record.qrCodeId);
					// Signed-in rows offer cancel and the others offer confirm. Text, colour and
					// background are set in both branches, so a recycled view never keeps the old
					// state.
					if (record.signedIn) {
						tvStatus.setText("已签到");
						tvStatus.setTextColor(Color.RED);
						btn.setBackgroundResource(R.drawable.selector_black_button);
						btn.setText(" 取消签到 ");
					} else {
						tvStatus.setText("未签到");
						tvStatus.setTextColor(parent.getContext().getResources().getColor(R.color.new_blue));
						btn.setBackgroundResource(R.drawable.selector_red_button);
						btn.setText(" 确认签到 ");
					}
				}
				
				final ImageView ivSex = (ImageView) v.findViewById(R.id.iv1);
				
				if (record.male)
					ivSex.setImageResource(R.drawable.ic_male);
				else
					ivSex.setImageResource(R.drawable.ic_female);
			}
		}

		return v;
	}

}
