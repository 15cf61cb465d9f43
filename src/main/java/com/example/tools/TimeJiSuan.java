/*
 * Reports whether this is the first call on the current local calendar day, remembering the day as
 * a yyyy-MM-dd string in its own preferences.
 */
package com.example.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间计算：判断今天是否第一次询问
 */
public class TimeJiSuan {

	public static boolean isNewDay(Context context) {
		SharedPreferences sp = context.getSharedPreferences("TimeJiSuan", Context.MODE_PRIVATE);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (today.equals(sp.getString("day", null))) {
			return false;
		}
		// Stored before returning true, so any later call on the same day returns false.
		sp.edit().putString("day", today).commit();
		return true;
	}
}
