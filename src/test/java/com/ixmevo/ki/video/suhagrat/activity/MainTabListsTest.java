/*
 * Opens the main tab screen on category 1602 and checks both of its tabs. The latest tab lists
 * five videos and opens the detail screen with the row's fields; the category tab lists three
 * sub-categories in name order and opens the category screen. Each test then hands the tab's
 * fragment a reply with a broken entry and expects one row.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.ixmevo.ki.video.suhagrat.StubServer;
import com.ixmevo.ki.video.suhagrat.api.AsyncTaskCompleteListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabListsTest {
	private MainTab_Activity main;

	/**
	 * Each test gets its own main screen, built after the server is reachable.
	 */
	@Before
	public void openMainTab() throws Exception {
		StubServer.ensureRunning();
		main = Robolectric.buildActivity(MainTab_Activity.class,
				new Intent().putExtra("category", ScreensTest.startingCategory())).setup().get();
	}

	private ListView list() {
		return CategoryVideoAndSearchTest.list(main);
	}

	private String row(int position) {
		return CategoryVideoAndSearchTest.row(main, position);
	}

	@Test
	public void latestTabListsCategoryVideosAndOpensDetail() throws Exception {
		StubServer.idleUntil(() -> list().getAdapter().getCount() == 5);
		assertEquals("Night Lights", row(0));
		assertEquals("First Night Tips", row(4));

		list().performItemClick(null, 4, 4);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoDescriptiuonActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("stubvideo01", detail.getStringExtra("keycode"));
		// The big thumbnail URL is built from the keycode, here stubvideo01.
		assertEquals("http://img.youtube.com/vi/stubvideo01/0.jpg", detail.getStringExtra("bigThumb"));
		assertEquals("First Night Tips", detail.getStringExtra("name"));
		assertEquals("<b>Ten</b> tips for the first night after the wedding.",
				detail.getStringExtra("description"));
		// app_name is the starting category's name, passed on so that the detail header can show
		// it.
		assertEquals("Suhagrat Videos", detail.getStringExtra("app_name"));

		tabContent().onTaskCompleted(CategoryVideoAndSearchTest.PARTLY_BAD_REPLY, false, 1);
		CategoryVideoAndSearchTest.assertShowsTheWholeEntry(main);
	}

	private AsyncTaskCompleteListener tabContent() {
		// The fragment shown in the tab content takes the request's answers itself, so it can be
		// cast to the listener and fed a reply.
		return (AsyncTaskCompleteListener) main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
	}

	@Test
	public void categoryTabListsSubCategoriesByNameAndOpensOne() throws Exception {
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
		// The tab switch commits its fragment on the main looper, so the looper runs before the
		// wait for the list.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		StubServer.idleUntil(() -> list().getAdapter().getCount() == 3);
		assertEquals("Bridal Makeup", row(0));
		assertEquals("Couple Dance", row(1));
		assertEquals("Wedding Songs", row(2));

		// Position 1 in name order is Couple Dance, id 1612, the same category that
		// CategoryVideoAndSearchTest opens.
		list().performItemClick(null, 1, 1);
		Intent category = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoryVideoActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("1612", category.getStringExtra("catid"));
		assertEquals("Couple Dance", category.getStringExtra("name"));
		assertEquals("Suhagrat Videos", category.getStringExtra("app_name"));

		tabContent().onTaskCompleted(CategoryVideoAndSearchTest.PARTLY_BAD_REPLY, false, 1);
		CategoryVideoAndSearchTest.assertShowsTheWholeEntry(main);
	}
}
