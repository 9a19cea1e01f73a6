/*
 * Plays one YouTube video whose id comes from the intent extra "keycode", and shows its "name" and
 * "description" extras as HTML in a custom action bar and a text view. Player startup is
 * asynchronous: playerView.initialize leads to onInitializationSuccess, then configurePlayer cues
 * the video, and stateChangeListener.onLoaded starts playback. Fullscreen changes toggle the
 * other-videos layout through updateVideoVisibility. An interstitial ad is requested in onCreate
 * and again on every pause, and is shown once loaded. An animated GIF is loaded into a background
 * image.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.utils.L;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class PlayerControl_Demo_Activity extends YouTubeFailureRecoveryActivity implements View.OnClickListener,
        YouTubePlayer.OnFullscreenListener {

    /**
     * Sensor portrait on Gingerbread and later, plain portrait before it; configurePlayer applies
     * this value as the requested orientation.
     */
    private static final int fullscreenOrientation = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    private YouTubePlayerView playerView;
    RelativeLayout otherVideosLayout;
    /**
     * Last value reported by onFullscreen; read by updateVideoVisibility and reapplied in
     * onLoaded.
     */
    private boolean fullscreen;
    private YouTubePlayer youTubePlayer;
    /**
     * Comes from the intent, but is replaced by the saved value when state is restored.
     */
    private String videoId;
    public TextView txtDescription;
    private String description;
    private String title;
    public ActionBar actionBar;
    public TextView tvActionTitle;
    public ImageView ivActionBtnBack;
    private AdView adView;
    InterstitialAd interstitialAd ;
    AdRequest adRequest ;
    public ImageView backside ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_contros_demo_secnd);

        backside =findViewById(R.id.gif);

        // Must run after backside is looked up, since Glide loads the animated drawable into that
        // view.
        Gif();


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admodfull));

        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // The ad loads asynchronously and reports back on the main thread, so a listener attached
        // right after loadAd still receives onAdLoaded.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

        });


        playerView = findViewById(R.id.youtube_view);
        otherVideosLayout = findViewById(R.id.rlVideoOther);
        txtDescription = findViewById(R.id.txtDescription);
        videoId = getIntent().getStringExtra("keycode");
        // Initialization finishes asynchronously through onInitializationSuccess; videoId must
        // already be set, because configurePlayer cues it.
        playerView.initialize(Tub_key.DEVELOPER_KEY, this);
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("name");
        txtDescription.setText(Html.fromHtml(description));
        // The back and title views belong to the custom action bar view, so they are looked up
        // only after setCustomView.
        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                R.color.primary_dark)));
        actionBar.setCustomView(R.layout.actionbar_custom_view);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        ivActionBtnBack = findViewById(R.id.ivActionBtnBack);
        tvActionTitle = findViewById(R.id.tvActionTitle);
        ivActionBtnBack.setOnClickListener(this);
        setActionBarName(Html.fromHtml(title));
        setFont(txtDescription);
        setFont(tvActionTitle);
    }


    public void Gif (){

        Glide.with(this).load(R.drawable.gif).asGif().crossFade().into(backside);

    }
    /**
     * Loads the typeface from assets again on every call.
     */
    public void setFont(TextView textView) {
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "font/Philosopher-Regular.ttf");
        textView.setTypeface(tf);
    }

    /**
     * Stores the given AdView in the field, then builds a separate smart-banner AdView with the
     * bottom unit id, loads it and appends it to layout.
     */
    public void adMob(LinearLayout layout, AdView adView) {

        this.adView = adView;

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.admobbottom));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        layout.addView(mAdView);


    }

    public void setActionBarName(String title) {
        tvActionTitle.setText(title);
    }

    /**
     * Overload used with Html.fromHtml results, so markup in the title is kept as spans.
     */
    public void setActionBarName(Spanned title) {
        tvActionTitle.setText(title);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivActionBtnBack:
                onBackPressed();
                break;

            default:
                break;

        }

    }

    /**
     * Together with onRestoreInstanceState, keeps videoId across recreation under the key
     * "currentlySelectedId".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentlySelectedId", videoId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        videoId = savedInstanceState.getString("currentlySelectedId");
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.youTubePlayer = player;
        // A restored player keeps its earlier state, so listeners, cueing and flags are set only
        // on a fresh initialization.
        if (!wasRestored) {
            configurePlayer();
        }
    }

    /**
     * Lets the inherited failure-recovery logic retry initialization on this view.
     */
    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return playerView;
    }

    /**
     * Configures the player's listeners and fullscreen controls, cues the current
     * selected video and sets the requested orientation.
     */
    private void configurePlayer() {
        youTubePlayer.setPlayerStateChangeListener(stateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackListener);
        // The custom-layout flag means the app handles the layout change itself, through
        // onFullscreen and updateVideoVisibility.
        youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        youTubePlayer.setOnFullscreenListener(this);
        youTubePlayer.cueVideo(videoId);
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Read, modify and write, so the existing control flags are kept when the landscape flag
        // is added.
        int controlFlags = youTubePlayer.getFullscreenControlFlags();
        setRequestedOrientation(fullscreenOrientation);
        controlFlags |= YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE;
        youTubePlayer.setFullscreenControlFlags(controlFlags);
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        fullscreen = isFullscreen;
        updateVideoVisibility();
    }

    /**
     * Runs only for configuration changes the activity handles itself; it reapplies visibility for
     * the current fullscreen value.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVideoVisibility();
    }

    /**
     * Hides the other videos view while the player is fullscreen and shows it otherwise.
     */
    private void updateVideoVisibility() {
        if (fullscreen) {
            otherVideosLayout.setVisibility(View.INVISIBLE);
        } else {
            otherVideosLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listens to playback events; loads and shows an interstitial ad when playback pauses.
     */
    private YouTubePlayer.PlaybackEventListener playbackListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onBuffering(boolean isBuffering) {
            L.e("");
        }

        @Override
        public void onPaused() {
            L.e("");

            // Each pause starts a new ad load and replaces the earlier listener, so the
            // interstitial appears once that load completes.
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }

            });

        }

        @Override
        public void onPlaying() {
            L.e("");
        }

        @Override
        public void onSeekTo(int newPositionMillis) {
            L.e("");
        }

        @Override
        public void onStopped() {
            L.e("");
        }
    };
    /**
     * Listens to player state changes; starts playback once a video has loaded.
     */
    private YouTubePlayer.PlayerStateChangeListener stateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onAdStarted() {
            L.e("");
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
            L.e("");
        }

        @Override
        public void onLoaded(String loadedVideoId) {
            L.e("");
            // Playback starts as soon as the cued video has loaded, and the stored fullscreen
            // state is then reapplied.
            youTubePlayer.play();
            youTubePlayer.setFullscreen(fullscreen);
        }

        @Override
        public void onLoading() {
            L.e("");
        }

        @Override
        public void onVideoEnded() {
            L.e("");
        }

        @Override
        public void onVideoStarted() {
            L.e("");
        }
    };

}
