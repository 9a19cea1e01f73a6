/*
 * Binds each LatestModel to a recycled list row, showing its HTML-decoded name in a custom font
 * and its small thumbnail loaded through Picasso, then replaying a 3D rotation on the thumbnail.
 * getView inflates the layout given to the constructor only when no convertView is offered, and
 * caches the two child views in a ViewHolder tag so reused rows skip the lookups.
 */
package com.ixmevo.ki.video.suhagrat.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.model.LatestModel;
import com.ixmevo.ki.video.suhagrat.utils.Rotate3dAnimation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LatestVideo_Adapter extends ArrayAdapter<LatestModel> {
	/**
	 * Same list handed to ArrayAdapter, so getView reads exactly the rows the adapter reports.
	 */
	private Context context;
	private List<LatestModel> items;
	private LayoutInflater inflater;
	private int resource;

	public LatestVideo_Adapter(Context context, int textViewResourceId,
			List<LatestModel> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.items = objects;
		this.resource = textViewResourceId;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (null == convertView) {
			view = inflater.inflate(resource, null);

			holder = new ViewHolder();
			holder.title = view.findViewById(R.id.videoName);
			holder.thumbnail = view.findViewById(R.id.thumbnail);
			view.setTag(holder);
		} else {
			view = convertView;
			// Reused rows always carry a ViewHolder, because every view this adapter inflates gets
			// one before it is returned.
			holder = (ViewHolder) view.getTag();
		}
		LatestModel movie = items.get(position);

		holder.title.setText(Html.fromHtml(movie.name));
		setFont(holder.title);

		// TextUtils.isEmpty covers both null and "", so a missing URL shows the bundled
		// no_thumbnail image with no request; otherwise that image stands as placeholder until the
		// download finishes.
		if (TextUtils.isEmpty(movie.smallThumb)) {
			Picasso.with(context).load(R.drawable.no_thumbnail)
					.into(holder.thumbnail);
		} else {
			Picasso.with(context).load(movie.smallThumb)
					.placeholder(R.drawable.no_thumbnail).into(holder.thumbnail);
		}

		// Runs on every bind, so scrolling a row back into view replays the 1000 ms animation.
		Animation anim = new Rotate3dAnimation(90, 0, 100, false,
				holder.thumbnail);
		anim.setDuration(1000);
		holder.thumbnail.startAnimation(anim);

		return view;
	}

	static class ViewHolder {
		TextView title;
		ImageView thumbnail;
	}

	/**
	 * Creates the Typeface from the asset on each call, which happens once per bound row.
	 */
	public void setFont(TextView tv) {
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"font/Sansation-Regular.ttf");
		tv.setTypeface(tf);
	}
}
