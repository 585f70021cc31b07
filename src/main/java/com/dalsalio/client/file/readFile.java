/*
 * Reads a whole file into memory, as bytes or as UTF-8 text; readStringFile builds on
 * readSmallFile, and any failure, including a missing file, gives null.
 */
package com.dalsalio.client.file;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

public class readFile {

	//UTF-8文本，文件不存在时为null
	public static String readStringFile(String fileName) {
		byte[] data = readSmallFile(fileName);
		try {
			return data == null ? null : new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] readSmallFile(String fileName) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// The whole file accumulates in the ByteArrayOutputStream, so its size is bounded by
			// available memory.
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}
}
