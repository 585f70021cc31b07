/*
 * Writes a string to a file as UTF-8, replacing any content; any failure, such as a missing
 * directory or null text, gives false.
 */
package com.dalsalio.client.file;

import java.io.FileOutputStream;

public class writeFile {

	//以UTF-8写入，覆盖原文件
	public static boolean writeStringFile(String fileName, String text) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileName);
			out.write(text.getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}
}
