/*
 * Every level logs under the shared tag except the two-argument logError, which takes the caller's
 * tag.
 */
package com.quamefen.android.utils;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class Logger {
	private static final String TAG = "miux";

	public static void logDebug(String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.d(TAG, String.valueOf(msg));
	}

	public static void logInfo(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void logError(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
