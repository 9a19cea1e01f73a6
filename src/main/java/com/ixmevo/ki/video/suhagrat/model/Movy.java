package com.ixmevo.ki.video.suhagrat.model;

import java.io.Serializable;

/**
 * A sub-category row of the category tab.
 */
public class Movy implements Serializable {
	public String id, name, slug;
}
