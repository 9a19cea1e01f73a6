/*
 * Plays one video in a chromeless YouTube player with its own play button, seek bar and
 * remaining-time label, beside the title and description passed in the intent. onCreate starts
 * player initialization, and onInitializationSuccess then calls initPlayer, which attaches
 * stateListener and playbackListener and cues the video by videoKey. Those listeners restart
 * playback after buffering, after stops and after any pause not made by the play button, which
 * sets adPaused. While playing, progressUpdater reposts itself on handler every 100 ms to move the
 * seek bar and the label, and fullscreen changes hide or show videoOtherLayout. Interstitial ads
 * load on creation and on each button pause, and each is shown as soon as it loads.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.utils.L;
import com.ixmevo.ki.video.suhagrat.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class PlayerControlsDemoActivity extends YouTubeFailureRecoveryActivity
		implements View.OnClickListener, YouTubePlayer.OnFullscreenListener {

	/**
	 * SENSOR_PORTRAIT is available from GINGERBREAD on, and older releases get fixed portrait;
	 * initPlayer applies this value.
	 */
	private static final int screenOrientation = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
			? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	private YouTubePlayerView playerView;
	private YouTubePlayer youTubePlayer;
	private String videoKey;
	private boolean fullscreen;
	RelativeLayout videoOtherLayout;
	private SeekBar seekBar;
	ImageView playButton;
	/**
	 * True after the play button paused the video; while it is set, onPaused leaves the player
	 * paused instead of resuming it.
	 */
	private boolean adPaused = false;
	/**
	 * Created in onCreate; every post of progressUpdater goes through it, so removeCallbacks here
	 * cancels all pending runs of that runnable.
	 */
	private Handler handler = null;
	public ImageView ivActionBtnBack;
	public TextView txtDescription;
	AdRequest adRequest;
	private InterstitialAd interstitialAd;
	protected LinearLayout adMobLayout;
	private AdView adView;
	private String description;
	private String videoName;
	public TextView tvActionTitle;
	private TextView playTimeText;
	public ActionBar actionBar;

	/**
	 * Treats the seek bar as a percentage of the video: the last reported progress is kept and
	 * applied only when the user lets go of the thumb.
	 */
	SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		int progress = 0;

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			this.progress = progress;
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			// Stops the periodic updates so they do not move the thumb while it is being dragged;
			// onSeekTo posts progressUpdater again after the seek.
			handler.removeCallbacks(progressUpdater);
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			// Example: with a 240000 ms video and the thumb released at 25, this seeks to 240000 *
			// 25 / 100 = 60000 ms.
			youTubePlayer
					.seekToMillis(youTubePlayer.getDurationMillis() * progress / 100);
		}
	};

	/**
	 * Apart from onPlaying and onSeekTo, which restart progress updates, each callback resumes a
	 * player that is not playing and shows the pause icon, so playback carries on through
	 * buffering and stops.
	 */
	private YouTubePlayer.PlaybackEventListener playbackListener = new YouTubePlayer.PlaybackEventListener() {

		public void onBuffering(boolean isBuffering) {
			L.e("");
			if (youTubePlayer != null && !youTubePlayer.isPlaying()) {
				youTubePlayer.play();
				playButton.setImageResource(R.drawable.pause);
			}
		}

		public void onPaused() {
			L.e("");
			// A pause from the play button is left in place; any other pause is turned back into
			// play.
			if (!adPaused) {
				if (youTubePlayer != null && !youTubePlayer.isPlaying()) {
					youTubePlayer.play();
					playButton.setImageResource(R.drawable.pause);
				}
			}
		}

		public void onPlaying() {
			L.e("");
			// Starts the 100 ms progress loop and shows the remaining time at once instead of
			// waiting for the first tick.
			handler.postDelayed(progressUpdater, 100);
			updateTimeLabel();
		}

		public void onSeekTo(int newPositionMillis) {
			L.e("");
			handler.postDelayed(progressUpdater, 100);
		}

		public void onStopped() {
			L.e("");
			if (youTubePlayer != null && !youTubePlayer.isPlaying()) {
				youTubePlayer.play();
				playButton.setImageResource(R.drawable.pause);
			}
		}
	};

	private YouTubePlayer.PlayerStateChangeListener stateListener = new YouTubePlayer.PlayerStateChangeListener() {

		public void onAdStarted() {
			L.e("");
		}

		public void onError(YouTubePlayer.ErrorReason reason) {
			L.e("");
		}

		public void onLoaded(String loadedVideoId) {
			L.e("");
			// cueVideo in initPlayer only loads the video, so playback begins here; the last
			// fullscreen state reported to onFullscreen is applied again.
			youTubePlayer.play();
			youTubePlayer.setFullscreen(fullscreen);
		}

		public void onLoading() {
			L.e("");
			if (youTubePlayer != null && !youTubePlayer.isPlaying()) {
				youTubePlayer.play();
				playButton.setImageResource(R.drawable.pause);
			}
		}

		public void onVideoEnded() {
			L.e("");
			// Shows the play icon once the video has ended.
			youTubePlayer.pause();
			playButton.setImageResource(R.drawable.videoplayer);
		}

		public void onVideoStarted() {
			L.e("");
			updateTimeLabel();
			handler.postDelayed(progressUpdater, 100);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_controls_demo_one);
		// This one request object is reused for every interstitial load, both here and in onClick.
		adRequest = new AdRequest.Builder().build();

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admodfull));

		playerView = findViewById(R.id.youtube_view);
		videoOtherLayout = findViewById(R.id.rlVideoOther);
		seekBar = findViewById(R.id.video_seekbar);
		seekBar.setOnSeekBarChangeListener(seekListener);
		handler = new Handler();
		txtDescription = findViewById(R.id.txtDescription);
		playTimeText = findViewById(R.id.play_time);
		videoKey = getIntent().getStringExtra("keycode");
		// Initialization is asynchronous; the player reaches this activity through
		// onInitializationSuccess, or through onInitializationFailure in the base class.
		playerView.initialize(Tub_key.DEVELOPER_KEY, this);
		playButton = findViewById(R.id.play_video);
		playButton.setOnClickListener(this);

		description = getIntent().getStringExtra("description");
		videoName = getIntent().getStringExtra("name");
		// Parsed with Html.fromHtml, so markup in the extra is rendered as styled text; the name
		// extra is handled the same way below.
		txtDescription.setText(Html.fromHtml(description));

		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.primary)));
		actionBar.setCustomView(R.layout.actionbar_custom_view);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		ivActionBtnBack = findViewById(R.id.ivActionBtnBack);
		tvActionTitle = findViewById(R.id.tvActionTitle);
		ivActionBtnBack.setOnClickListener(this);

		setActionBarName(Html.fromHtml(videoName));

		adMobLayout = findViewById(R.id.lladverties);
		adMob(adMobLayout, adView);
		setFont(tvActionTitle);
		setFont(txtDescription);

		// The listener set next shows the interstitial the moment it loads, so an ad can cover the
		// player as soon as the screen opens.
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				interstitialAd.show();

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});

	}

	/**
	 * Shows time remaining rather than time played: duration minus current position, formatted by
	 * formatTime. Exceptions from the player are printed, and the label keeps its old text.
	 */
	private void updateTimeLabel() {
		try {
			if (youTubePlayer != null) {
				String formattedTime = formatTime(
						youTubePlayer.getDurationMillis() - youTubePlayer.getCurrentTimeMillis());
				Log.e("formattedTime==", formattedTime);
				playTimeText.setText(formattedTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits milliseconds into h:mm:ss and drops the hour part when it is zero. Example: 3725000
	 * ms gives 3725 s, 62 min and 1 h, so "1:02:05"; 65000 ms gives "01:05".
	 */
	private String formatTime(int millis) {
		int seconds = millis / 1000;
		int minutes = seconds / 60;
		int hours = minutes / 60;

		return (hours == 0 ? "" : hours + ":") + String.format("%02d:%02d", minutes % 60, seconds % 60);
	}

	public void setFont(TextView txt) {
		// Reads the typeface from the app assets on every call; it is used for the title and the
		// description.
		Typeface tf = Typeface.createFromAsset(getAssets(), "font/Philosopher-Regular.ttf");
		txt.setTypeface(tf);

	}

	/**
	 * Builds a smart banner with its own ad request and appends it to layout; the banner loads
	 * independently of the interstitial.
	 */
	public void adMob(LinearLayout layout, AdView adView) {
		this.adView = adView;
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobbottom));
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		layout.addView(adView);
	}

	public void setActionBarName(String txt) {
		tvActionTitle.setText(txt);
	}

	/**
	 * Spanned overload, used for the HTML-parsed video name.
	 */
	public void setActionBarName(Spanned html) {
		tvActionTitle.setText(html);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Toggles playback. When playing, it pauses, sets adPaused so onPaused does not resume,
		// and requests an interstitial that is shown once loaded. Playing through the button clears
		// adPaused again.
		case R.id.play_video:

			L.e("play");
			if (youTubePlayer != null && !youTubePlayer.isPlaying()) {
				playButton.setImageResource(R.drawable.pause);
				adPaused = false;
				youTubePlayer.play();
			} else if (youTubePlayer != null && youTubePlayer.isPlaying()) {
				// Setting this listener replaces the one from onCreate; both show the ad as soon
				// as it has loaded.
				interstitialAd.loadAd(adRequest);
				interstitialAd.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();

						interstitialAd.show();
					}
				});
				playButton.setImageResource(R.drawable.videoplayer);
				adPaused = true;
				youTubePlayer.pause();

			}
			break;

		case R.id.ivActionBtnBack:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Keeps the video id so a recreated activity has the same key; onRestoreInstanceState
		// reads it back.
		bundle.putString("currentlySelectedId", videoKey);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		videoKey = savedInstanceState.getString("currentlySelectedId");
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		youTubePlayer = player;

		// A restored player already carries its state, so listeners, cueing and flags are applied
		// only to a new player.
		if (!wasRestored) {
			initPlayer();
		}
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		// The base class initializes this view again after a recoverable error.
		return playerView;
	}

	private void initPlayer() {
		youTubePlayer.setPlayerStateChangeListener(stateListener);
		youTubePlayer.setPlaybackEventListener(playbackListener);
		// CUSTOM_LAYOUT makes fullscreen layout this activity's job, which onFullscreen handles by
		// hiding videoOtherLayout.
		youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
		youTubePlayer.setOnFullscreenListener(this);
		youTubePlayer.cueVideo(videoKey);
		youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
		// Read after CUSTOM_LAYOUT is added so that flag survives when
		// ALWAYS_FULLSCREEN_IN_LANDSCAPE is ORed in and the whole set is written back below.
		int controlFlags = youTubePlayer.getFullscreenControlFlags();
		setRequestedOrientation(screenOrientation);
		youTubePlayer.setFullscreenControlFlags(controlFlags | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
	}

	@Override
	public void onFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
		updateOtherVisibility();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Applies visibility again from the stored fullscreen flag after a configuration change.
		updateOtherVisibility();
	}

	private void updateOtherVisibility() {
		if (fullscreen) {
			videoOtherLayout.setVisibility(View.GONE);
		} else {
			videoOtherLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each run moves the seek bar to the current position, refreshes the time label and schedules
	 * itself again 100 ms later. An exception skips the reschedule, which ends the loop until a
	 * listener posts it again.
	 */
	private Runnable progressUpdater = new Runnable() {
		public void run() {
			try {
				seekBar.setProgress(Utils.getProgressPercentage(youTubePlayer.getCurrentTimeMillis(),
						youTubePlayer.getDurationMillis()));
				updateTimeLabel();
				handler.postDelayed(this, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
