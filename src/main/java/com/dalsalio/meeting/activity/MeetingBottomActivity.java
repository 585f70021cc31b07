/*
 * Hosts five bottom tabs for a meeting. Each tab's indicator is inflated from the same
 * meeting_tab_bottom layout. For the agenda, address and contact tabs, setupTabContent is asked
 * first whether the stored meeting info points the tab at a web page, and the tab's own activity
 * is used otherwise. onCreate builds the tabs and selects the one named by the currentTab extra,
 * and only then attaches the tab-change listener and calls updateTabIcons by hand. Every touch
 * also goes to a gesture detector, and a child result of RESULT_FIRST_USER closes this screen as
 * well.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.MeetingStorage;

public class MeetingBottomActivity extends TabActivity {
	TabHost tabHost;
	private TextView titleView = null;
	/**
	 * Built in the constructor, so it exists before any touch reaches dispatchTouchEvent.
	 */
	private GestureDetector gestureDetector = null;

	public MeetingBottomActivity() {
		super();
		gestureDetector = new GestureDetector(new BottomGestureListener(this));
	}

	/**
	 * Sets each tab's icon by position and gives only the selected tab the highlight background.
	 * Each tab widget child is cast to RelativeLayout, which holds because onCreate uses inflated
	 * meeting_tab_bottom layouts as indicators. The position-to-icon mapping must follow the order
	 * in which onCreate adds the tabs.
	 */
	final void updateTabIcons() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			RelativeLayout layout = (RelativeLayout) tabHost.getTabWidget()
					.getChildAt(i);
			ImageView imageView = (ImageView) layout
					.findViewById(R.id.iv_tab_image);
			if (i == 0) {
				imageView.setImageResource(R.drawable.ic_meeting_agenda_btn);
			} else if (i == 1) {
				imageView.setImageResource(R.drawable.ic_meeting_address_btn);
			} else if (i == 2) {
				imageView
						.setImageResource(R.drawable.ic_meeting_organization_btn);
			} else if (i == 3) {
				imageView.setImageResource(R.drawable.ic_histry_meeting_btn);
			} else if (i == 4) {
				imageView.setImageResource(R.drawable.ic_meeting_call);
			}
		}

		// Highlight the background of the selected tab only
		int currentTab = tabHost.getCurrentTab();
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			RelativeLayout layout = (RelativeLayout) tabHost.getTabWidget()
					.getChildAt(i);
			if (currentTab == i) {
				layout.findViewById(R.id.iv_tab_image);
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.index_bottom_select_bg));
			} else {
				layout.setBackgroundDrawable(null);
			}
		}
	}

	// Uses a web page as tab content when the meeting info configures a URL for this key
	private boolean setupTabContent(TabHost.TabSpec tabSpec, String xmlKey) {
		// Returns false when the meeting info is missing, the key has no node, or the node's type
		// attribute is not "url"; the caller then sets a native activity. The meeting info is
		// loaded again on every call.
		boolean result = false;
		xmlNode meetingInfo = MeetingStorage.loadMeetingInfo();
		if (meetingInfo != null) {
			xmlNode tabNode = meetingInfo.getXmlNode(xmlKey);
			if (tabNode != null) {
				String type = tabNode.getAttrValue("type");
				if ("url".equals(type)) {
					String url = tabNode.getText();
					Intent intent = new Intent();
					intent.putExtra("url", url);
					intent.setClass(this, webTabActivity.class);
					tabSpec.setContent(intent);
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child's RESULT_FIRST_USER is passed up as result 1 and this screen finishes; other
		// results are ignored.
		if (resultCode == Activity.RESULT_FIRST_USER) {
			setResult(1);
			finish();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch also goes to the fling detector, which switches tabs.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Default result 0, replaced only by onActivityResult.
		setResult(0);
		super.onCreate(savedInstanceState);

		// The custom title feature must be requested before setContentView, and its layout set
		// after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.meeting_bottom_tab);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		this.titleView = (TextView) this.findViewById(R.id.tv_titlebar);
		titleView.setText(getIntent().getStringExtra("title"));
		FrameLayout fl = (FrameLayout) this.findViewById(R.id.fl_titlebar);
		fl.setOnClickListener(new BottomFinishClick(this));

		TabHost.TabSpec spec;
		tabHost = getTabHost();
		tabHost.setup();

		 RelativeLayout r1 = (RelativeLayout) LayoutInflater.from(this).inflate(
         R.layout.meeting_tab_bottom, null);
		 ImageView im1 = (ImageView) r1.findViewById(R.id.iv_tab_image);
		 im1.setImageResource(R.drawable.ic_meeting_agenda_btn);

		 RelativeLayout r2 = (RelativeLayout) LayoutInflater.from(this).inflate(
         R.layout.meeting_tab_bottom, null);
		 ImageView im2 = (ImageView) r2.findViewById(R.id.iv_tab_image);
		 im2.setImageResource(R.drawable.ic_meeting_address_btn);

		 RelativeLayout r3 = (RelativeLayout) LayoutInflater.from(this).inflate(
         R.layout.meeting_tab_bottom, null);
		 ImageView im3 = (ImageView) r3.findViewById(R.id.iv_tab_image);
		 im3.setImageResource(R.drawable.ic_meeting_organization_btn);

		 RelativeLayout r4 = (RelativeLayout) LayoutInflater.from(this).inflate(
         R.layout.meeting_tab_bottom, null);
		 ImageView im4 = (ImageView) r4.findViewById(R.id.iv_tab_image);
		 im4.setImageResource(R.drawable.ic_histry_meeting_btn);

		 RelativeLayout r5 = (RelativeLayout) LayoutInflater.from(this).inflate(
         R.layout.meeting_tab_bottom, null);
		 ImageView im5 = (ImageView) r5.findViewById(R.id.iv_tab_image);
		 im5.setImageResource(R.drawable.ic_meeting_call);

		// Tabs are added in the order updateTabIcons expects: agenda, address, organization,
		// history, contact.
		spec = tabHost.newTabSpec("tabbot1").setIndicator(r1);
		if (!setupTabContent(spec, "root:agenda:content")) {
			spec.setContent(new Intent(this, MeetingAgendaActivity.class));
		}
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("tabbot2").setIndicator(r2);
		if (!setupTabContent(spec, "root:address:content")) {
			spec.setContent(new Intent(this, MeetingAddressActivity.class));
		}
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("tabbot3").setIndicator(r3);
		// Organization and history tabs never consult the meeting info for a web page.
		spec.setContent(new Intent(this, MeetingOrganizationActivity.class));
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("tabbot4").setIndicator(r4);
		spec.setContent(new Intent(this, HistryMeetingActivity.class));
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("tabbot5").setIndicator(r5);
		if (!setupTabContent(spec, "root:contact:content")) {
			spec.setContent(new Intent(this, MeetingContactActivity.class));
		}
		tabHost.addTab(spec);

		// The extra must hold a decimal index, e.g. "2" selects the organization tab;
		// Integer.parseInt throws if it is missing or not a number.
		String currentTab = getIntent().getStringExtra("currentTab");
		tabHost.setCurrentTab(Integer.parseInt(currentTab));

		// Attached after setCurrentTab so the listener does not see the initial selection, which
		// is why updateTabIcons is called directly.
		tabHost.setOnTabChangedListener(new BottomTabChangeListener(this));
		updateTabIcons();
	}
}
