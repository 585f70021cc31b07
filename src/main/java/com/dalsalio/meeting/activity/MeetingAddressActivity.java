/*
 * Shows the meeting address page in a web view and, when the stored address has usable
 * coordinates, wires map and navigation buttons and starts location updates. onCreate reads the
 * address node from the stored meeting info, loads its content text as a URL and parses the end
 * coordinates. The web clients built on this activity report progress through updateProgress, and
 * the static helpers work on this activity's fields. Location updates are stopped in onDestroy.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.LocationHelper;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

public class MeetingAddressActivity extends Activity {

	/**
	 * While true, updateProgress leaves the web view hidden even when progress reaches 100.
	 */
	boolean hasError = false;
	WebView webView = null;
	ProgressBar progressBar = null;
	LinearLayout progressLayout = null;
	ImageView reloadView = null;
	Toast toast = null;

	/**
	 * Coordinates in degrees; startNavigation reads the start pair, and nothing in this class
	 * assigns it, so it stays 0 unless set from outside.
	 */
	double startLatitude = 0;
	double startLongitude = 0;
	double endLatitude = 0;
	double endLongitude = 0;

	public LocationHelper locationHelper = new LocationHelper();
	public BDLocationListener locationListener = new MeetingAddressLocationListener(
			this);
	DialogInterface.OnClickListener naviInstallListener = new MeetingAddressInstallMapListener(this);
	DialogInterface.OnClickListener naviCancelListener = new MeetingAddressDismissListener(
			this);

	/**
	 * Yields 0 for null or for any text Double.parseDouble rejects, so "31.2" gives 31.2 and "abc"
	 * gives 0. Callers treat 0 as a missing coordinate.
	 */
	private static double parseCoordinate(String coord) {
		double result = 0;
		if (coord != null) {
			try {
				result = Double.parseDouble(coord);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Progress 100 reveals the web view and hides the progress and reload views, unless
	 * hasError is already set. Any other value shows the progress bar again.
	 */
	static void updateProgress(MeetingAddressActivity activity, int progress) {
		activity.progressBar.setProgress(progress);
		if (progress == 100) {
			if (!activity.hasError) {
				activity.progressBar.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.GONE);
				activity.reloadView.setVisibility(View.GONE);
				activity.webView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps one Toast per activity: later messages update its text and duration instead of
	 * creating a new Toast.
	 */
	static void showToast(MeetingAddressActivity activity, String message) {
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		} else {
			activity.toast.setText(message);
			activity.toast.setDuration(Toast.LENGTH_SHORT);
		}
		activity.toast.show();
	}

	static void startNavigation(MeetingAddressActivity activity) {
		// GeoPoint takes coordinates in microdegrees
		int startLat = (int) (activity.startLatitude * 1E06);
		int startLng = (int) (activity.startLongitude * 1E06);
		GeoPoint startPoint = new GeoPoint(startLat, startLng);
		int endLat = (int) (activity.endLatitude * 1E06);
		int endLng = (int) (activity.endLongitude * 1E06);
		GeoPoint endPoint = new GeoPoint(endLat, endLng);
		NaviPara para = new NaviPara();
		para.startPoint = startPoint;
		para.startName = "\u4ece\u8fd9\u91cc\u5f00\u59cb";
		para.endPoint = endPoint;
		para.endName = "\u5230\u8fd9\u91cc\u7ed3\u675f";
		// If the navigation call throws because the installed map app cannot navigate, a confirm
		// dialog with install and cancel listeners appears when a "baiduapkurl" preference is
		// stored. Otherwise only an info dialog is shown.
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, activity);
		} catch (BaiduMapAppNotSupportNaviException e) {
			if (GlobalPrefs.getStringPref("baiduapkurl", null) != null) {
				showDlgAction.showInfoDialogDefineOrCancel(activity, "\u786e\u8ba4",
						"\u662f\u5426\u5b89\u88c5\u767e\u5ea6\u5730\u56fe",
						activity.naviInstallListener, activity.naviCancelListener);
			} else {
				showDlgAction.showInfoDialog(activity, "\u4fe1\u606f",
						"\u8bf7\u5b89\u88c5\u767e\u5ea6\u5730\u56fe");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the caller see RESULT_CANCELED unless a later call changes it.
		this.setResult(Activity.RESULT_CANCELED);
		this.setContentView(R.layout.meeting_address_web);
		progressBar = (ProgressBar) this.findViewById(R.id.pb_process);
		progressLayout = (LinearLayout) findViewById(R.id.pro_bar);
		reloadView = (ImageView) findViewById(R.id.iv_reload);
		// Without stored meeting info, webView is never looked up and stays null, and no buttons
		// or location updates are set up.
		xmlNode meetingNode = MeetingStorage.loadMeetingInfo();
		if (meetingNode != null) {
			webView = (WebView) this.findViewById(R.id.v_web);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			webView.setWebChromeClient(new MeetingAddressChromeClient(this));
			webView.setWebViewClient(new MeetingAddressWebViewClient(this));
			xmlNode addressNode = meetingNode.getXmlNode("root:meetingcontent:address");
			if (addressNode != null) {
				String content = addressNode
						.getChildNodeText("content");
				// A missing content text skips loading, hides the progress bar and shows the
				// reload image instead.
				if (content != null) {
					webView.loadUrl(content);
				} else {
					progressBar.setVisibility(View.GONE);
					reloadView.setVisibility(View.VISIBLE);
				}
				endLatitude = parseCoordinate(addressNode
						.getChildNodeText("latitude"));
				endLongitude = parseCoordinate(addressNode
						.getChildNodeText("longitude"));
				// Both values must be non-zero. Because a missing or unparsable value parses to 0,
				// a latitude of 0 with any longitude hides the whole control bar and no location
				// updates start.
				if (endLatitude != 0 && endLongitude != 0) {
					this.findViewById(R.id.btn_send_sms)
							.setOnClickListener(new MeetingAddressMapClickListener(
									this));
					this.findViewById(R.id.btn_add_contact)
							.setOnClickListener(new MeetingAddressNaviListener(
									this));
					locationHelper.startLocation(getApplicationContext(),
							locationListener);
				} else {
					this.findViewById(R.id.ll_control)
							.setVisibility(View.GONE);
				}
			}
		}
		// Attached on every path, including when no meeting info or address node was found.
		progressLayout.setOnClickListener(new MeetingAddressRetryListener(this));

	}

	@Override
	protected void onDestroy() {
		// Called unconditionally, even when startLocation was never reached in onCreate.
		locationHelper.stopLocation(locationListener);
		// the web view is only looked up when meeting info exists
		if (webView != null) {
			webView.stopLoading();
		}
		logGlobal.log("MeetingAddressActivity:onDestroy");
		super.onDestroy();
	}

}
