/*
 * Stand-in for AndBase's AbDateUtil, which no package registry serves: only the leap-year rule
 * that the date pickers call.
 */
package com.ab.util;

public class AbDateUtil {

	/** 闰年：能被4整除且不能被100整除，或能被400整除 */
	public static boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}
}
