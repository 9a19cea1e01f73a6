/*
 * Shared base for the YouTube player screens that reports player initialization failures and
 * retries them. A recoverable error opens the library's error dialog with request code 1, and a
 * return with that code makes onActivityResult initialize the subclass's provider again with the
 * developer key. Other errors show a long toast built from R.string.error_player.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ixmevo.ki.video.suhagrat.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * An abstract activity that handles {@link YouTubePlayer.OnInitializedListener}
 * callbacks and displays errors.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, 1).show();
        } else {
            String error = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Retry initialization after returning from the recovery dialog
            getYouTubePlayerProvider().initialize(Tub_key.DEVELOPER_KEY, this);
        }
    }

    /**
     * Must return the same view the subclass initialized, so the retry reaches that player.
     */
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();

}
