/*
 * Fills an ImageView either from a picture carried inline in a node or from a URL. For type
 * base64, the node text is decoded and shown directly. For type url, or in setImageFromSource, the
 * MD5 of the URL names a file in the given directory. If that file exists, it is loaded scaled to
 * the display width; otherwise a download is queued with ImageLoaderThread and a placeholder shows
 * meanwhile.
 */
package com.dalsalio.meeting.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.dalsalio.client.common.MD5;
import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.file.pathAction;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.BitmapUtil;
import com.dalsalio.meeting.model.ImageLoaderThread;

import java.io.File;

public final class ImageHelper {
	//设置图片
	public static void setImage(ImageView imageView,xmlNode node,String directory)
	{
		// If any argument is null, nothing happens and the view keeps its current image.
		if (node != null && imageView != null && directory != null) {
			String type = node.getAttrValue("type");
			String value = node.getText();

			if (type != null && value != null) {
				// Type values other than base64 and url are ignored.
				if ("base64".equals(type)) {
					byte[] buf = Base64.decode(value,Base64.DEFAULT);
					if (imageView != null && buf!=null) {
				
						Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0 ,buf.length);
						if(bitmap!=null){
							try {
								imageView.setImageBitmap(bitmap);
							} catch (Exception e) {
								logGlobal.log("setBitmap:"
										+ stringAction.trim(e.toString())); 
							}
						}
					}
				} else if ("url".equals(type)) {
					if(isCached(directory,value)){
						loadCachedImage(imageView,directory,value);
					}else{
						// The placeholder is set after queuing; the loader thread is left to
						// replace it once the file is downloaded.
						ImageLoaderThread.addRequest(imageView,directory,value);
						imageView.setImageResource(R.drawable.img_downloading);
					}
				} 
			}
		}
	}
	
	/**
	 * Loads the cached file for this URL scaled to a target width; if the bitmap cannot be
	 * decoded, the view is left unchanged.
	 */
	public static boolean loadCachedImage(ImageView imageView,String directory,String value)
	{

		// The target width is displayWidth minus 20; with displayWidth unset, that gives 400 - 20
		// = 380.
		String fileName=pathAction.addSeparator(directory)+MD5.getMD5(value);
		
		// 缩放图片
		Bitmap bitmap = BitmapUtil.loadScaledBitmap(fileName,
				GlobalPrefs.getIntPref("displayWidth", 400) - 20);
		
		if(bitmap!=null){
			try {
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				logGlobal.log("setImageFromFile:"
						+ stringAction.trim(e.toString()));
			}
		}
		return false;
	}
		
	/**
	 * Checks only that the file exists, using the same MD5 naming as loadCachedImage; the file's
	 * content is not checked.
	 */
	private static boolean isCached(String directory,String value)
	{
		String fileName=pathAction.addSeparator(directory)+MD5.getMD5(value);
		File file=new File(fileName);
		if(file.exists()) return true;
		else return false;
	}
	
	//设置图片
	public static void setImageFromSource(ImageView imageView,String source,String directory)
	{
		if (source != null && directory != null && imageView != null) {
			if(isCached(directory,source)){
				loadCachedImage(imageView,directory,source);
			}else{
				ImageLoaderThread.addRequest(imageView,directory,source);
				imageView.setImageResource(R.drawable.img_downloading);
			}
		}
	}
}
