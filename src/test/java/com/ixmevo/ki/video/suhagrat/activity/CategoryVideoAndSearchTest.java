/*
 * Drives the category video screen and the search screen against StubServer, checking their lists,
 * the intents that a row tap or the search button start, and how each screen takes a reply with a
 * broken entry. The search checks cover a search over every category, one kept to the main tab's
 * category, a blank query and a query with no hits.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.StubServer;
import com.ixmevo.ki.video.suhagrat.fragments.SearchVideo_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CategoryVideoAndSearchTest {

	/**
	 * Each test needs the video API reachable before the screens start their requests.
	 */
	@Before
	public void startServer() throws Exception {
		StubServer.ensureRunning();
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.lstVideo);
	}

	/** A reply whose second entry lacks the fields after "name". */
	static final String PARTLY_BAD_REPLY = "[{\"id\":\"1\",\"name\":\"Whole\",\"keycode\":\"k1\","
			+ "\"description\":\"d\",\"slug\":\"whole\"},{\"id\":\"2\",\"name\":\"Part\"}]";

	/** After PARTLY_BAD_REPLY the list knows of the one entry read, as its adapter does. */
	static void assertShowsTheWholeEntry(Activity activity) {
		// Both counts are checked so that the list itself, not only its adapter, has taken in the
		// one entry that was read.
		assertEquals(1, list(activity).getAdapter().getCount());
		assertEquals(1, list(activity).getCount());
		assertEquals("Whole", row(activity, 0));
	}

	static String row(Activity activity, int position) {
		ListView list = list(activity);
		// Builds the row view from the adapter directly, so the text can be read without the list
		// being laid out.
		return ((TextView) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.videoName)).getText().toString();
	}

	/** Taps the header's search button and starts the search screen it asks for. */
	private static ActivityController<Search_Activity> openSearch(Activity from, String expectedCategory) {
		// The search button only starts an intent; the test then builds Search_Activity from that
		// intent, as the platform would.
		from.findViewById(R.id.ivActionSearch).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(Search_Activity.class.getName(), intent.getComponent().getClassName());
		assertEquals(expectedCategory, intent.getStringExtra("search_category"));
		return Robolectric.buildActivity(Search_Activity.class, intent).setup();
	}

	private static void search(Activity search, String query) {
		EditText field = (EditText) search.findViewById(R.id.edtSearch);
		field.setText(query);
		// Calling onEditorAction with the search action runs the field's listener as the
		// keyboard's search key would.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void categoryScreenListsItsVideosAndSearchesAllCategories() throws Exception {
		// The screen takes its title from "name", its header from "app_name" and the category
		// whose videos it lists from "catid".
		Intent intent = new Intent().putExtra("catid", "1612").putExtra("name", "Couple Dance")
				.putExtra("app_name", "Suhagrat Videos");
		CategoryVideoActivity screen = Robolectric.buildActivity(CategoryVideoActivity.class, intent)
				.setup().get();
		assertEquals("Couple Dance", ((TextView) screen.findViewById(R.id.cat_title)).getText().toString());
		assertEquals("Suhagrat Videos", screen.tvActionTitle.getText().toString());
		assertEquals(View.VISIBLE, screen.ivActionBtnSearch.getVisibility());
		StubServer.idleUntil(() -> list(screen).getAdapter().getCount() == 2);
		assertEquals("First Dance", row(screen, 0));
		assertEquals("Couple Entry", row(screen, 1));

		// Position 1 is the second row, so the detail intent carries that row's keycode.
		list(screen).performItemClick(null, 1, 1);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoDescriptiuonActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("stubvideo09", detail.getStringExtra("keycode"));

		// Feeds the reply straight into the listener that the screen's request reports to, with no
		// network involved.
		screen.onTaskCompleted(PARTLY_BAD_REPLY, false, 1);
		assertShowsTheWholeEntry(screen);

		// An empty category sends no "cat": the search covers every category.
		Search_Activity search = openSearch(screen, "").get();
		search(search, "night");
		StubServer.idleUntil(() -> list(search).getVisibility() == View.VISIBLE);
		assertEquals(3, list(search).getAdapter().getCount());
		assertEquals("Night Lights", row(search, 0));
		// Position 2 is the third of the three hits.
		list(search).performItemClick(null, 2, 2);
		assertEquals("stubvideo01", shadowOf(search).getNextStartedActivity().getStringExtra("keycode"));
		((SearchVideo_Fragment) search.getSupportFragmentManager().findFragmentById(R.id.container))
				.onTaskCompleted(PARTLY_BAD_REPLY, false, 1);
		assertShowsTheWholeEntry(search);
	}

	@Test
	public void searchFromMainTabStaysInItsCategoryAndReportsBlankOrEmptyQueries() throws Exception {
		// The main tab starts on category 1602, so its search button passes "1602" and the search
		// stays in that category.
		MainTab_Activity main = Robolectric.buildActivity(MainTab_Activity.class,
				new Intent().putExtra("category", ScreensTest.startingCategory())).setup().get();
		ActivityController<Search_Activity> controller = openSearch(main, "1602");
		// Recreated, as on rotation, it holds its one search fragment.
		controller.recreate();
		// recreate replaces the activity, so the instance is fetched again after it.
		Search_Activity search = controller.get();
		assertEquals(1, search.getSupportFragmentManager().getFragments().size());
		assertEquals("Search", search.tvActionTitle.getText().toString());

		// The dialog count is taken first, so a progress dialog from the blank query would show up
		// as a difference.
		int dialogs = ShadowDialog.getShownDialogs().size();
		// Three spaces are treated as an empty query.
		search(search, "   ");
		ShadowLooper.idleMainLooper();
		EditText field = (EditText) search.findViewById(R.id.edtSearch);
		assertEquals("Please enter a search value", field.getError().toString());
		assertEquals("no request, so no progress dialog", dialogs, ShadowDialog.getShownDialogs().size());

		search(search, "dance");
		TextView empty = (TextView) search.findViewById(R.id.txtEmptyView);
		// The empty view appears only once the answer has come back, so the test waits for it.
		StubServer.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("No video found for \"dance\"", empty.getText().toString());
		assertEquals(View.GONE, list(search).getVisibility());

		// Upper case still finds three hits, and the empty view from the last query is hidden
		// again.
		search(search, "WEDDING");
		StubServer.idleUntil(() -> list(search).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals(3, list(search).getAdapter().getCount());
		assertEquals("Wedding Night Story", row(search, 0));
	}
}
