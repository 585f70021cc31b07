/*
 * Binds one list row per child of the "data" node in the document that
 * MeetingStorage.loadMeetingDownload returns. getCount and getView both go back to MeetingStorage
 * on every call, so rows follow whatever document it holds at that moment. Each row shows title,
 * size and type, plus two icons whose click listeners come from setClickListeners. The icons carry
 * the file's node as their tag and the row carries its position.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.MeetingStorage;

import java.io.File;

public final class DownloadListAdapter extends BaseAdapter {
	/**
	 * Both stay null until setClickListeners runs; getView hands out whatever is set at bind time,
	 * so rows bound earlier keep null listeners until they are bound again.
	 */
	private View.OnClickListener downloadClickListener = null;
	private View.OnClickListener previewClickListener = null;

	// 设置点击的监听器
	public final void setClickListeners(View.OnClickListener onDownloadClickListener, View.OnClickListener onPreviewClickListener) {
		this.downloadClickListener = onDownloadClickListener;
		this.previewClickListener = onPreviewClickListener;
	}

	@Override
	public final int getCount() {
		xmlNode dataListNode = MeetingStorage.loadMeetingDownload();
		if (dataListNode != null) {
			xmlNode dataNode = dataListNode.getChildNode("data");
			if (dataNode != null) {
				// Zero when there is no document or it lacks a "data" node.
				return dataNode.getChildCount();
			}
		}
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		// Rows take their data by position inside getView, not through getItem.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			Context ctx = parent.getContext();
			LayoutInflater li = LayoutInflater.from(ctx);
			// Takes layout params from the parent without attaching the row; the list attaches it.
			v = li.inflate(R.layout.meeting_download, parent, false);
		}

		if (v != null) {
			xmlNode dataListNode = MeetingStorage.loadMeetingDownload();
			// With no document, no "data" node or no child at this position, the row is returned
			// without binding.
			if (dataListNode == null) {
				return v;
			}
			xmlNode dataNode = dataListNode.getChildNode("data");
			if (dataNode == null) {
				return v;
			}
			xmlNode fileNode = dataNode.getChildNode(position);
			if (fileNode == null) {
				return v;
			}

			// 显示内容
			{
				TextView titleView = (TextView) v.findViewById(R.id.tv_download_text);
				TextView sizeView = (TextView) v.findViewById(R.id.tv_file_size);
				TextView typeView = (TextView) v.findViewById(R.id.tv_file_type);
				titleView.setText(fileNode.getChildNodeText("title"));
				sizeView.setText(fileNode.getChildNodeText("size"));
				typeView.setText(fileNode.getChildNodeText("type"));
			}
			// 预览图片
			{
				ImageView iv = (ImageView) v.findViewById(R.id.iv_preview);
				String isPreview = fileNode.getChildNodeText("preview");
				// Set before the check so the preview listener can reach the file's node from the
				// view it receives.
				iv.setTag(fileNode);
				// Only the exact text "1" enables preview. Null or any other value shows the
				// disabled icon and clears the listener that a reused row may carry.
				if (isPreview != null && isPreview.compareTo("1") == 0) {
					iv.setImageResource(R.drawable.ic_preview);
					iv.setOnClickListener(this.previewClickListener);
				} else {
					iv.setImageResource(R.drawable.ic_not_preview);
					iv.setOnClickListener(null);
				}
			}
			// 下载图片
			{
				ImageView iv = (ImageView) v.findViewById(R.id.iv_download);
				String isDownload = fileNode.getChildNodeText("download");
				if (isDownload != null && isDownload.compareTo("1") == 0) {
					String fileName = fileNode.getChildNodeText("filename");
					// The path is the download directory plus the "filename" text, and its
					// existence is checked again on each bind.
					String savePathName = MeetingStorage.getDownloadDir() + fileName;
					File file = new File(savePathName);
					// The downloaded icon shows only when download dir + "filename" already
					// exists, else the layout's download icon. The download listener is attached
					// either way.
					if (file.exists()) {
						iv.setImageResource(R.drawable.ic_downloaded);
					} else {
						iv.setImageResource(android.R.drawable.ic_menu_save);
					}
					iv.setTag(fileNode);
					iv.setOnClickListener(this.downloadClickListener);
				} else {
					iv.setImageResource(R.drawable.ic_not_download);
					// A reused row may still carry another file's listener.
					iv.setOnClickListener(null);
				}
			}
			// The row tag is its position, separate from the node tags on the icons.
			v.setTag(position);
		}
		return v;
	}
}
