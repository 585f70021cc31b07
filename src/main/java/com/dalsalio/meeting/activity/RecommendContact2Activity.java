/*
 * Lists phone contacts with a search box, an alphabetical side bar and a floating letter overlay.
 * onCreate fills the adapter, adds a header, and installs the item, search and side-bar listeners.
 * It also adds the overlay as its own window so it can float above the list; onDestroy removes
 * that window.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.meeting.R;

public class RecommendContact2Activity extends Activity{
	TextView letterOverlay;
	/**
	 * Created along with the activity but filled only by loadContacts in onCreate, before the list
	 * receives it.
	 */
	RecommendContactAdapter adapter = new RecommendContactAdapter();
	SideBar sideBar = null;
	ListView listView = null;
	private LinearLayout headerView = null;
	private AdapterView.OnItemClickListener itemClickListener =new RecommendContactItemClickListener(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON|Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.recommendcontact2_activity);
		Window titlebar = getWindow();
		titlebar.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		
		TextView tv_titlebar=(TextView) findViewById(R.id.tv_titlebar);
		tv_titlebar.setText("通讯录");
		Button iv_backtitle = (Button) findViewById(R.id.iv_backtitle);
		iv_backtitle.setOnClickListener(new RecommendContact2CloseListener(this));
		Button iv_profile = (Button) findViewById(R.id.iv_profile);
		iv_profile.setVisibility(View.GONE);
		listView= (ListView)findViewById(R.id.lv_address);
		listView.setDivider(null);
		adapter.loadContacts(this);
		headerView=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.address_list_head, null);
        // The header is added before setAdapter and is not selectable. Item positions given to the
        // click listener still count it, so adapter row zero arrives as position 1.
        listView.addHeaderView(headerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		EditText searchEditText = (EditText)findViewById(R.id.et_search);
		if(searchEditText!=null)
			searchEditText.addTextChangedListener(new RecommendContactSearchWatcher(this));
	
		// Inflated with no parent and starts hidden.
		letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		letterOverlay.setVisibility(View.INVISIBLE);			
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// A wrap-content window that takes neither touches nor focus, so touches on the list
		// beneath it still reach the list; the pixel format is translucent.
		WindowManager.LayoutParams windowParams = 
			new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_APPLICATION,
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT); 
		windowManager.addView(letterOverlay, windowParams);
		
		sideBar = (SideBar)findViewById(R.id.sideBar);
		// The side bar background is made transparent so the list shows through it.
		sideBar.setBackgroundResource(R.color.transparent);
		sideBar.setLetterListener(new RecommendContactIndexListener(this));
	}

	@Override
	protected void onDestroy() {
		// The overlay outlives the layout in its own window, so it is removed here.
		if (letterOverlay != null)
			((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).removeView(letterOverlay);
		super.onDestroy();
	}
}
