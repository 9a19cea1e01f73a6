/*
 * Renders a circular avatar bitmap for a name: a filled circle in the primary_tab color with the
 * name's first character, upper-cased, centered on it, or the platform's default app icon when
 * that character is not an ASCII letter or digit. The Canvas, TextPaint, bounds Rect and one-char
 * buffer are fields reused by every getLetterTile call, so calls must not overlap.
 */
package com.ixmevo.ki.video.suhagrat.custmwidget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.ixmevo.ki.video.suhagrat.R;

public class LetterTileProvider {

	private Context context;
	private final Rect textBounds = new Rect();
	private final Canvas canvas = new Canvas();
	private final TextPaint textPaint = new TextPaint();
	private final Bitmap defaultIcon;
	private final char[] letter = new char[1];
	private final TypedArray colors;
	private final int fontSize;

	public LetterTileProvider(Context context) {
		Resources res = context.getResources();
		this.context = context;
		textPaint.setTypeface(Typeface.create("sans-serif-light",
				Typeface.BOLD));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// This size is overwritten with fontSize before each letter is drawn.
		textPaint.setTextSize(24);
		textPaint.setAntiAlias(true);
		colors = res.obtainTypedArray(R.array.letter_tile_colors);
		fontSize = res.getDimensionPixelSize(R.dimen.tile_letter_font_size);
		defaultIcon = BitmapFactory.decodeResource(res,
				android.R.mipmap.sym_def_app_icon);
	}

	public Bitmap getLetterTile(String displayName, String key, int width,
			int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// displayName must be non-empty, otherwise charAt(0) throws.
		final char firstChar = displayName.charAt(0);
		Canvas c = canvas;
		c.setBitmap(bitmap);
		Paint pt = new Paint();

		pt.setColor(context.getResources().getColor(R.color.primary_tab));
		pt.setAntiAlias(true);
		pt.setStrokeCap(Paint.Cap.SQUARE);
		// The radius is height/2, so the circle fills a square tile; a wider tile leaves side
		// margins, e.g. 120x100 gives a 50 px radius centered at (60,50).
		c.drawCircle(width / 2, height / 2, height / 2, pt);

		// Draw letter or digit.
		if (isAlphanumeric(firstChar)) {
			this.letter[0] = Character.toUpperCase(firstChar);
			textPaint.setTextSize(fontSize);
			textPaint.getTextBounds(letter, 0, 1, textBounds);
			// Text is center-aligned horizontally; the baseline sits half the glyph height below
			// center, so a 40 px tall glyph on a 100 px tile gets baseline 70 and appears
			// vertically centered.
			c.drawText(
					letter,
					0,
					1,
					width / 2 + 0,
					height / 2 + 0 + (textBounds.bottom - textBounds.top)
							/ 2, textPaint);
		} else {
			// Draw the default image instead.
			c.drawBitmap(defaultIcon, 0, 0, null);
		}
		return bitmap;
	}

	private static boolean isAlphanumeric(char c) {
		return ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z')
				|| ('0' <= c && c <= '9');
	}

}
