/*
 * Shows meeting screens as tabs built from a stored meeting-info XML. On the first onResume with
 * no tabs, applyMenuConfig maps each meetingmenu entry to an activity class, adds one tab per
 * mapped entry and picks a start tab from the "activityType" extra. With no stored info, the info
 * is requested over an async socket behind a progress dialog, and the reply goes to
 * TabResponseListener. dispatchTouchEvent turns horizontal swipes below the tab header into moves
 * to the previous or next tab, wrapping at the ends, and scrolls the tab strip to centre the new
 * tab. tabItems holds one TabSpec per tab in tab order, and updateTabHeads uses it to set the
 * title, profile icon and soft-input mode for the current tab.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.processDlgAction;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.application.meetingApplication;
import com.dalsalio.meeting.model.AppVersion;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import java.util.ArrayList;

public class MeetingTabActivity extends TabActivity {
	/**
	 * Cast from getTabHost, so the layout's tab host has to be an AnimationTabHost.
	 */
	private AnimationTabHost tabHost;
	protected AsyncTaskSocketManager socketManager = new AsyncTaskSocketManager();
	processDlgAction processDialog = new processDlgAction();
	
	private TextView titleText = null;
	private Button backButton = null;
	private Button profileButton = null;
	/**
	 * Holds this package's TabSpec objects. Each one gets a tab in the same order, so an index
	 * here is also a tab index.
	 */
	private ArrayList tabItems = new ArrayList();
	/**
	 * Bottom of the tab header in window coordinates. It is 0 until the first touch, when layout
	 * has run and it can be measured.
	 */
	private int headHeight = 0;
	/**
	 * One fifth of the content width, for example 144 px on a 720 px wide screen; a shorter
	 * horizontal drag is not a swipe.
	 */
	private int swipeThreshold = 0;
	private float touchDownX = 0; 
	private float touchDownY = 0;
	/**
	 * -1 moves to the previous tab, 1 to the next, 0 means no move. It is reset after every
	 * ACTION_UP.
	 */
	private int swipeDirection = 0;
	/**
	 * True while the current gesture started below the header and has used only one pointer.
	 */
	private boolean swiping = false;
	
	private processDlgAction.onProcessDialogListener processDialogListener = new TabProcessCancelListener(this);	
	private asyncTaskSocket.onDataRecvListener dataRecvListener = new TabResponseListener(this);
	
	/**
	 * Compares classes by identity and returns the first match, or -1 when no tab hosts that
	 * class.
	 */
	private int indexOfTab(Class clazz ){
		for( int i = 0; i < tabItems.size(); i++){
			if ( ((TabSpec)tabItems.get(i)).targetClass == clazz ){
				return i;
			}
		}
		return -1;
	}
	/**
	 * A missing or 0 activityType keeps tab 0. Types 8/19 open notices and 6/16/21 open news, each
	 * after deleting the stored copies; 18/20 open the microblog tab. Any other type selects index
	 * 0. A class with no tab gives -1, which the bounds check skips.
	 */
	private void selectTabByActivityType(){
		Intent intent=getIntent();
		int activityType = intent.getIntExtra("activityType", 0);
		if ( activityType == 0 ){return;};
		int activityIndex = 0;
		switch( activityType ){
			case 8:
			case 19:
				MeetingStorage.deleteMeetingNotice();
				activityIndex = indexOfTab(MeetingNoticeListActivity.class);
				break;
			case 6:
			case 16:
			case 21:
				MeetingStorage.deleteMeetingNews();
				activityIndex = indexOfTab(MeetingNewsListActivity.class);
				break;
			case 18:
			case 20:
				activityIndex = indexOfTab(MeetingWeiboActivity.class);
				break;
		}
		if( activityIndex>= 0 && activityIndex < tabHost.getTabCount()){
			tabHost.setCurrentTab(activityIndex);
		}
		
	}
	
	/**
	 * Stores three feature switches, then turns each menu entry into a tab; a menutype with no
	 * matching class adds no tab.
	 */
	void applyMenuConfig(xmlNode root){
		GlobalPrefs.setStringPref("weiboswitch", root.getText("root:functswtich:weiboswitch") );
		GlobalPrefs.setStringPref("newscommswitch", root.getText("root:functswtich:newscommswitch") );
		GlobalPrefs.setStringPref("phonebookswitch", root.getText("root:functswtich:phonebookswitch") );

		xmlNode meetingNode = root.getChildNode("meetingmenu");		
		int meetingCount = 0;
		if ( meetingNode != null)meetingCount = meetingNode.getChildCount();
		for ( int i = 0; i < meetingCount; i++){
			xmlNode child = meetingNode.getChildNode(i);
			int menutype = stringAction.toNumber(child.getChildNodeText("menutype") );
			// Type 21 becomes 99 when phonebooktype is 1, so MeetingAddressListActivity replaces
			// MeetingAddressList2Activity. Type 22 becomes 98 for usertype 2, so
			// RegistrationBActivity replaces RegistrationAActivity.
			if  ( menutype == 21){
				String booktype = root.getText("root:functswtich:phonebooktype");
				int type = stringAction.toNumber(booktype);
				if ( type == 1){
					menutype = 99;
				}
			}else if(menutype == 22){
				String type = root.getText("root:userinfo:usertype");
				if ( stringAction.toNumber(type) == 2){
					menutype = 98;
				}
			}
			Class targetClass = null;
			if ( menutype == 1 ){
				targetClass = MeetingIndexActivity.class;
			}else if ( menutype == 2 ){
				targetClass = MeetingAgendaActivity.class;
			}else if ( menutype == 3 ){
				targetClass = MeetingAddressActivity.class;
			}else if ( menutype == 4 ){
				targetClass = MeetingContactActivity.class;
			}else if ( menutype == 5 ){
				targetClass = MeetingNewsListActivity.class;
			}else if ( menutype == 6 ){
				targetClass = MeetingNoticeListActivity.class;
			}else if ( menutype == 7 ){
				targetClass = MeetingDownloadListActivity.class;
			}else if ( menutype == 8 ){
				targetClass = MeetingOrganizationActivity.class;
			}else if ( menutype == 9 ){
				targetClass = HistryMeetingActivity.class;
			}else if ( menutype == 20 ){
				targetClass = MeetingWeiboActivity.class;			
			}else if ( menutype == 21 ){
				targetClass = MeetingAddressList2Activity.class;
			}else if ( menutype == 22 ){
				targetClass = RegistrationAActivity.class;
			}else if ( menutype == 98 ){
				targetClass = RegistrationBActivity.class;
			}else if ( menutype == 99 ){
				targetClass = MeetingAddressListActivity.class;
			}else if ( menutype == 100){
				targetClass = CustomWebActivity.class;
			}
			if ( targetClass != null ){
				TabSpec spec = new TabSpec(
						this,
						GlobalPrefs.getStringPref("meetingtitle", null),
						child.getChildNodeText("menuname"),
						child.getChildNodeText("url"),
						targetClass
						);
				tabItems.add(spec);	
			}
		}
		// setup has to run before any addTab.
		tabHost.setup();
		int itemCount = tabItems.size();
		for ( int i = 0; i < itemCount; ++i){
			TabSpec tabItem = (TabSpec)tabItems.get(i);			
			LayoutInflater inflater =  LayoutInflater.from(this);
			LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.meeting_tab_head, null);
			TextView textView = (TextView)linearLayout.findViewById(R.id.tv_text);
			textView.setText(tabItem.tag);
			// Tags are "tab0", "tab1" and so on. Each child activity gets the entry's tag as
			// "title" and its url as "url".
			TabHost.TabSpec spec = tabHost.newTabSpec("tab"+i);
			spec.setIndicator( linearLayout );
			Intent intent = new Intent();
			intent.putExtra("title", tabItem.tag);
			intent.putExtra("url", tabItem.url);
			if ( tabItem.targetClass.equals(CustomWebActivity.class) ){
				intent.setClass(this, CustomWebActivity.class);
			}else{
				intent.setClass(this, tabItem.targetClass);
			}
			spec.setContent(intent);			
			
			tabHost.addTab(spec);
		}
		
		// The first selection happens before the change listener is attached, so updateTabHeads is
		// called directly below. selectTabByActivityType runs after the listener is attached.
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		
		updateTabHeads();
		selectTabByActivityType();
	}

	void showErrorDialog(String message){
		if ( message != null ){
			try{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(android.R.string.dialog_alert_title);
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok, new TabExitConfirmListener(this));
				builder.create();
				builder.show();
			}catch(Exception e){
			}
		}
	}

    /**
     * Shows the marker image and black text on the current tab head and hides the others;
     * INVISIBLE keeps their space. For a valid current index it also sets the title, the profile
     * button icon and the input mode: resize for the microblog tab, pan for all others. It stores
     * the tab's tag as "menutitle".
     */
    final void updateTabHeads() {
        int current = tabHost.getCurrentTab();
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View tabLayout = tabHost.getTabWidget().getChildAt(i);
            if (tabLayout != null) {            
	            TextView tv = (TextView) tabLayout.findViewById(R.id.tv_text);
	            View iv = tabLayout.findViewById(R.id.iv_image);
                if (iv != null && tv != null) {
	                if (current == i) {
	                    iv.setVisibility(View.VISIBLE);
	                    tv.setTextColor(this.getResources().getColor(R.color.cBlack));
	                } else {
	                    iv.setVisibility(View.INVISIBLE);
	                    tv.setTextColor(this.getResources().getColor(R.color.cNormal));
	                }            
                }
            }
            if ( current>=0 && current < tabItems.size() ){
            	titleText.setText(  ((TabSpec)tabItems.get(current)).title ); 
            	if (  ((TabSpec)tabItems.get(current)).targetClass.equals(MeetingWeiboActivity.class)){
    				profileButton.setBackgroundResource(R.drawable.iv_titlebar_edit);
            		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    			}else if (  ((TabSpec)tabItems.get(current)).targetClass.equals(RegistrationAActivity.class) ||
            			((TabSpec)tabItems.get(current)).targetClass.equals(RegistrationBActivity.class)){
    				profileButton.setBackgroundResource(R.drawable.iv_titlebar_registrationa);
        			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    			}else{
    				profileButton.setBackgroundResource(R.drawable.iv_titlebar_profile);
        			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    			}            	
            	GlobalPrefs.setStringPref("menutitle",  ((TabSpec)tabItems.get(current)).tag );
            }            
        }
    }

    /**
     * Opens the login screen with auto-login off and CLEAR_TOP set, stops the push service, then
     * closes the tab host.
     */
    void relogin(){
    	meetingApplication application = (meetingApplication)getApplication();
    	Intent intent = new Intent();
    	intent.putExtra("bAutoLogin", false);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intent.setClass(this, loginActivity.class);
    	startActivityForResult(intent, 0);
    	application.stopPushService();
    	finish();
    }
    
	/**
	 * Any back key event closes the whole tab screen before a child activity can handle it.
	 */
	public boolean dispatchKeyEvent (KeyEvent event){
        if( event.getKeyCode()== KeyEvent.KEYCODE_BACK){    
            	this.finish();
            	return true;
        }
        return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Only the first pointer's coordinates are used. The event is always passed on to the
	 * superclass at the end.
	 */
	public boolean dispatchTouchEvent(MotionEvent event){
		float x = event.getX(0);
		float y = event.getY(0);

		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				touchDownX = x;
				touchDownY = y;
				// Example: header top 0, content top 50, header height 60 gives 110; a touch that
				// starts at y ≤ 110 is never a swipe.
				if ( headHeight == 0 ){
					View tabheader = findViewById(R.id.hsv);
					View rootView = this.getWindow().findViewById(android.R.id.content);
					headHeight = tabheader.getTop() + rootView.getTop() + tabheader.getHeight();
					swipeThreshold = rootView.getWidth()/5;
				}
				swiping = touchDownY > headHeight;						
				break;
			case MotionEvent.ACTION_UP:
				int curTab = 0;
				if ( swiping ){
					float x0 = touchDownX;
					float y0 = touchDownY;
					if ( headHeight == 0 ){
						View tabheader = findViewById(R.id.hsv);
						View rootView = this.getWindow().findViewById(android.R.id.content);
						headHeight = tabheader.getTop() + rootView.getTop() + tabheader.getHeight();
						swipeThreshold = rootView.getWidth()/5;
					}
					//只取垂直位置大于head高度的水平滑动
					if ( y0 > headHeight && y > headHeight 
						&& (Math.abs(x0 - x) > Math.abs(y0 - y)*2) 
						&& (Math.abs(x0 - x) > swipeThreshold)){						
						// A finger moving right (x0 < x) means the previous tab. Example: x from
						// 600 to 400 with a 50 px vertical change passes, because 200 > 2 × 50 and
						// 200 > 144.
						boolean swipedRight = x0 < x;
						//网页未滚动到对应边缘时不切换标签
						boolean completeRight = true;
						// On web-page tabs, the swipe scrolls the page instead of switching until
						// the page reaches the edge it is moving toward. With no v_web view,
						// switching is allowed.
						curTab = tabHost.getCurrentTab();
						if (curTab >= 0 && curTab < tabItems.size() ){
							TabSpec tabItem = (TabSpec)tabItems.get(curTab);
							if ( tabItem.targetClass == MeetingIndexActivity.class ||
								 tabItem.targetClass == CustomWebActivity.class) {
								Activity activity = this.getCurrentActivity();
								VWebView vWebView = (VWebView)activity.findViewById(R.id.v_web);
								if ( vWebView != null ){
									int leftScrollX = vWebView.getScrollX();
									if ( leftScrollX == 0 && swipedRight ){
										completeRight = true;
									}else{
										int rightScrollX = vWebView.getHorizontalScrollRange();
										int viewWidth = vWebView.getWidth();
										// Right edge reached when range ≤ width + scrollX;
										// example: range 1000, width 720, scrollX 280 gives 1000 ≤
										// 1000, so a left swipe switches.
										if(rightScrollX <= (viewWidth + leftScrollX) && !swipedRight){
											completeRight = true;
										}else{
											completeRight = false;
										}
									}
								}
							}
						}
						if (completeRight){
							swipeDirection = x0 < x ? -1 : 1;
						}else{
							swipeDirection = 0;
						}
					
					}else{
						swipeDirection = 0;
					}
				}
				if ( swipeDirection != 0 && swiping ){
					curTab = tabHost.getCurrentTab();
					int tabCount = tabHost.getTabWidget().getChildCount();
					if ( tabCount > 0 ){
						if ( swipeDirection < 0 ){
							// Adding tabCount keeps the result non-negative: tab 0 of 5 gives (0 +
							// 5 - 1) % 5 = 4.
							curTab = (curTab + tabCount - 1) % tabCount;
						}else if ( swipeDirection > 0 ){
							// Wraps from the last tab to the first: tab 4 of 5 gives 0.
							curTab = (curTab + 1) % tabCount;
						}
						tabHost.setCurrentTab(curTab);
	
						
						TabWidget tabWidget = (TabWidget)findViewById(android.R.id.tabs);
						if ( tabWidget != null ){
							// Centres the new tab, clamped to [0, strip width - host width].
							// Example: left 900, width 200, host 720 gives 1000 - 360 = 640; with
							// a 1200 px strip, 640 + 720 > 1200 clamps it to 480.
							int scrollX = 0;
							View tabChild = tabWidget.getChildAt(curTab);
							scrollX = tabChild.getLeft() + tabChild.getWidth()/2;
							int tabHostWidth = tabHost.getWidth();
							scrollX -= tabHostWidth/2;
							
							if ( scrollX < 0 ){
								scrollX = 0;
							}else if ( scrollX + tabHostWidth > tabWidget.getWidth() ){
								scrollX = tabWidget.getWidth()-tabHostWidth;
							}
							HorizontalScrollView hsv = (HorizontalScrollView)findViewById(R.id.hsv);
							hsv.scrollTo(scrollX, 0);
						}
						//拦截原消息
						event.setAction(MotionEvent.ACTION_CANCEL);
					}
				}
				// Every lift clears the gesture state, whether or not the tabs changed.
				swiping = false;
				swipeDirection = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				//处理多点的情况
				if ( event.getPointerCount() > 1 ){
					// A second finger cancels the swipe for the rest of this gesture.
					swiping = false;
				}
				break;
		}
		// After a handled swipe the event arrives as ACTION_CANCEL, so the child view does not
		// treat the lift as a tap.
		return super.dispatchTouchEvent(event);
	}
    /**
     * Result codes 1 and 3 are passed up and close the tab screen. Code 2 refreshes the microblog
     * tab only if it is the current child.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	super.onActivityResult(requestCode, resultCode, data);
		if ( resultCode == 1
			|| resultCode == 3 ){
			this.setResult(resultCode);
			this.finish();
		}else if (  resultCode == 2 ){
			Activity activity = this.getCurrentActivity();
			if ( activity instanceof MeetingWeiboActivity ){
				((MeetingWeiboActivity)activity).refresh();
			}
		}
    }    
    
    /**
     * Only binds the title bar and the tab host; the tabs are built in onResume once the meeting
     * info exists.
     */
    protected void onCreate(Bundle icicle) {

		logGlobal.log("MeetingTabActivity:onCreate");
        setResult(Activity.RESULT_CANCELED);
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.meeting_tab);
		getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar); 	
        
		titleText = (TextView)findViewById(R.id.tv_titlebar);
		backButton = (Button)findViewById(R.id.iv_backtitle);		
		profileButton = (Button)findViewById(R.id.iv_profile);		
		
		backButton.setOnClickListener(new TabCloseListener(this));
		profileButton.setOnClickListener(new TabProfileClickListener(this));
        tabHost= (AnimationTabHost)getTabHost();
    }
    protected void onResume(){
    	super.onResume();
		logGlobal.log("MeetingTabActivity onResume");

		xmlNode root = MeetingStorage.loadMeetingInfo();
		if (root != null){
	    	int tabCount = tabHost.getTabCount();
	    	// The tabs are built once; later resumes leave the existing tabs as they are.
	    	if ( 0 == tabCount ){
	    		applyMenuConfig(root);
	    		
				// When the version stored under "apk_version_slide" differs from the running
				// version name (including the first run's "0.00"), the new version is stored and
				// the slide tips are shown once.
				String currentVersion = AppVersion.getVersionName(this);
				String GUIDE_VER_KEY = "apk_version";
				GUIDE_VER_KEY += "_";
				GUIDE_VER_KEY += "slide";
				String lastVersion = GlobalPrefs.getStringPref(GUIDE_VER_KEY, "0.00");
				if(lastVersion!=null&& lastVersion.compareToIgnoreCase(currentVersion)!=0){
					GlobalPrefs.setStringPref(GUIDE_VER_KEY, currentVersion);
					Intent intent = new Intent();
					intent.setClass(this, SlideTipActivity.class);
					startActivity(intent);
				}
	    	}
		}else{
			// With no stored info, the directory is created and loading is tried again. If that
			// still fails, an x0202 request with user, token, meeting, file location and role is
			// sent behind a progress dialog.
			MeetingStorage.createMeetingDir();
			xmlNode meetingInfo = MeetingStorage.loadMeetingInfo();
			if ( meetingInfo == null ){
				MeetingStorage.createMeetingDir();
				xmlNode request = xmlParser.parserXML(this.getResources().getXml(R.xml.x0202));
				String userid = GlobalPrefs.getStringPref("userid", null);
				String token = GlobalPrefs.getStringPref("token", null);	
				request.setText("root:userid", userid);
				request.setText("root:token", token);
				request.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
				request.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
				request.setText("root:filelocation", GlobalPrefs.getStringPref("meetingfilelocation", null));
				request.setText("root:token", GlobalPrefs.getStringPref("token", null));
				request.setText("root:role", GlobalPrefs.getStringPref("meeting_role", null));
				
		        if (request != null) {
		            String socketData = request.createXML();
		            processDialog.showDialog(this, "正在请求数据，请等待......", processDialogListener);
		            socketManager.startAsyncTask(socketData, dataRecvListener,0);	
		        }
		        request.deinit();
			}
		}
    }
}
