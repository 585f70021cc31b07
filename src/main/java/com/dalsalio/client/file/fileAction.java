/*
 * File helpers on java.io.File: delete one file, copy a file between directories through a fixed
 * buffer, and recursively empty or remove a directory tree. Copy and delete report failure as
 * false; deleteDir ignores failures.
 */
package com.dalsalio.client.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class fileAction {

	public static boolean deleteFile(String fileName) {
		return fileName != null && new File(fileName).delete();
	}

	//把srcDir下的srcName复制为dstDir下的dstName
	public static boolean copyFile(String srcDir, String dstDir, String srcName, String dstName) {
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(new File(srcDir, srcName));
			out = new FileOutputStream(new File(dstDir, dstName));
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of stream, which ends the copy.
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// Closing is in finally so it also runs after a failed open or write.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}

	//删除目录下的所有内容；deleteSelf为true时连目录本身一起删除
	public static void deleteDir(String dir, boolean deleteSelf) {
		if (dir != null)
			delete(new File(dir), deleteSelf);
	}

	private static void delete(File dir, boolean deleteSelf) {
		// listFiles is null for a plain file or an unreadable directory, so a file goes straight
		// to the delete below.
		File[] files = dir.listFiles();
		if (files != null) {
			// Children go first because File.delete removes only an empty directory.
			for (File f : files)
				delete(f, true);
		}
		// With deleteSelf false only the contents go; e.g. deleteDir("cache", false) leaves an
		// empty cache directory.
		if (deleteSelf)
			dir.delete();
	}
}
