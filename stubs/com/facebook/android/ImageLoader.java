/*
 * Stand-in for the image loader that came beside the Facebook SDK (outside code that can't be
 * had): hands each load on to Picasso, which fetches off the UI thread and leaves the view as it
 * was when a load fails. Graph pictures follow the facebook.graph setting, as Facebook's requests do.
 */
package com.facebook.android;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		Picasso.with(context).load(url.replace(Facebook.GRAPH_ADDRESS, Facebook.graphAddress())).into(imageView);
	}
}
