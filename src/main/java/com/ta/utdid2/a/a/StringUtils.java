package com.ta.utdid2.a.a;

/**
 * String checks.
 */
public class StringUtils {

	/**
	 * True for null or an empty string, which callers treat as "no value".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
