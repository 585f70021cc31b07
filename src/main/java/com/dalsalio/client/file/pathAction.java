/*
 * Path helpers: add a missing trailing separator, make sure a directory exists, and give the app's
 * external files directory as a separator-terminated root.
 */
package com.dalsalio.client.file;

import android.content.Context;

import java.io.File;

public class pathAction {

	//末尾没有分隔符时补上
	public static String addSeparator(String path) {
		if (path == null || path.endsWith(File.separator))
			return path;
		return path + File.separator;
	}

	public static boolean createDirectory(String path) {
		File dir = new File(path);
		// True if the directory already exists or mkdirs creates it with any missing parents;
		// false if a plain file already has that name.
		return dir.isDirectory() || dir.mkdirs();
	}

	//应用的存储根目录，以分隔符结尾；不可用时为null
	public static String createRootDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null)
			return null;
		return addSeparator(dir.getAbsolutePath());
	}
}
