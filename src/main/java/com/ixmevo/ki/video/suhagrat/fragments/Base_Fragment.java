/*
 * Keeps the host activity in barActivity when the fragment is created, but only if the host is a
 * BaseActionBarTab_Activity; otherwise barActivity stays null.
 */
package com.ixmevo.ki.video.suhagrat.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixmevo.ki.video.suhagrat.activity.BaseActionBarTab_Activity;

public class Base_Fragment extends Fragment {
	BaseActionBarTab_Activity barActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() instanceof BaseActionBarTab_Activity) {
			barActivity = ((BaseActionBarTab_Activity) getActivity());
		}

	}
}
