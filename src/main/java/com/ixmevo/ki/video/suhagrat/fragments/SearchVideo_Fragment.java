/*
 * Lets the user search videos. When the keyboard's search action fires, it clears the current
 * results and posts the query, plus the category if one is set, to the API with request code 1.
 * onTaskCompleted then refills the shared videos list from the JSON array it gets back. The list
 * view stays hidden until a search returns at least one item. An empty result shows a message
 * naming the query instead. Tapping a row opens VideoDescriptiuonActivity with that video's
 * keycode, big thumbnail, name and description.
 */
package com.ixmevo.ki.video.suhagrat.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.activity.VideoDescriptiuonActivity;
import com.ixmevo.ki.video.suhagrat.adapter.LatestVideo_Adapter;
import com.ixmevo.ki.video.suhagrat.api.AsyncTaskCompleteListener;
import com.ixmevo.ki.video.suhagrat.api.RequestApiController;
import com.ixmevo.ki.video.suhagrat.model.LatestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchVideo_Fragment extends
		Base_Fragment implements AdapterView.OnItemClickListener, AsyncTaskCompleteListener {
	/**
	 * The adapter is built on this same list. It is cleared and refilled in place, never replaced,
	 * so each change only needs notifyDataSetChanged.
	 */
	private List<LatestModel> videos = new ArrayList<LatestModel>();
	private ListView listView;
	private LatestVideo_Adapter adapter;
	private EditText searchEdit;
	private TextView emptyView;
	private String category = "";
	/**
	 * Last submitted query, trimmed, which the no-results message reuses.
	 */
	private String query = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host's intent must carry "search_category" (Search_Activity's does); an empty
		// value sends no "cat" parameter.
		category = getActivity().getIntent().getStringExtra("search_category");
		View view = inflater.inflate(R.layout.fragment_searchs, container, false);
		searchEdit = view.findViewById(R.id.edtSearch);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed. Other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	query = v.getText().toString().trim();
                    // A blank or all-space entry gets an inline error, and no request is sent.
                    if(query.isEmpty()){
                    	searchEdit.requestFocus();
                    	searchEdit.setError(getString(R.string.please_enter_search_value));
                    } else {
                   	 InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                		      Context.INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                       
                       // Old results and any earlier no-results message are cleared before the
                       // request, so they are not shown while it runs.
                       videos.clear();
               		   adapter.notifyDataSetChanged();
               		   emptyView.setVisibility(View.GONE);
               		   
               		   Map<String, String> param = new HashMap<String, String>();
               	        param.put("url", "http://api.example/api.php?");
               	        if(!category.isEmpty()) {
               	        	param.put("cat", category);
               	        }
               	        param.put("s", query);
               	        // Request code 1 is the only code onTaskCompleted acts on.
               	        new RequestApiController(getActivity(), param, true, 1, "POST", SearchVideo_Fragment.this);
                    }
                   	
                    
                    // This is true even for a rejected blank query, so the search action is
                    // consumed either way.
                    handled = true;
                }
                return handled;
            }
        });
		emptyView= view.findViewById(R.id.txtEmptyView);
		listView=view.findViewById(R.id.lstVideo);
		listView.setOnItemClickListener(this);
		adapter = new LatestVideo_Adapter(getActivity(),
				R.layout.video_list_item, videos);
		listView.setAdapter(adapter);
		// Hidden until the first search that returns results.
		listView.setVisibility(View.GONE);
		return view;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view,
			int position, long id) {
		// The position indexes videos directly, since the adapter shows that list in the same
		// order.
		Intent intent = new Intent(getActivity(), VideoDescriptiuonActivity.class);
		intent.putExtra("keycode",
				videos.get(position).KeyCode);
		intent.putExtra("bigThumb",
				videos.get(position).bigThumb);
		intent.putExtra("name", videos.get(position).name);
		intent.putExtra("description",
				videos.get(position).description);
		startActivity(intent);
		
	}

	@Override
	public void onTaskCompleted(String response, boolean showProgress,
			int requestCode) {
		try {

			if (requestCode == 1) {
				// A null response leaves the current list and views unchanged.
				if (response != null) {
					// The response must be a JSON array of objects with "id", "name", "keycode"
					// and "description"; a parse error is caught below, and the list shows what was read.
					JSONArray array = new JSONArray(response);
					videos.clear();
					for (int i = 0; i < array.length(); i++) {
						LatestModel movie = new LatestModel();
						JSONObject jobj = array.getJSONObject(i);
						movie.id = jobj.getString("id");
						movie.name = jobj.getString("name");
						movie.KeyCode = jobj.getString("keycode");
						movie.description = jobj.getString("description");
						movie.smallThumb = "http://img.youtube.com/vi/"
								+ movie.KeyCode + "/default.jpg";
						movie.bigThumb = "http://img.youtube.com/vi/"
								+ movie.KeyCode + "/0.jpg";
						videos.add(movie);
					}
					// An empty array shows the no_search_result string, formatted with the query
					// as its argument, in place of the list.
					if(videos.size() == 0) {
						emptyView.setText(String.format(getString(R.string.no_search_result), query));
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						// emptyView was already hidden when the request was sent, so only the list
						// needs showing here.
						listView.setVisibility(View.VISIBLE);
					}										
					adapter.notifyDataSetChanged();
				}

			} 
		} catch (Exception ex) {
			// On this path the visibility and no-results steps are skipped.
			adapter.notifyDataSetChanged();
			ex.printStackTrace();
		}

	}


	@Override
	public void onError(Object error, boolean showProgress, int requestCode) {
		
	}

}
