/*
 * Hashes the string's UTF-8 bytes with MessageDigest and returns the digest as lowercase
 * hexadecimal, or null if hashing fails.
 */
package com.dalsalio.client.common;

import java.security.MessageDigest;

public class MD5 {

	//32位小写十六进制
	public static String getMD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
