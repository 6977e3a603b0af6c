/*
 * Drives the framing path under Robolectric with native graphics and checks pixels. It covers
 * FrameSelector scaling its frame to the screen, PhotoView.scaleImage fitting a photo inside a
 * box, and PhotoScreen's drag, effects and save, with the saved file then listed by
 * GalleryActivity.
 */
package com.km.frames.animal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.km.frames.animal.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreenTest {
	/**
	 * An orange-brown whose three channels differ, so gray, sepia and old each visibly change it.
	 */
	private static final int PHOTO = Color.rgb(200, 100, 50);

	@Test
	public void frameClickScalesThatFrameToTheScreen() {
		StarterScreen.width = 320;
		StarterScreen.height = 470;
		FrameSelector selector = Robolectric.buildActivity(FrameSelector.class).setup().get();
		selector.findViewById(R.id.home_btn203).performClick();
		assertEquals(320, PhotoScreen.frame.getWidth());
		assertEquals(470, PhotoScreen.frame.getHeight());
		// The frame's edge at 5,5 is expected to be gray 90, and its middle transparent, where the
		// photo will show.
		assertEquals(Color.rgb(90, 90, 90), PhotoScreen.frame.getPixel(5, 5));
		assertEquals(Color.TRANSPARENT, PhotoScreen.frame.getPixel(160, 235));
		assertEquals(PhotoScreen.class.getName(), shadowOf(selector).getNextStartedActivity().getComponent().getClassName());

		// Clicking again at another size must leave the new frame usable, not recycled.
		StarterScreen.width = 240;
		StarterScreen.height = 352;
		selector.findViewById(R.id.home_btn203).performClick();
		assertFalse(PhotoScreen.frame.isRecycled());
	}

	@Test
	public void scaleImageKeepsThePhotoInsideItsBorder() {
		Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		Bitmap scaled = PhotoView.scaleImage(photo, 200, 200);
		// A 400x200 photo in a 200x200 box scales by 0.5 to 200x100, keeping its aspect.
		assertEquals(100, scaled.getHeight());
		assertEquals(PHOTO, scaled.getPixel(100, 50));
	}

	@Test
	public void dragMovesThePhotoAndEffectsAndSaveUseWhatIsShown() {
		StarterScreen.bmp = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		StarterScreen.bmp.eraseColor(PHOTO);
		PhotoScreen.frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// Set before launch, so the test proves that onCreate resets it and the photo starts at
		// 10,10.
		PhotoView.totalX = 7;
		PhotoScreen screen = Robolectric.buildActivity(PhotoScreen.class).setup().get();
		assertEquals(PHOTO, shown().getPixel(10, 10));
		ViewGroup buttons = (ViewGroup) ((ViewGroup) PhotoScreen.backView.getParent()).getChildAt(1);

		buttons.getChildAt(2).performClick();
		// A drag 60 right and 30 down is expected to move the 50x50 photo from the origin to cover
		// 60..110 by 30..80. After it, 10,10 turns transparent and 70,40 holds the photo, still
		// gray.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_UP, 160, 130);
		assertEquals(Color.TRANSPARENT, shown().getPixel(10, 10));
		int gray = shown().getPixel(70, 40);
		assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray) && Color.red(gray) > 0);

		buttons.getChildAt(3).performClick();
		int sepia = shown().getPixel(70, 40);
		// Sepia's scale keeps red above green above blue.
		assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
		buttons.getChildAt(1).performClick();
		assertTrue(shown().getPixel(70, 40) != PHOTO);
		buttons.getChildAt(0).performClick();
		// Original must give back the photo color exactly, so the effects cannot have altered the
		// composite.
		assertEquals(PHOTO, shown().getPixel(70, 40));

		buttons.getChildAt(4).performClick();
		File[] saved = new File(Environment.getExternalStorageDirectory(), "AnimalPhotoFrames").listFiles();
		assertEquals(1, saved.length);
		// The name is Animal plus a 14-digit stamp, the naming the gallery parses for its titles.
		assertTrue(saved[0].getName().matches("Animal\\d{14}\\.png"));
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gridView);
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(((ImageItem) grid.getAdapter().getItem(0)).getTitle().matches("\\w{3} \\d\\d \\d\\d:\\d\\d [AP]M"));
	}

	private static Bitmap shown() {
		return ((BitmapDrawable) PhotoScreen.backView.getBackground()).getBitmap();
	}

	private static void touch(int action, float x, float y) {
		PhotoScreen.backView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
