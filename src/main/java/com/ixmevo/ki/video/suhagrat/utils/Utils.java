package com.ixmevo.ki.video.suhagrat.utils;

public class Utils {

	/**
	 * The share of totalDuration that currentDuration has reached, in whole percent: 50000 of
	 * 200000 ms gives 25.
	 */
	public static int getProgressPercentage(long currentDuration, long totalDuration) {
		return (int) (currentDuration * 100 / totalDuration);
	}
}
