/*
 * Static string helpers: a null-or-empty test and an mm:ss formatter.
 */
package com.jaldaza.gke.common;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Milliseconds as "mm:ss", e.g. 125000 gives "02:05".
	 */
	public static String displayTimeFromMillis(long millis) {
		// Integer division drops fractional seconds. Past 99 minutes the minutes field simply
		// grows to three digits, so 6000000 ms gives "100:00".
		long seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

}
