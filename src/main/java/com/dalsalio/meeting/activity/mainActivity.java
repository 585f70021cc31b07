/*
 * Main screen with a sliding side menu, a paged ad banner with page indicators, a weather readout
 * and the user's meeting list. onCreate builds banner pages from stored head images, or from three
 * built-in pictures, and wires the listeners. It then reads the launching intent's activityType:
 * it either runs normal startup (location, the new-version guide, password or gesture-lock
 * screens) or jumps straight into a meeting. dispatchTouchEvent splits touches among the title
 * bar, the banner pager and dragging the menu through SlideController, carrying lastX, lastY and
 * the swipe state from event to event. The meeting list comes from MeetingStorage on resume, or
 * from a type-1 request whose reply arrives in onDataReceived.
 */
package com.dalsalio.meeting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.application.meetingApplication;
import com.dalsalio.meeting.model.ImageLoaderThread;
import com.dalsalio.meeting.model.ItemInfo;
import com.dalsalio.meeting.model.AppVersion;
import com.dalsalio.meeting.model.SlideController;
import com.dalsalio.meeting.model.WeatherFetcher;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.ImageHelper;
import com.dalsalio.meeting.util.MeetingStorage;
import com.dalsalio.meeting.util.UserPrefs;

import java.util.ArrayList;

public class mainActivity extends BaseActivity
{
	private FrameLayout adLayout = null;		//广告栏
	private ImageView setButton = null;			//设置按扭
	TextView titleText = null;					//广告标题的文本框
	TextView cityText = null;					//城市文本框
	TextView tempText = null;					//温度
	ImageView weatherImage = null;				//显示天气图片
	
	private ListView settingsList = null;				//设置菜单
	SettingMenuAdapter settingsAdapter = null;			//设置菜单数据绑定
	
	SlideController menu = new SlideController();		//侧滑菜单管理类
	
	private LinearLayout leftLayout;			//菜单左边栏
	private LinearLayout rightLayout;			//菜单右边栏
	private ListView meetingList = null;		//用户的会议列表
	
	private ViewPager guidePager;
	
	/**
	 * Banner pages, each an ImageView; indicatorImages gets one entry per page, and guideTitles
	 * shares the same index when pages come from storage.
	 */
	ArrayList guideViews;
	private ImageView indicatorImage;
	ImageView[] indicatorImages;
	/**
	 * Stays null when the built-in pictures are used, so a title is shown only for stored images.
	 */
	String[] guideTitles;
	private LinearLayout indicatorGroup;
	
	meetingApplication application = null;
	
	//广告图片点击事件
	private View.OnClickListener guideClickListener = new MainGuideClickListener(this);
	//会议列表点击事件
	private AdapterView.OnItemClickListener meetingClickListener = new MeetingItemClickListener(this);
	//设置菜单点击事件
	private AdapterView.OnItemClickListener settingsClickListener = new MainMenuItemClickListener(this);
	android.content.DialogInterface.OnClickListener okListener = new MainUpdateListener(this);
	android.content.DialogInterface.OnClickListener cancelListener = new MainDialogDismissListener(this);
	
	/**
	 * Time in milliseconds of the last back press that showed the exit hint.
	 */
	private long lastBackTime = 0;			//上一次按退出键的时间
	DialogInterface.OnClickListener exitListener = new MainExitConfirmListener(this);
	
	/**
	 * Current banner page; while it is 0, dispatchTouchEvent lets a rightward drag over the banner
	 * also move the menu.
	 */
	int guidePage = 0;
	
	/**
	 * Top of the content view in window coordinates, computed on the first touch and cached; 0
	 * means not yet computed.
	 */
	private int topOffset = 0;						//内容区域的顶部
	/**
	 * Position of the previous non-title touch event, used as the start point of each drag step.
	 */
	private float lastX = 0;
	private float lastY = 0;
	
	/**
	 * 1 for rightward, -1 for leftward, 0 for no horizontal move since the last UP; chooses the
	 * way slideAfterCalc snaps.
	 */
	private int swipeDirection = 0;					//滑动方向
	/**
	 * Set on DOWN while the menu is fully open and cleared by any horizontal move, so an UP with
	 * it still set is a tap that closes the menu.
	 */
	private boolean swiping = false;				//是否为滑动
	
	WeatherFetcher weatherFetcher = new MainWeatherFetcher(this);
	
	/**
	 * Acts only when the horizontal change beats the vertical one. For example, from (100,200) to
	 * (130,210) the change is 30 against 10, so the menu moves by 30 and the direction becomes 1.
	 * A vertical-dominant move changes nothing.
	 */
	private void moveMenu(float x,float y)
	{
		if( Math.abs( x - lastX ) > Math.abs( y - lastY ) )
		{
			menu.moveBy((int)( x - lastX ));
			
			if( x > lastX )
			{
				swipeDirection = 1;
			}
			else
			{
				swipeDirection = -1;
			}
			
			// A real horizontal move means the gesture is a drag, not a tap.
			swiping = false;
		}
	}
	
	//显示天气信息
	static void showWeather(mainActivity activity, String city, String temp, int imageResId)
	{
		activity.cityText.setText(city);
		activity.tempText.setText(temp);
		activity.weatherImage.setImageResource(imageResId);
	}
	
	//进入会议
	static void openMeeting(mainActivity activity)
	{
		Intent mainIntent = new Intent();
		mainIntent.setClass(activity,MeetingTabActivity.class);
		activity.startActivityForResult(mainIntent,1);
		ImageLoaderThread.clearQueues();
		
		activity.weatherFetcher.stopLocation();
	}
	
	/**
	 * True only when both curuserid and tmpuserid prefs are present and equal.
	 */
	private static boolean isSameUser()
	{
		String localUser = GlobalPrefs.getStringPref("curuserid",null);
		String tmpUser = GlobalPrefs.getStringPref("tmpuserid", null);
		if( localUser != null && tmpUser != null )
		{
			if( localUser.compareTo(tmpUser) == 0 )
			{
				return true;
			}
		}
		return false;
	}
	
	//请求会议列表
	private void requestMeetings()
	{
		XmlResourceParser parser = getResources().getXml(R.xml.x0201);
		xmlNode node = xmlParser.parserXML(parser);
		
		String userid = GlobalPrefs.getStringPref("userid",null);
		String token = GlobalPrefs.getStringPref("token",null);
		
		node.setText("root:userid", userid);
		node.setText("root:token", token);
		node.setText("root:userid", GlobalPrefs.getStringPref("curuserid",null));
		
		if( UserPrefs.getUserBool(this, "bShowMeeting") || isSameUser() )
			node.setText("root:type", "2");
		else
			node.setText("root:type", "0");
		
		sendRequest(node, 1);
		node.deinit();
	}
	
	//注销
	static void logout(mainActivity activity)
	{
		activity.setResult(0);
		activity.application.stopPushService();
		activity.finish();
	}
	
	//退出程序
	static void exitApp(mainActivity activity)
	{
		activity.setResult(1);
		activity.application.stopPushService();
		activity.finish();
	}
	
	/**
	 * Type 1 stores the meeting list and rebinds a fresh MeetingListAdapter. Type 2 stores meeting
	 * details and opens MeetingTabActivity with the same cleanup as openMeeting. A null root and
	 * other types are ignored.
	 */
	@Override
	final void onDataReceived(xmlNode root,int requestType)
	{
		if( root == null )
			return;
		
		if( requestType == 1 )
		{
			//显示会议列表
			MeetingStorage.saveUserMeetings(root);
			meetingList.setAdapter(new MeetingListAdapter());
		}
		else if( requestType == 2 )
		{
			//显示会议详细信息
			MeetingStorage.saveMeetingInfo(root);
			Intent mainIntent = new Intent();
			mainIntent.setClass(this,MeetingTabActivity.class);
			startActivityForResult(mainIntent,1);
			ImageLoaderThread.clearQueues();
			
			weatherFetcher.stopLocation();
		}
	}
	
	/**
	 * A touch inside the square at the left end of the title bar goes straight to normal dispatch
	 * with no menu tracking; that square starts at rightLayout's left edge and is as wide as the
	 * title bar is tall. For example, with topOffset 50, title height 48 and rightLayout left at
	 * 0, a touch at (30,80) falls inside, since 80 < 98 and 0 < 30 < 48. All other touches drive
	 * the menu according to its state.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) 
	{
		boolean result = false;
		
		//形成的x坐标
		float X = event.getX(0);
		//形成的y坐标
		float Y = event.getY(0);
		
		// Computed lazily here and not in onCreate; once non-zero it is reused.
		if( topOffset == 0 )
		{
			Window window = getWindow();
			topOffset = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		}
		
		//得到标题布局
		FrameLayout titleLayout = (FrameLayout)findViewById(R.id.layout_title);
		//标题栏
		boolean bTop = false;
		if( titleLayout != null )
		{
			int titleHeight = titleLayout.getHeight();		//获取高度
			
			int left = rightLayout.getLeft();
			if( Y < topOffset + titleHeight && X > left && X < titleHeight + left )
			{
				bTop = true;
			}
			
		}
		
		if( bTop )
		{
			result = super.dispatchTouchEvent(event);
		}
		else
		{
			// Menu closed. Touches over the ad strip go straight to the pager, and only a
			// rightward move (when guidePage is 0) also drags the menu.
			if( menu.isAtStart() )
			{
				int top = adLayout.getTop() + topOffset;
				int bottom = adLayout.getBottom() + topOffset;
				// Clamps the banner's top so the hit area never reaches above the content area.
				if( top < topOffset ) top = topOffset;
				
				//显示广告栏的区域里
				if( Y < bottom && Y > top && X > rightLayout.getLeft() )
				{
					//向右滑动
					if( event.getAction() == MotionEvent.ACTION_MOVE && guidePage == 0 )
					{
						if( X > lastX )
						{
							moveMenu(X, Y);
						}
					}
					// An exception from the pager is swallowed; result stays false and the event
					// falls through to normal dispatch.
					try
					{
						result = guidePager.dispatchTouchEvent(event);
					}
					catch( Exception e )
					{
					}
				}
				else if( event.getAction() == MotionEvent.ACTION_MOVE )
				{
					moveMenu(X, Y);
				}
			}
			else if( menu.isAtEnd() )
			{
				if( X > rightLayout.getLeft() )
				{
					if( event.getAction() == MotionEvent.ACTION_DOWN )
					{
						swiping = true;
					}
					else if( event.getAction() == MotionEvent.ACTION_UP )
					{
						if( swiping )
						{
							menu.startSliding(true);
						}
					}
					else if( event.getAction() == MotionEvent.ACTION_MOVE )
					{
						moveMenu(X, Y);
					}
					result = true;
				}
			}
			else if( event.getAction() == MotionEvent.ACTION_MOVE )
			{
				moveMenu(X, Y);
				
				result = true;
			}
			else if( event.getAction() == MotionEvent.ACTION_UP )
			{
				logGlobal.log("MotionEvent.ACTION_UP:" + swipeDirection);
				if( swipeDirection != 0 )
				{
					menu.slideAfterCalc(swipeDirection < 0);
					
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
			
			// Anything not consumed above goes through normal dispatch, including the UP changed
			// to CANCEL.
			if( result == false )
			{
				result = super.dispatchTouchEvent(event);
			}
			
			// Checked after dispatch, so an UP changed to CANCEL does not reset the swipe state
			// here.
			if( event.getAction() == MotionEvent.ACTION_UP )
			{
				swipeDirection = 0;
				swiping = false;
			}
			
			// Saved after every non-title event, so each drag step is measured from the previous
			// event.
			lastX = X;
			lastY = Y;
		}
		
		return result;
	}
	
	/**
	 * Result 1 passes the exit request on by setting 1 and finishing. Result 3 finishes and opens
	 * loginActivity. Result 2 refreshes the meeting list, but only for request code 9. Other
	 * results are ignored.
	 */
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if( resultCode == 1 )
		{
			setResult(1);
			finish();
		}
		else if( resultCode == 3 )
		{
			finish();
			Intent mainIntent = new Intent();
			mainIntent.setClass(this,loginActivity.class);
			startActivityForResult(mainIntent,0);
		}
		else if( resultCode == 2 )
		{
			if( requestCode == 9 )
			{
				//更新用户会议信息
				requestMeetings();
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		logGlobal.log("mainActivity:onCreate");
		super.onCreate(savedInstanceState);
		
		// Defaults the result to 0, so finishing without an explicit result reports the same code
		// as logout.
		setResult(0);
		
		//去掉窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置页面 
		setContentView(R.layout.main);
		
		application = (meetingApplication)getApplication();
		application.startPushService();
		
		cityText = (TextView)this.findViewById(R.id.tv_weather_city);
		tempText = (TextView)this.findViewById(R.id.tv_weather_temp);
		weatherImage = (ImageView)this.findViewById(R.id.iv_weather_image);
		
		setButton = (ImageView)this.findViewById(R.id.iv_set);					//设置按扭
		leftLayout = (LinearLayout)this.findViewById(R.id.layout_left);			//菜单左边栏
		rightLayout = (LinearLayout)this.findViewById(R.id.layout_right);		//菜单右边栏
		
		menu.setViews(leftLayout, rightLayout);		
		settingsList = (ListView)this.findViewById(R.id.lv_set);				//选项菜单
		meetingList = (ListView)this.findViewById(R.id.ls_meetings);
		//选项的绑定
		settingsAdapter = new SettingMenuAdapter();
		settingsList.setAdapter(settingsAdapter);
		settingsList.setOnItemClickListener(settingsClickListener);				//点击事件
		
		//广告栏控件
		adLayout = (FrameLayout)this.findViewById(R.id.hd_ad);
		//广告标题
		titleText = (TextView)adLayout.findViewById(R.id.imgTitle);
		//广告位置标识
		indicatorGroup = (LinearLayout) adLayout.findViewById(R.id.viewGroup);
		//广告
		guidePager = (ViewPager)adLayout.findViewById(R.id.guidePages);
		
		LayoutInflater inflater = getLayoutInflater();
		guideViews = new ArrayList();	
		
		// Each stored image child supplies a title, an image URL loaded through the temp
		// directory, and a meeting id, title and file location kept in an ItemInfo tag. Only pages
		// with a meeting id get the click listener.
		xmlNode imgNode = MeetingStorage.loadHeadImg();					//读取下载的图片
		if( imgNode != null )
		{
			int imgCount = imgNode.getChildCount();
			guideTitles = new String[imgCount];
			for( int i = 0;i < imgCount;i++ )
			{
				xmlNode imgSubNode = imgNode.getChildNode(i);
				guideTitles[i] = imgSubNode.getChildNodeText("title");
				ImageView view = (ImageView)inflater.inflate(R.layout.guideview_layout,null);	//每个view都是ImageView控件
				String url = imgSubNode.getChildNodeText("url");
				String fileLocation = MeetingStorage.getTmpDir();
				ImageHelper.setImageFromSource(view,url,fileLocation);
				
				ItemInfo info = new ItemInfo();
				info.setLabel(imgSubNode.getChildNodeText("meetingid"));
				info.setValue( imgSubNode.getChildNodeText("meetingtitle"));
				info.setExtra(imgSubNode.getChildNodeText("filelocation"));
				if( info.getLabel() != null )
				{
					view.setTag(info);
					view.setOnClickListener(guideClickListener);			//定义点击事件
				}
				
				guideViews.add(view);
			}
			
			indicatorGroup.setBackgroundResource(R.drawable.slide_img_bg);
		}
		else
		{
			// With no stored images the banner shows three built-in pictures, no titles and no
			// indicator background.
			indicatorGroup.setBackgroundDrawable(null);
			
			ImageView view1 = (ImageView)inflater.inflate(R.layout.guideview_layout,null); 
			view1.setImageResource(R.drawable.index_one_img);
			guideViews.add(view1);
			ImageView view2 = (ImageView)inflater.inflate(R.layout.guideview_layout,null);
			view2.setImageResource(R.drawable.index_two_img);
			guideViews.add(view2); 
			ImageView view3 = (ImageView)inflater.inflate(R.layout.guideview_layout,null);
			view3.setImageResource(R.drawable.index_three_img);
			guideViews.add(view3);//将要分页显示的View装入数组中
		}
		
		//广告位置标识
		indicatorImages = new ImageView[guideViews.size()];
		for( int i = 0;i < guideViews.size();i++ )
		{
			indicatorImage = new ImageView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			indicatorImage.setLayoutParams(params);
			indicatorImage.setPadding(3,0,3,0);
			indicatorImages[i] = indicatorImage;
			if( i == 0 )
			{
				indicatorImages[i].setBackgroundResource(R.drawable.page_select);
				if( guideTitles != null && guideTitles.length > 0 )
				{
					titleText.setText(guideTitles[i]);
				}
			}
			else
			{
				indicatorImages[i].setBackgroundResource(R.drawable.page_un_select);
			}
			indicatorGroup.addView(indicatorImages[i]);
		}
		//广告图片
		guidePager.setAdapter(new MainPagerAdapter(this));
		guidePager.setOnPageChangeListener(new PageChangeListener(this));
		
		meetingList.setOnItemClickListener(meetingClickListener);
		
		setButton.setOnClickListener(new MainMenuToggleListener(this));
		
		Intent intent = getIntent();
		// 0 is a normal start. 1 and 2 first delete all cached meetings. Any type other than 1
		// that carries a meetingid jumps straight into MeetingTabActivity. 16 and 21 (a news
		// comment), 19 and 20 also store the item to open under AutoGotoAcitivyItemID.
		int activityType = intent.getIntExtra("activityType", 0);
		// Normal start: begins image loading and location, then decides which startup screens to
		// open.
		if( activityType == 0 )
		{
			ImageLoaderThread.setActivity(this);
			
			weatherFetcher.startLocation(this);
			//判断是否显示新功能导航页
			boolean bNew = true;
			// The guide opens when the stored apk_version (default "0.00") differs, ignoring case,
			// from the current version name, and the new version is stored at once, so it shows
			// once per version. Stored "1.2" with current "1.3" opens the guide and stores "1.3".
			String curVersion = AppVersion.getVersionName(this);
			String prvVersion = GlobalPrefs.getStringPref("apk_version","0.00");
			if( prvVersion == null || prvVersion.compareToIgnoreCase( curVersion ) == 0 )
			{
				bNew = false;
			}
			else
			{
				GlobalPrefs.setStringPref("apk_version", curVersion);
			}
			
			if( bNew )
			{
				Intent mainIntent = new Intent();
				mainIntent.setClass(this,GuideViewActivity.class);
				startActivity(mainIntent);
			}
			// Lock and password screens are skipped when isSameUser holds. A pending password
			// reset takes priority, and its extra is cleared on this intent so later reads see
			// false. Otherwise the gesture lock is involved only with auto-login and
			// bUseShapePassword both on: it is set up when no ShapePassword is stored and checked
			// when one is.
			if( !isSameUser() )
			{
				boolean passwdModified = intent.getBooleanExtra("bSetPassword", false);
				//重新设置密码
				if( passwdModified )
				{
					intent.putExtra("bSetPassword", false);
					
					Intent mainIntent = new Intent();
					mainIntent.putExtra("bShowOldPassword", false);
					mainIntent.setClass(this,ModifyPasswordActivity.class);
					startActivity(mainIntent);
				}
				else
				{
					boolean bAutoLogin = GlobalPrefs.getBoolPref("autologin");			//是否自动登录
					boolean bUseShape = UserPrefs.getUserBool(this, "bUseShapePassword");
					if( bAutoLogin && bUseShape )
					{
						//设置手势密码
						if( UserPrefs.getUserString(this, "ShapePassword") == null )
						{
							Intent mainIntent = new Intent();
							mainIntent.setClass(this,ImageLockActivity.class);
							startActivity(mainIntent);
						}
						else	//检验手势密码
						{
							Intent mainIntent = new Intent();
							mainIntent.setClass(this,CheckImageLockActivity.class);
							startActivity(mainIntent);
						}
					}
				}
			}
		}
		else
		{
			if( activityType == 2 || activityType == 1 )
			{
				//删除所有会议的缓存数据，再直接进入某个会议
				MeetingStorage.deleteUserMeetings();
			}
			logGlobal.log("mainActivity:skipActiviy:" + activityType);
			if( activityType != 1 )
			{
				String id = intent.getStringExtra("meetingid");
				String fileLocation = intent.getStringExtra("filelocation");
				String title = intent.getStringExtra("meetingtitle");
				
				if( id != null )
				{
					// The meeting id, file location and title go into GlobalPrefs before the
					// meeting directory is created. MeetingTabActivity is then started with the
					// same activityType, without a request code, so onActivityResult does not see
					// its result.
					GlobalPrefs.setStringPref("meetingid", id);
					GlobalPrefs.setStringPref("meetingfilelocation",fileLocation);
					GlobalPrefs.setStringPref("meetingtitle",title);
					
					MeetingStorage.createMeetingDir();
					
					Intent sendIntent = new Intent();
					sendIntent.putExtra("activityType", activityType);
					sendIntent.setClass(this,MeetingTabActivity.class);
					if( activityType == 16 || activityType == 21 )
					{
						String newsid = intent.getStringExtra("newsid");
						if( newsid != null )
							MeetingStorage.put("AutoGotoAcitivyItemID", newsid);
					}
					else if( activityType == 19 )
					{
						String newsid = intent.getStringExtra("noticeid");
						if( newsid != null )
							MeetingStorage.put("AutoGotoAcitivyItemID", newsid);
					}
					else if( activityType == 20 )
					{
						String weiboId = intent.getStringExtra("weiboid");
						if( weiboId != null )
							MeetingStorage.put("AutoGotoAcitivyItemID", weiboId);
					}
					startActivity(sendIntent);
				}
			}
		}
	}
	
	
	@Override
	protected void onDestroy() 
	{
		// Same cleanup that openMeeting does before leaving this screen.
		ImageLoaderThread.clearQueues();
		
		weatherFetcher.stopLocation();
		
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (rightLayout.getLeft() > 0) {
				menu.startSliding(true);
			}
			else
			{
				long nowTime = System.currentTimeMillis();
				if( (nowTime - lastBackTime) > 2000 )
				{
					Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出会务云", Toast.LENGTH_SHORT);
					toast.show();
		            lastBackTime = nowTime;
		        }
				else
				{
					setResult(1);
					meetingApplication.releaseResources();
					finish();
				}
			}
			return true;
		}
		return true;
	}


	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		//加载会议列表
		xmlNode node = MeetingStorage.loadUserMeetings();				//读取会议列表
		if( node != null )
		{
			if( node.getChildCount() > 0 && meetingList.getChildCount() == 0 )
			{
				meetingList.setAdapter(new MeetingListAdapter());			//显示会议列表
			}
		}
		else
		{
			requestMeetings();
		}
	}
}
