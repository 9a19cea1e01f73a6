/*
 * Shows the subcategories of the category passed in its arguments. onCreateView posts a request
 * with type "cat" and that category's id as parent. onTaskCompleted parses the JSON array into
 * Movy items, appends them to the category's mList and to movies, then sorts movies by name,
 * ignoring case. Tapping a row stores its position. If the app's interstitial ad is loaded, it
 * shows the ad and waits for the App.ONSHOWADBRODCAST2 broadcast before opening
 * CategoryVideoActivity; otherwise it opens that activity at once. The receiver is registered in
 * onResume and released by loadnext or onDestroy, and receiverRegistered tracks which state it is
 * in.
 */
package com.ixmevo.ki.video.suhagrat.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmevo.ki.video.suhagrat.App;
import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.activity.CategoryVideoActivity;
import com.ixmevo.ki.video.suhagrat.adapter.MovieList_Adapter;
import com.ixmevo.ki.video.suhagrat.api.AsyncTaskCompleteListener;
import com.ixmevo.ki.video.suhagrat.api.RequestApiController;
import com.ixmevo.ki.video.suhagrat.model.CategoryModel;
import com.ixmevo.ki.video.suhagrat.model.Movy;
import com.ixmevo.ki.video.suhagrat.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCategory_Fragment extends Base_Fragment implements AdapterView.OnItemClickListener,AsyncTaskCompleteListener{
	private MovieList_Adapter adapter;
	private ListView listView;
	private CategoryModel category;
	/**
	 * The adapter is built on this list, so sorting it in place also reorders the rows shown.
	 */
	private List<Movy> movies = new ArrayList<Movy>();

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The guard skips unregistering a receiver that loadnext already released, which Android
		// would reject with an IllegalArgumentException.
		if (receiverRegistered) {
			getActivity().unregisterReceiver(adReceiver);
			receiverRegistered = false;
		}
	};
	/**
	 * Set while adReceiver is registered, so it is registered once and unregistered only then.
	 */
	boolean receiverRegistered;
	/**
	 * Row last tapped. The receiver reads it because the broadcast carries no position.
	 */
	int position;
	BroadcastReceiver adReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			L.e("App.ONSHOWADBRODCAST1");
			loadnext(position);
		}
	};

	public void loadnext(int position) {
		// Unregistering before leaving stops a later broadcast from opening a second screen.
		// onResume registers again on return.
		if (receiverRegistered) {
			getActivity().unregisterReceiver(adReceiver);
			receiverRegistered = false;
		}
		Intent intent = new Intent(getActivity(), CategoryVideoActivity.class);
		// movies is in sorted order, the same order the adapter shows, so position picks the
		// tapped row.
		intent.putExtra("catid", movies.get(position).id);
		intent.putExtra("name", movies.get(position).name);
		intent.putExtra("app_name", category.name);
		
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		App.screenindex = 2;
		if (!receiverRegistered) {
			getActivity().registerReceiver(adReceiver, new IntentFilter(App.ONSHOWADBRODCAST2));
			receiverRegistered = true;
		}
	};

	public void next(int position) {
		if (App.getInstance().interstitial.isLoaded()) {
			App.getInstance().showAd();
		} else {
			loadnext(position);
			
		}

	}
	/**
	 * The category travels as a Serializable argument, so it is still there when the system
	 * recreates the fragment.
	 */
	public static VideoCategory_Fragment getInstance(CategoryModel category){
		VideoCategory_Fragment instance=new VideoCategory_Fragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("category", category);
		instance.setArguments(bundle);
		return instance;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		category= (CategoryModel) getArguments().getSerializable("category");
		// barActivity is set only when the host is a BaseActionBarTab_Activity, so this fragment
		// needs such a host.
		barActivity.setActionBarName(category.name);
		View view = inflater.inflate(R.layout.fragment_category, container,
				false);

		listView = view.findViewById(R.id.lstVideo);
		listView.setOnItemClickListener(this);

		adapter = new MovieList_Adapter(getActivity(), R.layout.item_list_categ,
				movies);
		listView.setAdapter(adapter);

		Map<String, String> param = new HashMap<String, String>();
		param.put("url", "http://api.example/api.php?");
		param.put("type", "cat");
		param.put("parent", category.id);
		new RequestApiController(getActivity(), param, true, 1, "POST", VideoCategory_Fragment.this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Stored before next because on the ad path loadnext runs later, from the receiver.
		this.position=position;
		next(position);
		
	}

	@Override
	public void onTaskCompleted(String response, boolean showProgress,
			int requestCode) {
		if (requestCode == 1) {
			if (response != null) {
				try {
					JSONArray array = new JSONArray(response);
					movies.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jobj = array.getJSONObject(i);
						Movy movie = new Movy();
						movie.id = jobj.getString("id");
						movie.name = jobj.getString("name");
						movie.slug = jobj.getString("slug");
						// mList is appended to and never cleared here, unlike movies, and it keeps
						// the response order.
						category.mList.add(movie);
						movies.add(movie);
					}
					// Sorting happens after the whole array is read, so on a parse failure the
					// items read so far stay in response order.
					Collections.sort(movies, new Comparator<Movy>() {

						@Override
						public int compare(Movy o1, Movy o2) {
							return o1.name.compareToIgnoreCase(o2.name);
						}
					});
					adapter.notifyDataSetChanged();
				}catch(Exception ex) { adapter.notifyDataSetChanged(); ex.printStackTrace(); }
			}
		} 
	}

	

	@Override
	public void onError(Object error, boolean showProgress, int requestCode) {
		
	}
}
