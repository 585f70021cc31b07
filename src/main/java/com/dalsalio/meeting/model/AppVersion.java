package com.dalsalio.meeting.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersion {
	/**
	 * Returns "0.00" when the package can't be found; versionName from the manifest may itself be
	 * null.
	 */
	public static String getVersionName(final Context context) {
		String versionName = "0.00";
		
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName().toString(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		return versionName;
	}
}
