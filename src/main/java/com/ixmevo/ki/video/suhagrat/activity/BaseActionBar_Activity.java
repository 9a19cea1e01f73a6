/*
 * Gives an activity a custom action bar with a title and a back button, and keeps the search
 * button hidden until a subclass shows it. onCreate runs after the base class has set the content
 * view and ad banner, then inflates the header itself and attaches it with full-size layout
 * params. The title and buttons can only be looked up after that step. Back runs the normal back
 * handling, and search opens the search screen with searchCat as its category.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.R;

public class BaseActionBar_Activity extends Base_Activity implements
		View.OnClickListener {

	public ActionBar actionBar;

	public ImageView ivActionBtnBack, ivActionBtnSearch;

	public TextView tvActionTitle;

	/**
	 * Empty by default, so the search screen receives an empty search_category unless a subclass
	 * sets this before the button is tapped.
	 */
	public String searchCat = "";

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
		// Inflating with a null root drops the layout params declared on the layout's root, which
		// is why explicit MATCH_PARENT params are passed when the view is set as the custom view.
		View header = LayoutInflater.from(this).inflate(
				R.layout.actionbar_custom_view, null);
		actionBar.setCustomView(header, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		// The header's parent is the action bar's Toolbar; zeroing its insets lets the header span
		// the full width.
		Toolbar parent = (Toolbar)header.getParent();
		parent.setContentInsetsAbsolute(0,0);

		ivActionBtnBack = findViewById(R.id.ivActionBtnBack);
		tvActionTitle = findViewById(R.id.tvActionTitle);
		ivActionBtnBack.setOnClickListener(this);
		ivActionBtnSearch = findViewById(R.id.ivActionSearch);
		// Search starts hidden here; subclasses that want it, such as the category list, set it
		// visible again after super.onCreate.
		ivActionBtnSearch.setVisibility(View.GONE);
		ivActionBtnSearch.setOnClickListener(this);

	}

	public void setActionBarName(String navTitle) {
		tvActionTitle.setText(navTitle);
		setFont(tvActionTitle);
	}

	/**
	 * This overload keeps styled text, such as spans, in the title; both overloads apply the same
	 * font.
	 */
	public void setActionBarName(Spanned navTitle) {
		tvActionTitle.setText(navTitle);
		setFont(tvActionTitle);
	}

	@Override
	public void onClick(View sender) {
		switch (sender.getId()) {
		case R.id.ivActionBtnBack:
			onBackPressed();
			break;
		case R.id.ivActionSearch:
			Intent intent = new Intent(this, Search_Activity.class);
			intent.putExtra("search_category", searchCat);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
