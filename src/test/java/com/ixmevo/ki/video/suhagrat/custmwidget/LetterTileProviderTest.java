package com.ixmevo.ki.video.suhagrat.custmwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixmevo.ki.video.suhagrat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LetterTileProviderTest {

	private static int whitePixels(Bitmap tile) {
		int count = 0;
		for (int x = 0; x < tile.getWidth(); x++) {
			for (int y = 0; y < tile.getHeight(); y++) {
				count += tile.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void drawsUpperCaseFirstLetterOrDigitOnACircleElseTheDefaultIcon() {
		LetterTileProvider provider = new LetterTileProvider(RuntimeEnvironment.getApplication());
		Bitmap anna = provider.getLetterTile("anna", "key", 100, 80);
		assertEquals(100, anna.getWidth());
		assertEquals(80, anna.getHeight());
		int tileColor = RuntimeEnvironment.getApplication().getResources().getColor(R.color.primary_tab);
		assertEquals(tileColor, anna.getPixel(50, 2));
		assertEquals(Color.TRANSPARENT, anna.getPixel(2, 2));
		assertTrue(whitePixels(anna) > 0);

		assertTrue(anna.sameAs(provider.getLetterTile("Apple", "key", 100, 80)));
		assertFalse(anna.sameAs(provider.getLetterTile("bob", "key", 100, 80)));
		assertTrue(whitePixels(provider.getLetterTile("7 days", "key", 100, 80)) > 0);

		// The default icon is drawn over the circle's top left.
		Bitmap other = provider.getLetterTile("#tag", "key", 100, 80);
		assertNotEquals(tileColor, other.getPixel(24, 24));
		assertEquals(tileColor, other.getPixel(50, 78));
		assertTrue(other.sameAs(provider.getLetterTile("@home", "key", 100, 80)));
		assertFalse(other.sameAs(provider.getLetterTile("hash", "key", 100, 80)));
	}
}
