/*
 * Shows a meeting location on a Baidu map and, when a start position is available, a driving route
 * to it. onCreate reads the destination and the optional own coordinates from the Intent. With
 * both it calls searchDrivingRoute directly; otherwise it starts the locator with
 * locationListener. Search results come back through the MKSearchListener callbacks, which either
 * draw a route overlay or fall back to showEndPoint, which marks only the destination. Degrees
 * become GeoPoint values by multiplying by 1,000,000 and truncating to int.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.LocationHelper;

public class BaiduMapActivity extends Activity implements MKSearchListener
{
  private BMapManager mapManager = null;
  private MapView mapView = null;
  private String defaultCity = "Hangzhou";
  private MKSearch search = null;
  /**
   * These defaults are overwritten in onCreate by the Intent extras, which are 0.0 when absent.
   */
  private double destLatitude = 39.915D;
  private double destLongitude = 116.404D;
  /**
   * A value of 0.0 in either coordinate is treated as an unknown position.
   */
  double meLatitude = 0.0D;
  double meLongitude = 0.0D;
  private TextView titleView = null;
  private Button backButton = null;
  private Button profileButton = null;
  public LocationHelper locator = new LocationHelper();
  private final double earthRadiusKm = 6378.137D;
  private Toast toast = null;
  public BDLocationListener locationListener = new BaiduLocationListener(this);
  private Runnable pendingTask = new MapInitRunnable(this);

  /*
   * 显示终点
   */
  private void showEndPoint()
  {
	  
      // Converts degrees to microdegrees, e.g. 39.915 becomes 39915000; the int cast truncates
      // toward zero.
      GeoPoint p1 = new GeoPoint((int)(this.destLatitude * 1000000.0D), (int)(this.destLongitude * 1000000.0D));
      
      Drawable mGreenDrawer = this.getResources().getDrawable(R.drawable.nav_route_result_end_point);
      OverlayItem item1 = new OverlayItem(p1, "item1", "item1");
      // Added on top of any existing overlays; searchDrivingRoute clears the overlays before it
      // may call this.
      MapItemizedOverlay mMapItemizedOverlay = new MapItemizedOverlay(this, mGreenDrawer,this.mapView);
      this.mapView.getOverlays().add(mMapItemizedOverlay);
      mMapItemizedOverlay.addItem(item1);
      this.mapView.refresh();
      
      MapController mMapController = this.mapView.getController();
      mMapController.setCenter(p1);
      mMapController.setZoom(18.0F);
      
      logGlobal.log("addPointsOnSerachError:" + this.destLatitude + ":" + this.destLongitude);

  }

  /*
   * 居中显示地图
   */
  private void centerMap(double latitude, double longitude)
  {
    MapController controller = this.mapView.getController();
    GeoPoint point = new GeoPoint((int)(latitude * 1000000.0D), 
        (int)(longitude * 1000000.0D));
    controller.setCenter(point);
    controller.setZoom(18.0F);
  }
  
  /*
   * 默认请求驾车来响应
   */
  final void searchDrivingRoute(double fromLatitude, double fromLongitude)
  {

    MKPlanNode start = new MKPlanNode();
    start.pt = new GeoPoint((int)(fromLatitude * 1000000.0D), (int)(fromLongitude  * 1000000.0D));
    
    MKPlanNode end = new MKPlanNode();
    end.pt = new GeoPoint((int)(this.destLatitude* 1000000.0D), (int)(this.destLongitude * 1000000.0D));
    
    this.search.setDrivingPolicy(0);
    
    logGlobal.log("serachDriving:start");
    // A non-zero return is treated as failure below; otherwise the route arrives asynchronously in
    // onGetDrivingRouteResult.
    int error = this.search.drivingSearch(null, start, null, end);
    logGlobal.log("serachDriving:end");
    
    // Overlays are cleared before the result arrives, so each search starts from an empty map.
    this.mapView.getOverlays().clear();
    this.mapView.refresh();
    
    if (error != 0) {
      // A single Toast is reused, so repeated failures replace the text rather than queue up.
      if (this.toast == null)
      {
        this.toast = Toast.makeText(this, "路线搜索失败", Toast.LENGTH_SHORT);
      }else{
    	  this.toast.setText("路线搜索失败");
          this.toast.setDuration(Toast.LENGTH_SHORT);
      }
      this.toast.show();
      // On failure only the destination marker is shown, centred at zoom 18.
      showEndPoint();
      
    }
    logGlobal.log("serachDriving:" + fromLatitude + ":" + fromLongitude + ":" + this.destLatitude + ":" + this.destLongitude + ":" + error);
  }
  /*
   * 初始化地图管理器、标题栏和地图，读取会议地点的坐标；
   * 若已知自己的坐标则直接搜索驾车路线，否则启动定位监听
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Any exception during setup finishes the activity instead of leaving a half-built screen.
    try{
	    this.mapManager = new BMapManager(getApplication());
	    this.mapManager.init("YOUR_BAIDU_MAP_KEY", null);
	    // requestWindowFeature has to precede setContentView, and setFeatureInt follows it to
	    // install the custom title bar.
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.activity_baidu);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_baidu);
	
	    this.titleView = ((TextView)findViewById(R.id.tv_titlebar));
	    this.backButton = ((Button)findViewById(R.id.iv_backtitle));
	    this.profileButton = ((Button)findViewById(R.id.iv_profile));
	    
	    this.backButton.setOnClickListener(new BaiduMapBackListener(this));
	    
	    this.titleView.setText("会议地点");
	    this.profileButton.setOnClickListener( new BaiduMapButtonClick(this));
	    
	    this.mapView = ((MapView)findViewById(R.id.mv_mapview));
	    this.mapView.setBuiltInZoomControls(true);
	    this.search = new MKSearch();
	    // Registers this activity as the search listener, so results come back through the
	    // onGet...Result methods below.
	    this.search.init(this.mapManager, this);
	    
	    this.destLatitude = getIntent().getDoubleExtra("dLatitude", 0.0D);
	    this.destLongitude = getIntent().getDoubleExtra("dLongitude", 0.0D);
	    // If either destination coordinate is 0.0, nothing is searched or located and the map
	    // keeps its default view.
	    if ((this.destLatitude != 0.0D) && (this.destLongitude != 0.0D))
	    {
	      this.meLatitude = getIntent().getDoubleExtra("dMeLatitude", 0.0D);
	      this.meLongitude = getIntent().getDoubleExtra("dMeLongitude", 0.0D);
	      if ((this.meLatitude != 0.0D) && (this.meLongitude != 0.0D))
	      {
	        searchDrivingRoute(this.meLatitude, this.meLongitude);
	      }
	      else
	      {
	        // The same listener is stopped in onDestroy.
	        this.locator.startLocation(getApplicationContext(), this.locationListener);
	      }
	    }
    }catch( Exception exp){
    	finish();
    }
  }

  protected void onDestroy()
  {
    // Called even if location was never started, for example when a route search ran directly.
    this.locator.stopLocation(this.locationListener);
    if (this.mapView != null)
      this.mapView.destroy();
    // The MapView is destroyed before the manager it was created with.
    if (this.mapManager != null)
      this.mapManager.destroy();
    super.onDestroy();
  }

  public void onGetAddrResult(MKAddrInfo info, int error)
  {
  }

  public void onGetBusDetailResult(MKBusLineResult result, int error)
  {
  }

  public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error)
  {
    logGlobal.log("onGetDrivingRouteResult:" + error);
    if (result != null)
    {
      // Centres on the start point, not on the destination.
      centerMap(this.meLatitude, this.meLongitude);
      RouteOverlay routeOverlay = new RouteOverlay(this, this.mapView);
      // Only the first route of the first plan is drawn.
      routeOverlay.setData(result.getPlan(0).getRoute(0));
      this.mapView.getOverlays().add(routeOverlay);
      this.mapView.refresh();
    }
    else {
      // A null result falls back to marking the destination.
      showEndPoint();
    }
  }

  public void onGetPoiDetailSearchResult(int type, int error)
  {
  }

  public void onGetPoiResult(MKPoiResult result, int type, int error)
  {
  }

  public void onGetSuggestionResult(MKSuggestionResult result, int error)
  {
  }

  public void onGetTransitRouteResult(MKTransitRouteResult result, int error)
  {
    // Handled like the driving result, although the only search this class issues is a driving
    // search.
    logGlobal.log("onGetTransitRouteResult:" + error);
    if (result != null)
    {
      centerMap(this.meLatitude, this.meLongitude);
      RouteOverlay routeOverlay = new RouteOverlay(this, this.mapView);
      routeOverlay.setData(result.getPlan(0).getRoute(0));
      this.mapView.getOverlays().add(routeOverlay);
      this.mapView.refresh();
    }
    else {
      showEndPoint();
    }
  }

  public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error)
  {
    // Unlike the other route callbacks, this one neither recentres the map nor marks the
    // destination on failure; it only logs.
    if (result != null)
    {
      RouteOverlay routeOverlay = new RouteOverlay(this, this.mapView);
      routeOverlay.setData(result.getPlan(0).getRoute(0));
      this.mapView.getOverlays().add(routeOverlay);
      this.mapView.refresh();
    }
    else
    {
      logGlobal.log("onGetWalkingRouteResult:" + error);
    }
  }

  protected void onPause()
  {
    // The map view is paused and resumed together with the activity.
    this.mapView.onPause();
    super.onPause();
  }

  protected void onResume()
  {
    this.mapView.onResume();
    super.onResume();
  }
}
