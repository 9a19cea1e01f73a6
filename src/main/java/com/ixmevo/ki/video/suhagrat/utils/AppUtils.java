/*
 * Checks whether an active network is connected, and converts dp to pixels by scaling with the
 * screen's densityDpi over the default density of 160.
 */
package com.ixmevo.ki.video.suhagrat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class AppUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as offline.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 10 dp on a 320 dpi screen gives 20 px.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	}
}
