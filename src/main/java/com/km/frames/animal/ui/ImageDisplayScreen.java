package com.km.frames.animal.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.km.frames.animal.R;

/**
 * Shows one saved image, whose file is given in the extra imgPath, full size.
 */
public class ImageDisplayScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_display_screen);
		ImageView image = (ImageView) findViewById(R.id.imageview_showimage);
		// Decoded at full size, unscaled. decodeFile gives null for a missing or unreadable file,
		// which leaves the view empty.
		image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath")));
	}
}
