/*
 * Builds the framing screen in code: PhotoView on top takes all spare height, with a row of five
 * equal buttons under it. On start it draws the static photo StarterScreen.bmp under the static
 * frame into display and shows that as PhotoView's background. Each effect redraws display through
 * a color matrix into a new bitmap, so effects replace one another instead of stacking. Save
 * writes whichever bitmap is the background at that moment. frame must be set before this activity
 * starts, since overlay reads its size.
 */
package com.km.frames.animal.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.km.frames.animal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The photo in its frame: PhotoView moves the photo, the buttons pick an effect or save what is
 * shown as a PNG where GalleryActivity finds it.
 */
public class PhotoScreen extends Activity implements View.OnClickListener {
	private static final String[] BUTTONS = { "Original", "Old", "Gray", "Sepia", "Save" };
	public static Bitmap frame;
	public static Bitmap display;
	public static Bitmap bmpChanged;
	public static View backView;
	/** 0 none, 1 old, 2 gray, 3 sepia */
	public static int typeEffect;
	private LinearLayout buttons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		backView = new PhotoView(this);
		screen.addView(backView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		buttons = new LinearLayout(this);
		for (String text : BUTTONS) {
			Button button = new Button(this);
			button.setText(text);
			button.setOnClickListener(this);
			buttons.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		screen.addView(buttons);
		setContentView(screen);

		// Resets PhotoView's stored offsets and any effect left from an earlier visit.
		PhotoView.totalX = 0;
		PhotoView.totalY = 0;
		typeEffect = 0;
		display = overlay(StarterScreen.bmp, frame, 0, 0);
		show(display);
	}

	public void onClick(View v) {
		// The child index follows BUTTONS: 0 Original, 1 Old, 2 Gray, 3 Sepia, and 4, Save, falls
		// to default.
		switch (buttons.indexOfChild(v)) {
		case 0:
			typeEffect = 0;
			show(display);
			break;
		case 1:
			onOld();
			break;
		case 2:
			onGray();
			break;
		case 3:
			onSepia();
			break;
		default:
			save();
		}
	}

	/** A new bitmap of the frame's size: the photo drawn at x,y and the frame over it. */
	public static Bitmap overlay(Bitmap photo, Bitmap frame, int x, int y) {
		// Any part of the photo beyond the frame's size is cut off, and the frame's transparent
		// pixels let the photo show through.
		Bitmap composite = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(composite);
		canvas.drawBitmap(photo, x, y, null);
		canvas.drawBitmap(frame, 0, 0, null);
		return composite;
	}

	public void onOld() {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0.3f);
		// After desaturating, each channel is scaled and offset: a gray pixel of 100 becomes
		// 0.9*100+40=130 red, 0.8*100+30=110 green and 0.6*100+10=70 blue, a warm faded tone.
		matrix.postConcat(new ColorMatrix(new float[] { 0.9f, 0, 0, 0, 40, 0, 0.8f, 0, 0, 30, 0, 0, 0.6f, 0, 10, 0, 0, 0, 1, 0 }));
		showEffect(1, matrix);
	}

	public void onGray() {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		showEffect(2, matrix);
	}

	public void onSepia() {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		ColorMatrix tint = new ColorMatrix();
		// On the gray result this keeps red above green above blue: gray 100 becomes 100, 89 and
		// 71.
		tint.setScale(1f, 0.89f, 0.71f, 1f);
		matrix.postConcat(tint);
		showEffect(3, matrix);
	}

	private void showEffect(int type, ColorMatrix matrix) {
		typeEffect = type;
		// Always drawn from display, never from the bitmap being shown, which is why Original can
		// restore the picture exactly.
		Bitmap effect = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(effect).drawBitmap(display, 0, 0, paint);
		show(effect);
	}

	private void show(Bitmap bitmap) {
		backView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		backView.invalidate();
	}

	/** Saves what is shown as image_path, a yyyyMMddHHmmss stamp and .png under external storage. */
	private void save() {
		// The stamp has one-second resolution, so two saves in the same second write to the same
		// name.
		String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		File file = new File(Environment.getExternalStorageDirectory() + getString(R.string.image_path) + stamp + ".png");
		// The folder may not exist yet, and without it the stream cannot be opened.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			((BitmapDrawable) backView.getBackground()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Toast.makeText(this, "Saved to " + file, Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, "Unable to save " + file, Toast.LENGTH_LONG).show();
		}
	}
}
