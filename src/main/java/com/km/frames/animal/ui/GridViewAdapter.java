/*
 * Backs the saved-images grid: each ImageItem is drawn into a row inflated from the given layout,
 * with its bitmap in R.id.image and its title in R.id.text.
 */
package com.km.frames.animal.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.frames.animal.R;

import java.util.ArrayList;

/**
 * Shows each saved image as its thumbnail with its date under it.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {
	private final int layoutResourceId;

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused as it is; only a missing one is inflated, with parent given
		// only for its layout params.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		ImageItem item = getItem(position);
		((ImageView) row.findViewById(R.id.image)).setImageBitmap(item.getImage());
		((TextView) row.findViewById(R.id.text)).setText(item.getTitle());
		return row;
	}
}
