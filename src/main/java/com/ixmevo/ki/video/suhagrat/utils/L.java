/*
 * Writes error messages to the platform log under the tag "L".
 */
package com.ixmevo.ki.video.suhagrat.utils;

import android.util.Log;

public class L {
	public static void e(String message) {
		Log.e("L", message);
	}
}
