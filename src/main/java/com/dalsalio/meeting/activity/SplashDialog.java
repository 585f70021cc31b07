/*
 * Shows a full-screen dialog without a title bar and slides its logo vertically over 1.5 seconds;
 * dismissSplash closes it.
 */
package com.dalsalio.meeting.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dalsalio.meeting.R;

public final class SplashDialog 
{
	private Dialog dialog;
	/**
	 * The length of the logo animation, in milliseconds.
	 */
	public final int duration = 1500;
	
	public SplashDialog()
	{
		dialog = null;
	}
	
	public final void dismissSplash()
	{
		if(dialog!=null)
			dialog.dismiss();
		
		// The field is cleared even when no dialog was showing, so calling dismissSplash again
		// does nothing.
		dialog = null;
	}
	
	public final void showSplash(Context context)
	{
		dialog = new Dialog(context, android.R.style.Theme_NoTitleBar);
		dialog.setContentView(R.layout.splash);
		dialog.show();
		ImageView logoIv = (ImageView)dialog.findViewById(R.id.splashLogoIv);
		
		int dialogStartY = (int) context.getResources().getDimension(R.dimen.splash_dialog_startx);
		int dialogEndY = (int) context.getResources().getDimension(R.dimen.splash_dialog_endx);
		
		// Moves the logo from dialogStartY pixels down to dialogEndY pixels up, with no horizontal
		// movement.
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(0,0,dialogStartY,-dialogEndY); 
		mTranslateAnimation.setInterpolator(new AccelerateInterpolator());
		mTranslateAnimation.setDuration(duration);
		// Keeps the logo at its end position after the animation finishes, instead of letting it
		// jump back.
		mTranslateAnimation.setFillAfter(true);
		mTranslateAnimation.setInterpolator(new DecelerateInterpolator());
		logoIv.startAnimation(mTranslateAnimation);    //开始动画
	}
}
