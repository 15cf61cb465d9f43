/*
 * Shows the given text as a long-duration Toast.
 */
package com.example.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具
 */
public class T {

	public static void showLong(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
