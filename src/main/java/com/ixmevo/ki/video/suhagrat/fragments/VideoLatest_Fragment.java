/*
 * Lists the videos of the category given in its arguments. onCreateView posts a request with that
 * category's id as "cat". onTaskCompleted turns the JSON array into LatestModel items, building
 * their thumbnail URLs from each keycode. Tapping a row stores its position, then either shows the
 * app's loaded interstitial ad and waits for the App.ONSHOWADBRODCAST2 broadcast, or goes straight
 * on. loadnext then releases the receiver and opens VideoDescriptiuonActivity with the video's
 * details and the category name. The receiver is registered in onResume and released by loadnext
 * or onDestroy, with receiverRegistered keeping those calls in step.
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
import com.ixmevo.ki.video.suhagrat.activity.VideoDescriptiuonActivity;
import com.ixmevo.ki.video.suhagrat.adapter.LatestVideo_Adapter;
import com.ixmevo.ki.video.suhagrat.api.AsyncTaskCompleteListener;
import com.ixmevo.ki.video.suhagrat.api.RequestApiController;
import com.ixmevo.ki.video.suhagrat.model.CategoryModel;
import com.ixmevo.ki.video.suhagrat.model.LatestModel;
import com.ixmevo.ki.video.suhagrat.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoLatest_Fragment extends Base_Fragment implements AdapterView.OnItemClickListener,AsyncTaskCompleteListener{
	/**
	 * The adapter is built on this same list, which is cleared and refilled in place.
	 */
	private List<LatestModel> videos = new ArrayList<LatestModel>();
	private ListView listView;
	private LatestVideo_Adapter adapter;
	/**
	 * Row last tapped, kept so the receiver can open it after the ad broadcast.
	 */
	int position;
	BroadcastReceiver adReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
				L.e("App.ONSHOWADBRODCAST1");
				loadnext(position);
		
		}
	};

	/**
	 * Null until onCreateView reads the arguments, and loadnext reads category.name, so a tap only
	 * works after the view is created.
	 */
	CategoryModel category=null;
	/**
	 * Set while adReceiver is registered, so it is registered once and unregistered only then.
	 */
	boolean receiverRegistered;
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The guard skips unregistering when loadnext has already released the receiver; Android
		// would throw IllegalArgumentException for that.
		if (receiverRegistered) {
			getActivity().unregisterReceiver(adReceiver);
			receiverRegistered = false;
		}
	}
	public void loadnext(int position){	
		// Released before opening the next screen so a later broadcast cannot open it twice.
		// onResume registers it again on return.
		if (receiverRegistered) {
			getActivity().unregisterReceiver(adReceiver);
			receiverRegistered = false;
		}
		Intent intent = new Intent(getContext(), VideoDescriptiuonActivity.class);
		intent.putExtra("keycode", videos.get(position).KeyCode);
		intent.putExtra("bigThumb", videos.get(position).bigThumb);
		intent.putExtra("name",videos.get(position).name);
		intent.putExtra("description", videos.get(position).description);
		// app_name carries the category name to the description screen.
		intent.putExtra("app_name", category.name);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		App.screenindex=2;
		if (!receiverRegistered) {
			getActivity().registerReceiver(adReceiver, new IntentFilter(App.ONSHOWADBRODCAST2));
			receiverRegistered = true;
		}
	};
	
	public void next(int position){
		// With an ad loaded, the screen opens only after the broadcast reaches adReceiver; without
		// one, it opens at once.
		if (App.getInstance().interstitial.isLoaded()) {
			App.getInstance().showAd();
		} else {
			loadnext(position);
			
		}
		
	}
	
	
	/**
	 * The category travels as a Serializable argument, so it survives the system recreating the
	 * fragment.
	 */
	public static VideoLatest_Fragment getInstance(CategoryModel category){
		VideoLatest_Fragment instance=new VideoLatest_Fragment();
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
		category=(CategoryModel) getArguments().getSerializable("category");
		// Needs a BaseActionBarTab_Activity host, since Base_Fragment sets barActivity only for
		// that type.
		barActivity.setActionBarName(category.name);
		View view = inflater.inflate(R.layout.activit_videolist, container, false);
		
		listView = view.findViewById(R.id.lstVideo);
		listView.setOnItemClickListener(this);
		
		adapter = new LatestVideo_Adapter(getContext(), R.layout.video_list_item, videos);
		listView.setAdapter(adapter);
		
		Map<String, String> param = new HashMap<String, String>();
		param.put("url", "http://api.example/api.php?");
		// The category id goes as "cat" here. The subcategory list instead sends type "cat" with
		// the id as parent.
		param.put("cat", category.id);
		// Request code 1 matches the only code onTaskCompleted handles.
		new RequestApiController(getActivity(), param, true, 1, "POST", VideoLatest_Fragment.this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view,
			int position, long id) {
		// Stored before next because the ad path calls loadnext later, from the receiver.
		this.position=position;
		next(position);
		
	}

	@Override
	public void onTaskCompleted(String response, boolean showProgress,
			int requestCode) {
		if (requestCode == 1) {
			if (response != null) {
				try {
					// The response must be a JSON array of objects with "id", "name", "keycode"
					// and "description"; a parse error is caught below, and the list shows what was read.
					JSONArray array = new JSONArray(response);
					// Cleared first so a repeated response replaces the rows rather than adding to
					// them.
					videos.clear();
					for (int i = 0; i < array.length(); i++) {
						LatestModel movie = new LatestModel();
						JSONObject jobj = array.getJSONObject(i);
						movie.id = jobj.getString("id");
						movie.name = jobj.getString("name");
						movie.KeyCode = jobj.getString("keycode");
						movie.description = jobj.getString("description");
						movie.smallThumb = "http://img.youtube.com/vi/"+movie.KeyCode+"/default.jpg";
						movie.bigThumb = "http://img.youtube.com/vi/"+movie.KeyCode+"/0.jpg";
						videos.add(movie);
					}
					adapter.notifyDataSetChanged();
				}catch(Exception ex) { adapter.notifyDataSetChanged(); ex.printStackTrace(); }
			}
		} 
	}

	

	@Override
	public void onError(Object error, boolean showProgress, int requestCode) {
		
	}
}
