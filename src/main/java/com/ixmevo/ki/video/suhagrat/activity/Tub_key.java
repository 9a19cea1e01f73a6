/*
 * Developer key given to every YouTube player initialize call.
 */
package com.ixmevo.ki.video.suhagrat.activity;

public class Tub_key {
	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
