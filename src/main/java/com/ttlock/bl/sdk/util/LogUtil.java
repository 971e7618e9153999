/*
 * Prints a debug message to standard output only when show is true.
 */
package com.ttlock.bl.sdk.util;

public class LogUtil {
	public static void d(String msg, boolean show) {
		if (show)
			System.out.println(msg);
	}
}
