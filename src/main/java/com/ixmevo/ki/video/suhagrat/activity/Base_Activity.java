/*
 * Base screen for the app's activities. It sets the shared layout, exposes relativelayout as the
 * area where subclasses add their own content, and builds a smart banner ad in code inside the
 * adverties layout. The banner is created and loaded in onCreate, then resumed, paused and
 * destroyed alongside the activity, so those callbacks rely on onCreate having run first.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Base_Activity extends
		AppCompatActivity {
	public LayoutInflater inflater;
	public RelativeLayout relativelayout;
	/**
	 * Holds the banner; subclasses can reach it because the field is protected.
	 */
	protected LinearLayout adMobLayout;
	private AdView adView;

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activit_base);

		inflater = LayoutInflater.from(this);
		relativelayout = findViewById(R.id.rlAddView);
		adMobLayout = findViewById(R.id.lladverties);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		// The ad unit id comes from a string resource and must be set before loadAd is called.
		adView.setAdUnitId(getString(R.string.admobbottom));
		// Create an ad request.
		final AdRequest adRequest = new AdRequest.Builder()
				.build();

		adMobLayout.addView(adView);
		// Start loading the ad.
		adView.loadAd(adRequest);
	}

	/**
	 * Builds a new Typeface from the bundled font asset on every call and applies it to the given
	 * view.
	 */
	public void setFont(TextView textView) {
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"font/Sansation-Regular.ttf");
		textView.setTypeface(typeFace);

	}

	/**
	 * Returns this activity typed as Base_Activity, so inner classes and listeners can pass it
	 * where a Context is needed.
	 */
	public Base_Activity getContext() {
		return this;
	}

	@Override
	protected void onResume() {
		super.onResume();

		adView.resume();

	}

	@Override
	protected void onPause() {

		super.onPause();
		adView.pause();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		adView.destroy();
	}
}
