package com.ixmevo.ki.video.suhagrat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category as the API lists it; mList collects the sub-categories that the category tab loads.
 */
public class CategoryModel implements Serializable {
	public String id, name, slug, imagePath, parent;
	public List<Movy> mList = new ArrayList<Movy>();
}
