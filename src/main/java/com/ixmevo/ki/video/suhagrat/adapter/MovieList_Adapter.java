/*
 * Binds each Movy to a recycled list row, showing its HTML-decoded name in a custom font beside
 * one of seventeen bundled thumbnail drawables picked at random, then replaying a 3D rotation on
 * the image. Row views and their ViewHolder are created only when no convertView is offered;
 * otherwise the cached children are taken from the view's tag.
 */
package com.ixmevo.ki.video.suhagrat.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.model.Movy;
import com.ixmevo.ki.video.suhagrat.utils.ColorGenerator;
import com.ixmevo.ki.video.suhagrat.utils.Rotate3dAnimation;
import com.ixmevo.ki.video.suhagrat.utils.TextDrawable;

import java.util.List;
import java.util.Random;

public class MovieList_Adapter extends ArrayAdapter<Movy> {
	private Context context;
	private List<Movy> items;
	private LayoutInflater inflater;
	private int resource;

	TextDrawable.IBuilder drawableBuilder = TextDrawable.builder()
			.beginConfig().withBorder(4).endConfig().roundRect(15);
	ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

	public MovieList_Adapter(Context context, int textViewResourceId,
			List<Movy> objects) {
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
			holder = (ViewHolder) view.getTag();
		}
		Movy movie = items.get(position);
		holder.title.setText(Html.fromHtml(movie.name));
		setFont(holder.title);

		int tileSize = context.getResources().getDimensionPixelSize(
				R.dimen.letter_tile_size);

		// charAt(0) requires a non-empty name; an empty name throws
		// StringIndexOutOfBoundsException here before the row is finished.
		String first = movie.name.charAt(0) + "";

		int[] thumbs = { R.drawable.thumbl1, R.drawable.thumbl2,
				R.drawable.thumbl3, R.drawable.thumbl4, R.drawable.thumbl5,
				R.drawable.thumbl6, R.drawable.thumbl7, R.drawable.thumbl8,
				R.drawable.thumbl9, R.drawable.thumbl10, R.drawable.thumbl11,
				R.drawable.thumbl12, R.drawable.thumbl13, R.drawable.thumbl14,
				R.drawable.thumbl15, R.drawable.thumbl16, R.drawable.thumbl17, };
		// A fresh random pick on every bind means the same row can show a different thumbnail
		// after scrolling; nextInt(17) returns 0 to 16, so for example 4 selects thumbl5.
		Random rand = new Random();
		int thumbIndex = rand.nextInt(thumbs.length);

		holder.thumbnail.setImageResource(thumbs[thumbIndex]);

		// Restarted on each bind, so the 1000 ms rotation replays whenever a row is rebound.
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
	 * Builds a new Typeface from the asset on every call.
	 */
	public void setFont(TextView tv) {
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"font/Sansation-Regular.ttf");
		tv.setTypeface(tf);
	}
}
