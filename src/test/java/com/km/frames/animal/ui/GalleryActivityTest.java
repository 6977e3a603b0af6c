/*
 * Checks the saved-images gallery with real PNG files in external storage. Two saved images must
 * show in the grid, with dates read from their names, and must open full size in
 * ImageDisplayScreen. An empty folder must show the warning instead of the grid.
 */
package com.km.frames.animal.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.km.frames.animal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

	@Test
	public void savedImagesAreListedWithTheirDatesAndOpenFullSize() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "AnimalPhotoFrames");
		folder.mkdirs();
		// The 14 digits are yyyyMMddHHmmss stamps like the ones PhotoScreen's save writes.
		for (String name : new String[] { "Animal20261212101500.png", "Animal20250102150405.png" }) {
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gridView);
		assertEquals(View.GONE, gallery.findViewById(R.id.textWarn).getVisibility());
		assertEquals(2, grid.getAdapter().getCount());
		ImageItem first = (ImageItem) grid.getAdapter().getItem(0);
		ImageItem second = (ImageItem) grid.getAdapter().getItem(1);
		// 20261212101500 reads as Dec 12 10:15 AM and 20250102150405 as Jan 02 03:04 PM, since
		// 15:04 on a 12-hour clock is 03:04 PM. A set is compared because the listing order is not
		// pinned down.
		assertEquals(new HashSet<String>(Arrays.asList("Dec 12 10:15 AM", "Jan 02 03:04 PM")), new HashSet<String>(Arrays.asList(first.getTitle(), second.getTitle())));

		// The click must send the clicked item's path as the imgPath extra.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(second.getImagePath(), open.getStringExtra("imgPath"));
		ImageDisplayScreen display = Robolectric.buildActivity(ImageDisplayScreen.class, open).setup().get();
		Bitmap image = ((BitmapDrawable) ((ImageView) display.findViewById(R.id.imageview_showimage)).getDrawable()).getBitmap();
		// 80x120 shows that the whole file is decoded at its saved size.
		assertEquals(80, image.getWidth());
		assertEquals(120, image.getHeight());
	}

	@Test
	public void noSavedImagesShowsTheWarning() {
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.textWarn).getVisibility());
		assertEquals(View.GONE, gallery.findViewById(R.id.gridView).getVisibility());
	}
}
