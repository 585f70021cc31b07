/*
 * Reads the app's own version name and orders dotted version strings; the two static methods share
 * no state and can be called in any order.
 */
package com.dalsalio.meeting.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsalio.client.common.stringAction;

public final class AppVersion {
	public static String getVersionName(final Context context) {
		// Kept as the result when the package lookup throws NameNotFoundException.
		String versionName = "0.00";
		
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName().toString(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		return versionName;
	}

	/**
	 * Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9"; a missing
	 * part counts as 0.
	 */
	public static int compare(String a, String b) {
		String[] pa = a.split("\\."), pb = b.split("\\.");
		// Loops to the longer array's length, so "1.2" against "1.2.0" pads the short side with 0
		// and returns 0.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int d = Integer.compare(i < pa.length ? stringAction.toNumber(pa[i]) : 0,
					i < pb.length ? stringAction.toNumber(pb[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}
}
