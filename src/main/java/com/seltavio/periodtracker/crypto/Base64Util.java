/*
 * Wraps android.util.Base64 so binary values become storable text and back, passing the caller's
 * flags through unchanged.
 */
package com.seltavio.periodtracker.crypto;

import android.util.Base64;

/**
 * Base64 text for binary values kept in the database, such as the user's avatar picture. flags
 * are android.util.Base64 flags (0 is DEFAULT).
 */
public class Base64Util {

	public static String encode(byte[] data, int flags) {
		return Base64.encodeToString(data, flags);
	}

	public static byte[] decode(String text, int flags) {
		return Base64.decode(text, flags);
	}
}
