package com.ixmevo.ki.video.suhagrat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.StubServer;
import com.ixmevo.ki.video.suhagrat.model.CategoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void launcherShowsVersionThenOpensMainTabWithStartingCategory() throws Exception {
		StubServer.ensureRunning();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		assertEquals("version 1.0",
				((TextView) splash.findViewById(R.id.version_view)).getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTab_Activity.class.getName(), next.getComponent().getClassName());
		CategoryModel category = (CategoryModel) next.getSerializableExtra("category");
		assertEquals("1602", category.id);
		assertEquals("hot-videos", category.slug);

		MainTab_Activity main = Robolectric.buildActivity(MainTab_Activity.class, next).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(2, tabs.getTabWidget().getTabCount());
	}

	@Test
	public void backWithinTheDelayOpensNothing() throws Exception {
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
	}
}
