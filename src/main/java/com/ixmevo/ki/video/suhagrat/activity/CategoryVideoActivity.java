/*
 * Lists the videos of one category, fetched from the server by a POST request, and opens a detail
 * screen when one is tapped. onCreate reads the category and app name from the intent, adds the
 * list layout to the base content area and sends the request. onTaskCompleted turns the JSON reply
 * into LatestModel entries in the videos list that the adapter shows. A tap either opens the
 * detail screen at once or, when the app's interstitial is loaded, shows the ad and leaves the
 * opening to showAdReceiver, which reads clickedPosition.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.App;
import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.adapter.LatestVideo_Adapter;
import com.ixmevo.ki.video.suhagrat.api.AsyncTaskCompleteListener;
import com.ixmevo.ki.video.suhagrat.api.RequestApiController;
import com.ixmevo.ki.video.suhagrat.model.LatestModel;
import com.ixmevo.ki.video.suhagrat.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryVideoActivity extends BaseActionBar_Activity implements
        AdapterView.OnItemClickListener, AsyncTaskCompleteListener {

    private ListView videoListView;
    /**
     * The adapter draws from this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<LatestModel> videos = new ArrayList<LatestModel>();
    private LatestVideo_Adapter videoAdapter;
    private String appName, categoryId, categoryName;
    TextView categoryTitleView;
    /**
     * Saved on each tap because the broadcast that ends the ad path carries no position.
     */
    int clickedPosition;
    /**
     * True while showAdReceiver is registered: onResume registers it once, loadnext and onDestroy
     * unregister it only then.
     */
    boolean receiverRegistered;
    /**
     * Opens the detail screen for the last tapped row when the App.ONSHOWADBRODCAST2 broadcast
     * arrives while this receiver is registered.
     */
    BroadcastReceiver showAdReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("App.ONSHOWADBRODCAST2");
            loadnext(clickedPosition);

        }
    };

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
    protected void onDestroy() {
        super.onDestroy();

        if (receiverRegistered) {
            unregisterReceiver(showAdReceiver);
        }
    }

    public void loadnext(int position) {
        // Unregistering here means a second broadcast before the next onResume cannot open the
        // detail screen again.
        if (receiverRegistered) {
            unregisterReceiver(showAdReceiver);
            receiverRegistered = false;
        }
        Intent intent = new Intent(getContext(),
                VideoDescriptiuonActivity.class);
        // Passes the tapped entry's keycode, big thumbnail, name and description plus the app
        // name; position must index the current videos list.
        intent.putExtra("keycode", videos.get(position).KeyCode);
        intent.putExtra("bigThumb", videos.get(position).bigThumb);
        intent.putExtra("name", videos.get(position).name);
        intent.putExtra("description", videos.get(position).description);
        intent.putExtra("app_name", appName);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on resume when loadnext unregistered it, so the receiver is live after
        // returning from the detail screen. It stays registered while the interstitial covers
        // this screen.
        App.screenindex = 2;
        if (!receiverRegistered) {
            registerReceiver(showAdReceiver, new IntentFilter(
                    App.ONSHOWADBRODCAST2));
            receiverRegistered = true;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categoryId = getIntent().getStringExtra("catid");
        categoryName = getIntent().getStringExtra("name");
        appName = getIntent().getStringExtra("app_name");
        // Shows again the search button that the base action bar hides.
        ivActionBtnSearch.setVisibility(View.VISIBLE);
        View v = inflater.inflate(R.layout.fragment_latest, null, false);
        relativelayout.addView(v);

        categoryTitleView = v.findViewById(R.id.cat_title);

        videoListView = v.findViewById(R.id.lstVideo);
        videoListView.setOnItemClickListener(this);
        videoAdapter = new LatestVideo_Adapter(getContext(),
                R.layout.video_list_item, videos);

        videoListView.setAdapter(videoAdapter);
        categoryTitleView.setText(categoryName);
        setFont(categoryTitleView);

        // Request parameters are the endpoint under url and the category id under cat; request
        // code 1 is the only one onTaskCompleted handles.
        Map<String, String> map = new HashMap<String, String>();
        map.put("url",
                "http://videos.example/api.php?");
        map.put("cat", categoryId);
        new RequestApiController(getContext(), map, true, 1, "POST",
                CategoryVideoActivity.this);
        // The action bar shows the app name, while the category name goes to the list heading set
        // above.
        setActionBarName(appName);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position,
                            long id) {
        clickedPosition = position;
        next(position);

    }

    public void next(int position) {
        // When the interstitial is ready, the detail screen is not opened here; the receiver opens
        // it later for clickedPosition.
        if (App.getInstance().interstitial.isLoaded()) {
            App.getInstance().showAd();

        } else {
            loadnext(position);

        }
    }

    @Override
    public void onTaskCompleted(String response,
                                boolean showProgress, int requestCode) {
        if (requestCode == 1) {
            // A null reply, or any request code other than 1, leaves the list unchanged.
            if (response != null) {
                JSONArray array;
                try {
                    // A reply that is not a JSON array throws here, before the clear, so the
                    // previous entries stay on screen.
                    array = new JSONArray(response);
                    // Cleared so that a repeated reply replaces the entries instead of appending
                    // to them.
                    videos.clear();
                    for (int i = 0; i < array.length(); i++) {
                        LatestModel video = new LatestModel();
                        JSONObject jobj = array.getJSONObject(i);
                        video.id = jobj.getString("id");
                        video.name = jobj.getString("name");
                        video.KeyCode = jobj.getString("keycode");
                        video.description = jobj.getString("description");

                        // Thumbnails are derived from the keycode: for keycode abc the small one
                        // ends in /abc/default.jpg and the big one, sent to the detail screen,
                        // ends in /abc/0.jpg.
                        video.smallThumb = "http://img.youtube.com/vi/"
                                + video.KeyCode + "/" + "default.jpg";
                        video.bigThumb = "http://img.youtube.com/vi/"
                                + video.KeyCode + "/" + "0.jpg";
                        videos.add(video);
                    }
                    videoAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // An entry missing a field ends the loop; the list shows the entries read so far.
                    videoAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Request failures leave the list as it was, which is empty on the first load.
     */
    @Override
    public void onError(Object errorObject,
                        boolean showProgress, int requestCode) {

    }

}
