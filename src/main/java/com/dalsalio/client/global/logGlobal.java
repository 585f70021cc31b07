/*
 * Process-wide debug log with static settings: init sets the level and setLog the Android tag and
 * an optional file. Each message goes to logcat and, when a file is set, is appended as one line.
 */
package com.dalsalio.client.global;

import android.util.Log;

import java.io.FileWriter;

/**
 * Plain logging: level 0 is off; with a file name every line is also appended to that file.
 */
public class logGlobal {

	private static int level = 0;
	private static String tag = "logGlobal";
	private static String fileName = null;

	public static void init(int iLevel) {
		level = iLevel;
	}

	public static void setLog(String sTag, String sFileName) {
		tag = sTag;
		fileName = sFileName;
	}

	public static void log(String msg) {
		if (level <= 0)
			return;
		// String.valueOf turns a null message into "null" for logcat.
		Log.d(tag, String.valueOf(msg));
		if (fileName != null) {
			try {
				// The writer is opened and closed per message, so every line is flushed before log
				// returns; file errors are dropped.
				FileWriter w = new FileWriter(fileName, true);
				w.write(msg + "\n");
				w.close();
			} catch (Exception e) {
			}
		}
	}
}
