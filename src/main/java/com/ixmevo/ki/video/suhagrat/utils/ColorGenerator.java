package com.ixmevo.ki.video.suhagrat.utils;

/**
 * Picks tile colours; MATERIAL is the palette the category list is set up with.
 */
public class ColorGenerator {
	public static ColorGenerator MATERIAL = new ColorGenerator();
}
