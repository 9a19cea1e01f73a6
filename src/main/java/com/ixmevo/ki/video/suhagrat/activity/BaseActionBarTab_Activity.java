/*
 * Sets up an activity whose support action bar shows a custom view with a title, a back button and
 * a search button that starts visible, on top of the base screen with its ad banner. onCreate
 * installs the custom view and routes both buttons to onClick. setActionBarName fills the title,
 * makes it visible and applies the shared font.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.R;

public class BaseActionBarTab_Activity extends Base_Activity implements View.OnClickListener {

	public ActionBar actionBar;
	public ImageView ivActionBtnBack, ivActionBtnSearch;
	public TextView tvActionTitle;
	/**
	 * searchCat is sent as the search_category extra when search is tapped, so the search screen
	 * gets an empty string unless a subclass assigns it first.
	 */
	public String movieId = "", searchCat = "";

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
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getSupportActionBar();
		// Passing a layout id lets the action bar inflate the custom view with its default layout
		// params, unlike the sibling base class, which inflates it itself and sets MATCH_PARENT
		// params.
		actionBar.setCustomView(R.layout.actionbar_custom_view);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		
		
		// The cast assumes the action bar is backed by a Toolbar; zeroing its content insets lets
		// the custom view reach the left edge instead of starting after the default inset.
		Toolbar parent = (Toolbar)actionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0,0);

		// These lookups go through the activity, so they must come after the custom view is
		// attached above.
		tvActionTitle = findViewById(R.id.tvActionTitle);
		ivActionBtnBack = findViewById(R.id.ivActionBtnBack);
		ivActionBtnBack.setOnClickListener(this);
		ivActionBtnSearch = findViewById(R.id.ivActionSearch);
		ivActionBtnSearch.setOnClickListener(this);
		ivActionBtnSearch.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View sender) {
		switch (sender.getId()) {
		case R.id.ivActionBtnBack:
			onBackPressed();
			break;
		case R.id.ivActionSearch:
			Intent intent=new Intent(this,Search_Activity.class);
			intent.putExtra("search_category", searchCat);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	public void setActionBarName(String navTitle) {
		tvActionTitle.setText(navTitle);
		tvActionTitle.setVisibility(View.VISIBLE);
		setFont(tvActionTitle);
	}
}
