package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the YouTube Android Player API, which no registry serves: a plain in-memory player.
 * Cueing loads the video on the main looper (onLoading, onLoaded); play, pause and seekToMillis
 * change its state and tell the playback listener; the time runs on with the looper's clock while
 * it plays. Every video lasts DURATION_MILLIS.
 */
public class StandInPlayer implements YouTubePlayer {
	public static final int DURATION_MILLIS = 200000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	public String videoId;
	public PlayerStyle style = PlayerStyle.DEFAULT;
	public boolean fullscreen;
	private int flags;
	private boolean playing;
	private int position;
	private long playingSince;
	private PlaybackEventListener playbackListener;
	private PlayerStateChangeListener stateListener;
	private OnFullscreenListener fullscreenListener;

	public void cueVideo(final String videoId) {
		this.videoId = videoId;
		playing = false;
		position = 0;
		handler.post(new Runnable() {
			public void run() {
				if (stateListener != null) {
					stateListener.onLoading();
					stateListener.onLoaded(videoId);
				}
			}
		});
	}

	public void play() {
		if (!playing) {
			playing = true;
			playingSince = SystemClock.uptimeMillis();
			if (playbackListener != null) {
				playbackListener.onPlaying();
			}
		}
	}

	public void pause() {
		if (playing) {
			position = getCurrentTimeMillis();
			playing = false;
			if (playbackListener != null) {
				playbackListener.onPaused();
			}
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public void seekToMillis(int millis) {
		position = Math.max(0, Math.min(millis, DURATION_MILLIS));
		playingSince = SystemClock.uptimeMillis();
		if (playbackListener != null) {
			playbackListener.onSeekTo(position);
		}
	}

	public int getDurationMillis() {
		return DURATION_MILLIS;
	}

	public int getCurrentTimeMillis() {
		if (!playing) {
			return position;
		}
		return (int) Math.min(DURATION_MILLIS, position + SystemClock.uptimeMillis() - playingSince);
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
		if (fullscreenListener != null) {
			fullscreenListener.onFullscreen(fullscreen);
		}
	}

	public void setOnFullscreenListener(OnFullscreenListener listener) {
		fullscreenListener = listener;
	}

	public void addFullscreenControlFlag(int flag) {
		flags |= flag;
	}

	public int getFullscreenControlFlags() {
		return flags;
	}

	public void setFullscreenControlFlags(int flags) {
		this.flags = flags;
	}

	public void setPlayerStyle(PlayerStyle style) {
		this.style = style;
	}

	public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
		stateListener = listener;
	}

	public void setPlaybackEventListener(PlaybackEventListener listener) {
		playbackListener = listener;
	}
}
