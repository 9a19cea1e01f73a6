/*
 * Shows a full-screen splash with the app version, then moves on to MainTab_Activity after
 * SPLASH_TIMEOUT ms. nextRunnable registers mainTabReceiver and calls next. If an interstitial is
 * loaded, next shows it and waits for the App.ONSHOWADBRODCAST1 broadcast; otherwise it launches
 * at once. Both paths end in launchActivity, which unregisters the receiver and finishes the
 * splash.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.App;
import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.model.CategoryModel;

public class Splash extends Activity {
	/**
	 * Delay in milliseconds before nextRunnable runs.
	 */
	public int SPLASH_TIMEOUT = 3000;
	BroadcastReceiver mainTabReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			launchActivity(MainTab_Activity.class);
		}
	};
	private Handler handler = new Handler();
	/**
	 * Set while mainTabReceiver is registered, so onDestroy unregisters it only then.
	 */
	private boolean receiverRegistered;
	private Runnable nextRunnable = new Runnable() {
		@Override
		public void run() {
			App.screenindex = 1;
			// Registered before next is called, so the receiver is already listening whichever way
			// next goes.
			registerReceiver(mainTabReceiver, new IntentFilter(App.ONSHOWADBRODCAST1));
			receiverRegistered = true;
			Splash.this.next();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			TextView tv = findViewById(R.id.version_view);
			// Any failure while reading the package version is printed, and the label keeps its
			// layout text.
			tv.setText(String.format(getString(R.string.version), version));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("TAG", "android.os.Build.SERIAL: " + Build.SERIAL);

		handler.postDelayed(nextRunnable, SPLASH_TIMEOUT);

	}

	private void launchActivity(Class<?> activityClass) {
		// Both callers run only after nextRunnable has registered the receiver, so there is always
		// one to remove here.
		unregisterReceiver(mainTabReceiver);
		receiverRegistered = false;
		CategoryModel model = new CategoryModel();
		model.id = "1602";
		model.name = getString(R.string.app_name);
		model.slug = "hot-videos";
		model.imagePath = "";
		model.parent = "0";

		Intent intent = new Intent(self(), activityClass);
		// The next screen always opens on this one fixed category, named after the app.
		intent.putExtra("category", model);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_hold, R.anim.fade);
		// Finishing takes the splash off the back stack, and onDestroy then finds the receiver
		// already removed.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left within the delay opens nothing, and one destroyed while the ad shows
		// leaves no receiver behind.
		handler.removeCallbacks(nextRunnable);
		if (receiverRegistered) {
			unregisterReceiver(mainTabReceiver);
		}
	}

	private Splash self() {
		return this;
	}

	public void next() {
		if (App.getInstance().interstitial.isLoaded()) {
			App.getInstance().showAd();
		} else {
			launchActivity(MainTab_Activity.class);
		}
	}

}
