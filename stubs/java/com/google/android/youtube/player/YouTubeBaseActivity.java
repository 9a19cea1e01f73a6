package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API, which no registry serves: the activity that hosts
 * a YouTubePlayerView; the stand-in player needs nothing from it.
 */
public class YouTubeBaseActivity extends Activity {
}
