/*
 * Writes debug log lines under one fixed tag.
 */
package com.example.tools;

import android.util.Log;

/**
 * 日志工具
 */
public class L {
	private static final String TAG = "longquanbus";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
