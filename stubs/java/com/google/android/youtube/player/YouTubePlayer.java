package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API, which no registry serves: the player interface
 * with the members the screens call. YouTubePlayerView hands out a StandInPlayer.
 */
public interface YouTubePlayer {
	int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;
	int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

	void cueVideo(String videoId);

	void play();

	void pause();

	boolean isPlaying();

	void seekToMillis(int millis);

	int getDurationMillis();

	int getCurrentTimeMillis();

	void setFullscreen(boolean fullscreen);

	void setOnFullscreenListener(OnFullscreenListener listener);

	void addFullscreenControlFlag(int flag);

	int getFullscreenControlFlags();

	void setFullscreenControlFlags(int flags);

	void setPlayerStyle(PlayerStyle style);

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	void setPlaybackEventListener(PlaybackEventListener listener);

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
	}

	interface OnFullscreenListener {
		void onFullscreen(boolean fullscreen);
	}

	interface PlaybackEventListener {
		void onPlaying();

		void onPaused();

		void onStopped();

		void onBuffering(boolean isBuffering);

		void onSeekTo(int newPositionMillis);
	}

	interface PlayerStateChangeListener {
		void onLoading();

		void onLoaded(String videoId);

		void onAdStarted();

		void onVideoStarted();

		void onVideoEnded();

		void onError(ErrorReason reason);
	}

	enum PlayerStyle {
		DEFAULT, MINIMAL, CHROMELESS
	}

	enum ErrorReason {
	}
}
