/*
 * Supplies face image views whose count and drawable ids come from ContentRenderer, using the
 * position as both item and id.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.ContentRenderer;

public final class FaceImageAdapter extends BaseAdapter {
	private Context context;

	public FaceImageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		return ContentRenderer.getFaceCount();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageview;
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.faceimage, null);
			imageview = (ImageView) convertView.findViewById(R.id.imageview_iv);
			// The ImageView is kept as the view's tag, so a reused view skips findViewById and
			// only swaps the drawable.
			convertView.setTag(imageview);
		} else {
			imageview = (ImageView) convertView.getTag();
		}
		imageview.setImageResource(ContentRenderer.getFaceResId(position));
		return convertView;
	}
}
