package com.ixmevo.ki.video.suhagrat.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.ixmevo.ki.video.suhagrat.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestApiControllerTest {
	private Activity activity;
	private final List<String> calls = new ArrayList<String>();
	private final AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener() {
		public void onTaskCompleted(String response, boolean showProgress, int serviceCode) {
			calls.add("completed " + serviceCode + " " + response);
		}

		public void onError(Object error, boolean showProgress, int serviceCode) {
			calls.add("error " + serviceCode);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static Map<String, String> request(String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("url", url);
		return map;
	}

	private void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	@Test
	public void getReachesServerAndAnswersListener() throws Exception {
		StubServer.ensureRunning();
		new RequestApiController(activity, request("http://videos.example/api.php?type=cat&parent=1611"),
				false, 7, "GET", listener);
		StubServer.idleUntil(() -> !calls.isEmpty());
		assertEquals("completed 7 [{\"id\":\"1620\",\"name\":\"Mehndi Designs\",\"slug\":\"mehndi-designs\"}]",
				calls.get(0));
	}

	@Test
	public void offlineWithProgressShowsConnectionLostAndReportsErrorAfterOk() {
		goOffline();
		new RequestApiController(activity, request("http://api.example/api.php?"), true, 3, "POST", listener);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection error", shadowOf(dialog).getTitle().toString());
		assertEquals("No internet connection. Please check your network and try again.",
				shadowOf(dialog).getMessage().toString());
		assertTrue(calls.isEmpty());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("[error 3]", calls.toString());
	}

	@Test
	public void offlineWithoutProgressCompletesWithNull() {
		goOffline();
		new RequestApiController(activity, request("http://api.example/api.php?"), false, 4, "POST", listener);
		assertEquals("[completed 4 null]", calls.toString());
	}

	@Test
	public void noAnswerShowsConnectionTimeout() throws Exception {
		new RequestApiController(activity, request("http://api.example:9/api.php?"), false, 5, "POST", listener);
		StubServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("The server did not answer. Please try again later.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(calls.isEmpty());
	}
}
