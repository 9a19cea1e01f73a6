/*
 * Starts both player screens with the same video intent and checks what they set up: the player's
 * video, style and controls, the header, the ad banner, and a new ad listener on pause. The HD fit
 * screen's own play button, seek bar and time label are traced against the main looper's clock.
 * The start failure paths are checked for the recovery dialog and for the toast.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.StandInPlayer;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.ixmevo.ki.video.suhagrat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

	private static final Intent VIDEO = new Intent().putExtra("keycode", "stubvideo03")
			.putExtra("name", "Honeymoon Places").putExtra("description", "The <i>five</i> places");

	/**
	 * Idling after setup runs the work the screen posted to the main looper, so the player is set
	 * up before the checks.
	 */
	private static <T extends Activity> T start(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen, VIDEO).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static StandInPlayer player(Activity activity) {
		// The screens keep their player in a private field, read here by reflection.
		return ReflectionHelpers.getField(activity, "youTubePlayer");
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int imageOf(Activity activity, int id) {
		// Returns the resource id that the view's drawable was made from, which tells the play and
		// pause images apart.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void hdFitPlayerPlaysWithItsOwnControls() {
		PlayerControlsDemoActivity screen = start(PlayerControlsDemoActivity.class);
		StandInPlayer player = player(screen);
		assertEquals("Honeymoon Places", screen.tvActionTitle.getText().toString());
		// The description's markup is dropped in the text view.
		assertEquals("The five places", screen.txtDescription.getText().toString());
		assertEquals("stubvideo03", player.videoId);
		assertEquals(YouTubePlayer.PlayerStyle.CHROMELESS, player.style);
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.pause, imageOf(screen, R.id.play_video));
		assertTrue(((LinearLayout) screen.findViewById(R.id.lladverties)).getChildAt(0) instanceof AdView);

		// About 60.5 s of 200 s: the seek bar follows in percent, the label shows the time left.
		idleFor(60500);
		SeekBar seekBar = (SeekBar) screen.findViewById(R.id.video_seekbar);
		// After 60500 ms the percentage is 60500 * 100 / 200000 = 30.25, kept as 30 by integer
		// division. The 139500 ms left show as 02:19, counting whole seconds only.
		assertEquals(30, seekBar.getProgress());
		assertEquals("02:19", ((TextView) screen.findViewById(R.id.play_time)).getText().toString());

		// The button pauses, asking for an interstitial with a new listener, and plays again.
		InterstitialAd interstitial = ReflectionHelpers.getField(screen, "interstitialAd");
		AdListener onStart = interstitial.getAdListener();
		screen.findViewById(R.id.play_video).performClick();
		assertFalse(player.isPlaying());
		// Pausing replaces the interstitial's listener, so a different object must be found.
		assertNotSame(onStart, interstitial.getAdListener());
		assertEquals(R.drawable.videoplayer, imageOf(screen, R.id.play_video));
		screen.findViewById(R.id.play_video).performClick();
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.pause, imageOf(screen, R.id.play_video));

		// A released seek moves the player to that percent of the video.
		SeekBar.OnSeekBarChangeListener seekListener = ReflectionHelpers.getField(screen, "seekListener");
		// The listener is driven by hand in start, change, stop order, as a drag would call it.
		seekListener.onStartTrackingTouch(seekBar);
		seekBar.setProgress(75);
		seekListener.onStopTrackingTouch(seekBar);
		// 75 percent of the 200000 ms video is 150000 ms.
		assertEquals(150000, player.getCurrentTimeMillis());

		player.setFullscreen(true);
		// Fullscreen hides the rest of the screen with GONE here, while the rotate screen uses
		// INVISIBLE.
		assertEquals(View.GONE, screen.findViewById(R.id.rlVideoOther).getVisibility());
		player.setFullscreen(false);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rlVideoOther).getVisibility());

		screen.ivActionBtnBack.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void hdRotatePlayerPlaysOverItsGifAndAsksForAnAdOnPause() {
		PlayerControl_Demo_Activity screen = start(PlayerControl_Demo_Activity.class);
		StandInPlayer player = player(screen);
		// Glide keeps its request as the target view's tag, so a Request there shows that the
		// backside image load started.
		assertTrue(screen.backside.getTag() instanceof Request);
		assertEquals("Honeymoon Places", screen.tvActionTitle.getText().toString());
		assertEquals("stubvideo03", player.videoId);
		assertEquals(YouTubePlayer.PlayerStyle.MINIMAL, player.style);
		// Both flags must be set: the screen uses its own fullscreen layout and goes fullscreen in
		// landscape.
		assertEquals(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT
				| YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE, player.getFullscreenControlFlags());
		assertTrue(player.isPlaying());

		InterstitialAd interstitial = ReflectionHelpers.getField(screen, "interstitialAd");
		AdListener onLoad = interstitial.getAdListener();
		// Pausing through the player itself, not a screen button, still replaces the ad listener.
		player.pause();
		assertNotSame(onLoad, interstitial.getAdListener());

		player.setFullscreen(true);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.rlVideoOther).getVisibility());
		player.setFullscreen(false);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rlVideoOther).getVisibility());

		screen.ivActionBtnBack.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void startFailuresOfferRecoveryOrShowTheReason() {
		PlayerControlsDemoActivity screen = start(PlayerControlsDemoActivity.class);
		StandInPlayer first = player(screen);

		// SERVICE_MISSING is a failure the user can fix, so the screen shows the recovery dialog.
		screen.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent recovery = shadowOf(screen).getNextStartedActivity();
		// A RESULT_OK from recovery makes the screen set up a new player for the same video.
		shadowOf(screen).receiveResult(recovery, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertNotSame(first, player(screen));
		assertEquals("stubvideo03", player(screen).videoId);

		// NETWORK_ERROR gets no dialog; the reason's name is shown in a long toast.
		screen.onInitializationFailure(null, YouTubeInitializationResult.NETWORK_ERROR);
		assertEquals("There was an error initializing the player (NETWORK_ERROR)", ShadowToast.getTextOfLatestToast());
		assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
