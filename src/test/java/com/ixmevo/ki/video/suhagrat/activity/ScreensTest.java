/*
 * Checks the screens around the video lists: the shared interstitial handing control to the splash
 * and the detail screen, the main tab's per-tab fragment stacks, and its back-key list and rate
 * dialog. It also covers the detail screen's thumbnail sizing and player chooser, and receivers
 * lasting through taps, returns and finishing. The main looper is idled after each click or dialog
 * pick, since the screens post their work to it, and StubServer answers the list and image
 * requests.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixmevo.ki.video.suhagrat.App;
import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.StubServer;
import com.ixmevo.ki.video.suhagrat.fragments.VideoCategory_Fragment;
import com.ixmevo.ki.video.suhagrat.model.CategoryModel;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * A category with id 1602, whose name the main screen passes on as app_name.
	 */
	static CategoryModel startingCategory() {
		CategoryModel category = new CategoryModel();
		category.id = "1602";
		category.name = "Suhagrat Videos";
		return category;
	}

	/**
	 * The same fields that a latest-tab row tap sends, used to start the detail screen directly.
	 */
	private static Intent detailIntent() {
		return new Intent().putExtra("keycode", "stubvideo01")
				.putExtra("bigThumb", "http://img.youtube.com/vi/stubvideo01/0.jpg")
				.putExtra("name", "First Night Tips")
				.putExtra("description", "<b>Ten</b> tips").putExtra("app_name", "Suhagrat Videos");
	}

	/** Picks an item of the list dialog on top. */
	private static void pick(int item) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = dialog.getListView();
		// Item positions follow the dialog's list order; the click goes through the list's item
		// listener as a tap would.
		items.performItemClick(items.getChildAt(item), item, item);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void closedInterstitialHandsOnToTheWaitingScreen() throws Exception {
		// getInstance returns the Application stored in onCreate, which Robolectric creates before
		// the test.
		App app = App.getInstance();
		assertEquals(RuntimeEnvironment.getApplication(), app);
		assertEquals("ca-app-pub-3940256099942544/1033173712", app.interstitial.getAdUnitId());
		// No ad has loaded in the test, so the flow is driven by calling the listener's onAdClosed
		// directly.
		assertFalse(app.interstitial.isLoaded());

		// The splash waits for ONSHOWADBRODCAST1 as its timer sets it up before showing the ad.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// onAdClosed sends broadcasts[screenindex - 1], so 1 picks ONSHOWADBRODCAST1.
		App.screenindex = 1;
		splash.registerReceiver(splash.mainTabReceiver, new IntentFilter(App.ONSHOWADBRODCAST1));
		app.interstitial.getAdListener().onAdClosed();
		ShadowLooper.idleMainLooper();
		assertEquals(MainTab_Activity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The detail screen sets screenindex 3 when it resumes and opens its chooser on the broadcast.
		Robolectric.buildActivity(VideoDescriptiuonActivity.class, detailIntent()).setup();
		// 3 makes the next close send ONSHOWADBRODCAST3, which the detail screen listens for.
		assertEquals(3, App.screenindex);
		app.interstitial.getAdListener().onAdClosed();
		ShadowLooper.idleMainLooper();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(chooser.isShowing());
		// The chooser's first item is the HD fit player and the second the rotate player, as the
		// detail test below relies on.
		assertEquals("HD Fit Video Player", chooser.getListView().getAdapter().getItem(0));
	}

	@Test
	public void tabsKeepTheirStacksAndBackOpensTheListThenTheRateDialog() throws Exception {
		StubServer.ensureRunning();
		ActivityController<MainTab_Activity> controller = Robolectric.buildActivity(MainTab_Activity.class,
				new Intent().putExtra("category", startingCategory())).setup();
		MainTab_Activity main = controller.get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// The latest tab is selected first, and its root screen shows no back button.
		assertEquals("Latest Video", tabHost.getCurrentTabTag());
		assertEquals(View.GONE, main.ivActionBtnBack.getVisibility());
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.lladverties);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		Fragment root = main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);

		// Re-tapping the selected tab returns its deeper stack to the root.
		main.addFragments("Latest Video", VideoCategory_Fragment.getInstance(startingCategory()), true, true);
		// The pushed fragment is committed on the main looper, so the looper runs before the tab
		// tap.
		ShadowLooper.idleMainLooper();
		tabHost.getTabWidget().getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(root, main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent));

		// Each tab keeps its own stack, and back pops a deeper one.
		tabHost.getTabWidget().getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Category", tabHost.getCurrentTabTag());
		// The category tab's root is kept to check that back pops to it and not to the latest
		// tab's root.
		Fragment categoryRoot = main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		main.addFragments("Category", VideoCategory_Fragment.getInstance(startingCategory()), true, true);
		ShadowLooper.idleMainLooper();
		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(categoryRoot, main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent));
		// Going back to the first tab finds the same root object as before the switch.
		tabHost.getTabWidget().getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(root, main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent));

		// At a root, back opens the list: items 0-7 open market pages, or a toast without a market.
		main.onBackPressed();
		pick(0);
		assertEquals("market://details?id=com.chudaikevideo.chudaiki.videos&hl=en",
				shadowOf(main).getNextStartedActivity().getDataString());
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
		// nothing resolves, which takes the code's no-market path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.onBackPressed();
		pick(7);
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
		// Turned off again, so that later starts are recorded as before.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		// "Exit" asks to rate: No finishes.
		main.onBackPressed();
		// Item 8, the ninth, is Exit; it opens the rate dialog instead of a market page.
		pick(8);
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Did you enjoy the videos? Please rate us on the market.",
				((TextView) rate.findViewById(android.R.id.message)).getText().toString());
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
		// Declining starts no activity at all.
		assertNull(shadowOf(main).getNextStartedActivity());
		controller.pause().stop().destroy();

		// Yes opens this app's market page and finishes.
		main = Robolectric.buildActivity(MainTab_Activity.class,
				new Intent().putExtra("category", startingCategory())).setup().get();
		main.onBackPressed();
		pick(8);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.ixmevo.ki.video.suhagrat",
				shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(main.isFinishing());

		// Without a market app, Yes shows the toast and still finishes.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main = Robolectric.buildActivity(MainTab_Activity.class,
				new Intent().putExtra("category", startingCategory())).setup().get();
		// Counted first, so the toast from the failed market start shows as one more.
		int toasts = ShadowToast.shownToastCount();
		main.onBackPressed();
		pick(8);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The toast text is not checked here, only that one was shown.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertTrue(main.isFinishing());
	}

	@Test
	public void detailShowsTheVideoAndItsChooserOpensEitherPlayer() throws Exception {
		StubServer.ensureRunning();
		ActivityController<VideoDescriptiuonActivity> controller = Robolectric
				.buildActivity(VideoDescriptiuonActivity.class, detailIntent()).setup();
		VideoDescriptiuonActivity detail = controller.get();
		assertEquals("First Night Tips", ((TextView) detail.findViewById(R.id.cat_title)).getText().toString());
		assertEquals("Ten tips", ((TextView) detail.findViewById(R.id.txtDescription)).getText().toString());
		assertEquals("Suhagrat Videos", detail.tvActionTitle.getText().toString());
		assertEquals(View.GONE, detail.ivActionBtnSearch.getVisibility());
		assertTrue(((LinearLayout) detail.findViewById(R.id.lladverties)).getChildAt(0) instanceof AdView);

		ImageView thumb = (ImageView) detail.findViewById(R.id.imgVideoThumb);
		// The width is set only once the thumbnail has been fetched, so the test waits for it.
		StubServer.idleUntil(() -> thumb.getLayoutParams().width > 0);
		// 480 dp in pixels, scaled as AppUtils.convertDpToPixel does: 960 px on a 320 dpi screen.
		// The width is capped at the screen width less 20.
		int expectedWidth = (int) (480 * detail.getResources().getDisplayMetrics().densityDpi / 160f);
		assertEquals(Math.min(expectedWidth, detail.getResources().getDisplayMetrics().widthPixels - 20),
				thumb.getLayoutParams().width);
		// A portrait thumbnail taller than two thirds of the screen keeps its shape at that height.
		detail.thumbTarget.onBitmapLoaded(Bitmap.createBitmap(100, 1000, Bitmap.Config.ARGB_8888),
				Picasso.LoadedFrom.NETWORK);
		// For a 100 by 1000 bitmap on a screen 800 px high, the height is floor(800 - 264) = 536
		// and the width a tenth of that, close to 53.6 px.
		int screenHeight = detail.getResources().getDisplayMetrics().heightPixels;
		assertEquals((int) Math.floor(screenHeight - screenHeight * 0.33), thumb.getLayoutParams().height);
		// The width is checked to within 1 px, since dividing the height by ten may round.
		assertEquals(thumb.getLayoutParams().height / 10f, thumb.getLayoutParams().width, 1f);

		String[] players = { PlayerControlsDemoActivity.class.getName(), PlayerControl_Demo_Activity.class.getName() };
		for (int item = 0; item < 2; item++) {
			// Each pass taps play, picks one chooser item and checks that the started player gets
			// the video's keycode, name and description.
			detail.findViewById(R.id.imgVideoPlay).performClick();
			pick(item);
			Intent player = shadowOf(detail).getNextStartedActivity();
			assertEquals(players[item], player.getComponent().getClassName());
			assertEquals("stubvideo01", player.getStringExtra("keycode"));
			assertEquals("First Night Tips", player.getStringExtra("name"));
			// The description goes on with its tags, unlike the detail screen's own text.
			assertEquals("<b>Ten</b> tips", player.getStringExtra("description"));
			// Coming back registers the ad receiver again; finishing later must still unregister it.
			controller.pause().stop().restart().start().resume();
		}

		detail.ivActionBtnBack.performClick();
		assertTrue(detail.isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void listScreensKeepTheirReceiversThroughTapComeBackAndFinish() throws Exception {
		// The test asserts only that the lists load; it passes when no lifecycle step throws, such
		// as unregistering a receiver that is not registered.
		StubServer.ensureRunning();
		Intent intent = new Intent().putExtra("catid", "1612").putExtra("name", "Couple Dance")
				.putExtra("app_name", "Suhagrat Videos");
		ActivityController<CategoryVideoActivity> controller = Robolectric
				.buildActivity(CategoryVideoActivity.class, intent).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.lstVideo);
		StubServer.idleUntil(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 0, 0);
		controller.pause().stop().restart().start().resume();
		// A second tap before this screen pauses, then finishing without coming back.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		// Destroyed straight after the two taps, with no resume in between.
		controller.pause().stop().destroy();

		ActivityController<MainTab_Activity> main = Robolectric.buildActivity(MainTab_Activity.class,
				new Intent().putExtra("category", startingCategory())).setup();
		ListView latest = (ListView) main.get().findViewById(R.id.lstVideo);
		StubServer.idleUntil(() -> latest.getAdapter().getCount() == 5);
		latest.performItemClick(null, 0, 0);
		main.pause().stop().restart().start().resume();
		// A tap, then the Category tab replaces the list; a tap there, then the screen finishes.
		latest.performItemClick(null, 0, 0);
		((TabHost) main.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
		// The tab switch commits on the main looper, so the looper runs before the new list is
		// read.
		ShadowLooper.idleMainLooper();
		// The list is looked up again, since the category tab's fragment brings its own list view.
		ListView categories = (ListView) main.get().findViewById(R.id.lstVideo);
		StubServer.idleUntil(() -> categories.getAdapter().getCount() == 3);
		categories.performItemClick(null, 0, 0);
		// The main screen finishes after a tap in the category tab, whose list replaced the one
		// tapped first.
		main.pause().stop().destroy();
	}
}
