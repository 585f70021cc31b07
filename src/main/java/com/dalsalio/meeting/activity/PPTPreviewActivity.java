/*
 * Shows a presentation as swipeable slide images. onCreate picks the orientation from the
 * "showtype" extra, sends a request for the presentation named by the "id" extra with job id 1,
 * and wires the close button. onDataReceived then builds one ImageView for each data entry that
 * has a picurl, loads its image into a temp folder for this meeting and presentation, and installs
 * the ViewPager adapter and page listener. The counter text shows the current page over pageCount.
 * ImageLoaderThread is given this activity on create, and its queues are cleared on destroy.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.client.file.pathAction;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.ImageLoaderThread;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.ImageHelper;
import com.dalsalio.meeting.util.MeetingStorage;

import java.io.File;
import java.util.ArrayList;

public class PPTPreviewActivity extends BaseActivity {
	private ViewPager pager;
	ArrayList pageViews;
	TextView pageCounter;
	/**
	 * Counts only entries that have a picurl, so it can be smaller than the number of data
	 * children.
	 */
	int pageCount=0;
	String pptId=null;
	/**
	 * One listener instance is shared by every slide view, so views are told apart only by their
	 * tag, which holds the image URL.
	 */
	private View.OnClickListener pageClickListener =new PPTImageOpenListener(this);
	@Override
	final void onDataReceived(xmlNode xNode, int jobid) 
	{
		if(xNode!=null)
		{
			xmlNode dataNode = xNode.getChildNode("data");
			if(dataNode!=null)
			{
				LayoutInflater inflater = getLayoutInflater();
				pageViews = new ArrayList();
				int childCount = dataNode.getChildCount();
				// The folder path is temp dir, then meeting id, then presentation id, e.g. tmp
				// plus "m1/p9/" for meeting m1 and presentation p9. It is created before any image
				// is loaded into it.
				String imageDir = MeetingStorage.getTmpDir()+GlobalPrefs.getStringPref("meetingid", null)+File.separator+pptId+File.separator;
				pathAction.createDirectory(imageDir);
				pageCount=0;
				for (int i = 0; i < childCount; i++) 
				{
					String imageUrl = dataNode.getChildNode(i).getChildNodeText("picurl");
					if(imageUrl!=null)
					{
						ImageView view = (ImageView)inflater.inflate(R.layout.pptpreview_layout, null); 
				    	view.setTag(imageUrl);
				    	view.setOnClickListener(pageClickListener);
				    	ImageHelper.setImageFromSource(view,imageUrl,imageDir);
				   		pageViews.add(view);
				   		pageCount++;
					}
		    	}	
				// With three slides the counter starts at 1/3; with none it reads 0/0.
				if(pageCount>0)
					pageCounter.setText("1"+"/"+pageCount);
				else
					pageCounter.setText("0"+"/"+pageCount);
			    // Pager setup waits for the response, so until data arrives the pager has no
			    // adapter.
			    pager = (ViewPager) findViewById(R.id.guidePages);
	        	pager.setAdapter(new PPTPagerAdapter(this));
	        	pager.setOnPageChangeListener(new PPTPageChangeListener(this));
			}
		}
	}
	@Override
    public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);        
    }	
	
	
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);        
        Intent intent=getIntent();
        pptId=intent.getStringExtra("id");
		String showType=intent.getStringExtra("showtype");
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only showtype "1" gives portrait; any other value, or a missing extra, gives landscape.
        if(showType!=null&&showType.compareTo("1")==0)
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);        
        setContentView(R.layout.pptpreview_activity);
        
     // 发送PPT信息查询请求
		xmlNode node = xmlParser.parserXML(this.getResources().getXml(R.xml.x0306));
		String userId=GlobalPrefs.getStringPref("userid", null);
    	String sessionid=GlobalPrefs.getStringPref("token", null);
		node.setText("root:userid",userId);
		node.setText("root:token",sessionid);
    	node.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
        node.setText("root:dataid", pptId);
        sendRequest(node,1);
        // The request node is released once it has been sent.
        node.deinit();
        
      //关闭
        ImageView iv_close=(ImageView)findViewById(R.id.btn_exit); 
        pageCounter=(TextView)findViewById(R.id.tv_text); 
        iv_close.setOnClickListener(new PPTPreviewCloseListener(this));
        
    	ImageLoaderThread.setActivity(this);
    }
    
    @Override
    protected void onDestroy() 
    {
    	ImageLoaderThread.clearQueues();
        super.onDestroy();
    }    
}
