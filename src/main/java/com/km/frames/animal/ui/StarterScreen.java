/*
 * Records the display's width and height into static fields and offers three ways on: the system
 * image picker, the Facebook friends list or the saved-images gallery. A picked photo is decoded,
 * scaled to the screen height and stored in the static bmp before FrameSelector is started.
 */
package com.km.frames.animal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.km.facebookutil.FriendsList;
import com.km.frames.animal.R;

/**
 * The launcher: keeps the screen size, takes a photo from the phone or from Facebook into bmp,
 * or opens the saved creations.
 */
public class StarterScreen extends Activity implements View.OnClickListener {
	private static final String TAG = "KM";
	private static final int PICK_PHOTO = 1;
	public static int width;
	public static int height;
	public static Bitmap bmp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starter);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		findViewById(R.id.imgGallery).setOnClickListener(this);
		findViewById(R.id.imgFace).setOnClickListener(this);
		findViewById(R.id.btnView).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Any view other than the two picture buttons, here btnView, opens the gallery.
		if (v.getId() == R.id.imgGallery) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
		} else if (v.getId() == R.id.imgFace) {
			startActivity(new Intent(this, FriendsList.class));
		} else {
			startActivity(new Intent(this, GalleryActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves bmp as it was and starts nothing.
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK) {
			return;
		}
		try {
			Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			// Scaled to the screen height keeping its aspect, as ImageGrid does with portrait photos.
			int bmpWidth = (int) (photo.getWidth() * 1.0 / photo.getHeight() * height);
			// For a 60x120 photo on a screen 470 high, 60/120*470 = 235, so bmp is 235x470.
			bmp = Bitmap.createScaledBitmap(photo, bmpWidth, height, true);
			startActivity(new Intent(this, FrameSelector.class));
		} catch (Exception e) {
			Log.d(TAG, "unable to open the picked photo", e);
		}
	}
}
