package com.ixmevo.ki.video.suhagrat;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial that the screens share. A screen that waits for it sets screenindex
 * and registers a receiver for the matching ONSHOWADBRODCAST action; when the shown ad closes, that
 * broadcast goes out and the next ad starts loading.
 */
public class App extends Application {
	public static final String ONSHOWADBRODCAST1 = "com.ixmevo.ki.video.suhagrat.ONSHOWADBRODCAST1";
	public static final String ONSHOWADBRODCAST2 = "com.ixmevo.ki.video.suhagrat.ONSHOWADBRODCAST2";
	public static final String ONSHOWADBRODCAST3 = "com.ixmevo.ki.video.suhagrat.ONSHOWADBRODCAST3";
	public static int screenindex;

	private static App instance;
	public InterstitialAd interstitial;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admodfull));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				String[] broadcasts = { ONSHOWADBRODCAST1, ONSHOWADBRODCAST2, ONSHOWADBRODCAST3 };
				sendBroadcast(new Intent(broadcasts[screenindex - 1]));
				loadAd();
			}
		});
		loadAd();
	}

	private void loadAd() {
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void showAd() {
		interstitial.show();
	}
}
