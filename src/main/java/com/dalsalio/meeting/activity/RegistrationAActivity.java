/*
 * Runs an attendee's check-in screen. onCreate draws the user's QR code from the stored meeting
 * info, cropped to its modules, and shows the self check-in panel when that info allows it.
 * onResume requests the check-in history as job 1104 whenever the record list is empty, and
 * onDataReceived rebuilds that list. A location check-in goes through submitLocation as job 1105,
 * and its reply shows a success dialog. The dialog, location and permission listeners are each
 * constructed with this activity.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.LocationHelper;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

import java.util.Hashtable;

public class RegistrationAActivity extends BaseActivity
{
	DialogInterface.OnClickListener locationConfirmListener = new RegistrationConfirmDialogListener(this);
	public LocationHelper helper = new LocationHelper();
	public BDLocationListener locationListener = new RegistrationLocationListener(this);
	
	/**
	 * Builds the x1105 request from the stored user id, token and meeting id plus the coordinates
	 * as decimal text (31.2 becomes "31.2"), then sends it through the activity.
	 */
	static void submitLocation(RegistrationAActivity activity, double latitude, double longitude)
	{
		xmlNode xNode = xmlParser.parserXML(activity.getResources().getXml(R.xml.x1105));
		String userId=GlobalPrefs.getStringPref("userid", null);
    	String sessionid=GlobalPrefs.getStringPref("token", null);
		xNode.setText("root:userid", userId);
	    xNode.setText("root:token", sessionid);
	    xNode.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
	    xNode.setText("root:latitude", String.valueOf(latitude));
	    xNode.setText("root:longitude", String.valueOf(longitude));
	    activity.sendRequest(xNode, 1105);
	    xNode.deinit();
	}
	
	@Override
	final void onDataReceived(xmlNode xNode, int jobid)
	{
		if (jobid == 1104) // 加载数据
		{
			LinearLayout ll31 = (LinearLayout)findViewById(R.id.ll31);
			// The list is cleared before the records check, so a reload never stacks rows. An
			// empty or missing records node therefore leaves the list empty, and the next onResume
			// asks again.
			ll31.removeAllViews();
			
	        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			xmlNode records=xNode.getChildNode("records");		
			if (records == null || records.getChildCount() <= 0)
				return;
			
			for (xmlNode record : records.getChildNode())
			{
				LinearLayout ll0=(LinearLayout)inflater.inflate(R.layout.layout_registrationa_record, null);
				ImageView iv=(ImageView)ll0.findViewById(R.id.imageview1);
				TextView tv1=(TextView)ll0.findViewById(R.id.textview1);
				TextView tv2=(TextView)ll0.findViewById(R.id.textview2);
				
				iv.setImageResource(R.drawable.ic_registration_record);
				tv1.setText(record.getChildNodeText("date"));
				String status=record.getChildNodeText("status");
				// Only status "1" counts as checked in and is drawn red. Any other value,
				// including a missing one, gets the gray unchecked icon and text.
				if (status != null && status.compareTo("1") == 0)
				{
					iv.setImageResource(R.drawable.ic_registration_record);
					tv2.setText("已签到");
					tv1.setTextColor(Color.RED);
					tv2.setTextColor(Color.RED);
				}
				else
				{
					iv.setImageResource(R.drawable.ic_unregistration_record);
					tv2.setText("未签到");
					tv1.setTextColor(this.getResources().getColor(R.color.new_gray));
					tv2.setTextColor(this.getResources().getColor(R.color.new_gray));
				}
				
				ll31.addView(ll0);
			}
		}
		else if (jobid == 1105) // 签到
		{
			showDlgAction.showInfoDialog(this, "信息", "签到成功");
		}
	}
	
	/**
	 * Sends the x1104 history request under job id 1104, the value onDataReceived matches to
	 * rebuild the list.
	 */
	public final void loadRecords()
	{
		xmlNode xNode = xmlParser.parserXML(this.getResources().getXml(R.xml.x1104));
		String userId=GlobalPrefs.getStringPref("userid", null);
    	String sessionid=GlobalPrefs.getStringPref("token", null);
		xNode.setText("root:userid", userId);
	    xNode.setText("root:token", sessionid);
	    xNode.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
	    sendRequest(xNode, 1104);
	    xNode.deinit();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrationa);
        
        xmlNode xMeetingInfo = MeetingStorage.loadMeetingInfo();
    	if (xMeetingInfo != null)
    	{
    		String temp = xMeetingInfo.getText("root:userinfo:qrcodeid");
    		if (temp != null)
    		{
    			ImageView iv11=(ImageView)findViewById(R.id.iv11);
    			TextView tv11=(TextView)findViewById(R.id.tv11);
    			tv11.setText(temp);
    			try
    			{
			        // The requested size is half the display width: 240 by 240 with the default
			        // width of 480.
			        int width = GlobalPrefs.getIntPref("displayWidth", 480) / 2;
			        int height = width;
			        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			        hints.put(EncodeHintType.MARGIN, 1);
			        BitMatrix result = new MultiFormatWriter()
			                .encode(temp, BarcodeFormat.QR_CODE, width, height, hints);
			
			        // The matrix can differ from the requested size, so its own width and height
			        // are used from here on.
			        width = result.getWidth();
			        height = result.getHeight();
			        // crop the code to the area between its first set module and the last set module
			        boolean searching = true;
			        int left = 0, top = 0;
			        // Scans row by row from the top. The first set module fixes both top and left,
			        // which for a QR code is the top-left corner of its finder pattern.
			        for (int y = 0; y < height && searching; y++)
			        {
			            for (int x = 0; x < width; x++)
			            {
			                if (result.get(x, y))
			                {
			                	top = y;
			                	left = x;
			                    searching = false;
			                    break;
			                }
			            }
			        }
			        int right = 0;
			        // The right edge is the last set module on that top row; the bottom edge is
			        // then the last set module in the left column.
			        for (int x = width - 1; x >= 0; x--)
			        {
			            if (result.get(x, top))
			            {
			                right = x;
			                break;
			            }
			        }
			
			        int bottom = 0;
			        for (int y = height - 1; y >= 0; y--)
			        {
			            if (result.get(left, y))
			            {
			                bottom = y;
			                break;
			            }
			        }
			        
			        // Both edges are inside the code, e.g. left 10 and right 229 give a width of
			        // 220.
			        width = right - left + 1;
			        height = bottom - top + 1;
			
			        // Unset entries stay 0, which is fully transparent in ARGB, so only modules
			        // are painted black. The ARGB_8888 bitmap keeps that transparency.
			        int[] pixels = new int[width * height];
			        for (int y = 0; y < height; y++)
			        {
			            // Row y starts at y times the cropped width, e.g. row 3 of a 220-wide
			            // image starts at index 660. The matrix is read shifted by left and top.
			            int offset = y * width;
			            for (int x = 0; x < width; x++)
			            {
			                if (result.get(x + left, y + top))
			                	pixels[offset + x] = Color.BLACK;
			            }
			        }
			
			        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			        if (bitmap != null)
			        	iv11.setImageBitmap(bitmap);
    			}
    			catch (WriterException e)
                {
                }
    		}
    		
    		temp = xMeetingInfo.getText("root:userinfo:signself");
    		// The self check-in panel is revealed only when signself is exactly "1".
    		if (temp != null && temp.compareTo("1") == 0)
    		{
    			LinearLayout ll2=(LinearLayout)findViewById(R.id.ll2);
    			ll2.setVisibility(View.VISIBLE);
    		}
    	}
		
		Button bt21=(Button)findViewById(R.id.bt21);
		bt21.setOnClickListener(new RegistrationLocationPermissionListener(this));
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	LinearLayout ll31 = (LinearLayout)findViewById(R.id.ll31);
		// Records load only while the list is empty, so returning to the screen after a successful
		// load sends no new request.
		if (ll31.getChildCount() == 0)
			this.loadRecords();
    }
}
