/*
 * Wraps Android's Base64 with the DEFAULT flag, which breaks the output into lines.
 */
package com.torvaro.util;

import android.util.Base64;

public class Base64Coder {

	// Base64编码，每76个字符换行
	public static String encodeLines(byte[] in) {
		return Base64.encodeToString(in, Base64.DEFAULT);
	}
}
