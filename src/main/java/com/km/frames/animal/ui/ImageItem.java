package com.km.frames.animal.ui;

import android.graphics.Bitmap;

/**
 * One saved image in the gallery grid: its thumbnail, the date shown under it and its file.
 */
public class ImageItem {
	/**
	 * Each item keeps its thumbnail decoded in memory.
	 */
	private Bitmap image;
	private String title;
	/**
	 * Passed on as the extra imgPath when the item is opened.
	 */
	private String imagePath;

	public ImageItem(Bitmap image, String title, String imagePath) {
		this.image = image;
		this.title = title;
		this.imagePath = imagePath;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getImagePath() {
		return imagePath;
	}
}
