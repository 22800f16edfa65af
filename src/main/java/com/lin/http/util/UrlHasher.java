/*
 * One shared instance, but each hash call gets its own MessageDigest, so calls from several image
 * threads share no digest state.
 */
package com.lin.http.util;

import java.security.MessageDigest;

/**
 * MD5 of a text as 32 lower-case hex digits, used as a cache file name.
 */
public final class UrlHasher {

	private static UrlHasher instance = new UrlHasher();

	public static UrlHasher getInstance() {
		return instance;
	}

	public String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff turns a negative byte such as -1 into 255, printed as ff, so every
				// byte gives exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
