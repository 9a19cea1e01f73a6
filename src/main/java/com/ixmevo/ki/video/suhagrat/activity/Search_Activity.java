/*
 * Shows the search screen: after the base activity is set up, it titles the action bar, adds the
 * search layout to the inherited relativelayout and, on first creation only, places a
 * SearchVideo_Fragment in R.id.container. The two onCreateView overrides only pass through to the
 * superclass.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.fragments.SearchVideo_Fragment;

public class Search_Activity extends BaseActionBar_Activity{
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvActionTitle.setText(R.string.search);
		// Inflated with no parent and added by hand, so relativelayout does not supply the root's
		// layout params at inflate time.
		View view = LayoutInflater.from(this).inflate(R.layout.activit_search, null);
		this.relativelayout.addView(view);
		// A recreated activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			SearchVideo_Fragment fragment = new SearchVideo_Fragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.container, fragment);
			transaction.commit();
		}
		
	}

}
