package com.km.facebookutil;

/**
 * One photo of a friend's albums: its id, the thumbnail URL for the grid and the full image URL.
 */
public class Photo {
	public String id;
	public String thumbnail;
	/**
	 * Fetched in full only when its thumbnail is tapped.
	 */
	public String source;
}
