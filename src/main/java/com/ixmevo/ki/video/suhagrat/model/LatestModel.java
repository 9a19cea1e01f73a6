package com.ixmevo.ki.video.suhagrat.model;

/**
 * A video row: KeyCode is the player's video id, the thumbnails are built from it.
 */
public class LatestModel {
	public String id, name, KeyCode, description, smallThumb, bigThumb;
}
