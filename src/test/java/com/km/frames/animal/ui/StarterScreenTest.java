/*
 * Launches the app through the launcher intent its manifest declares. It checks that the starting
 * screen records the display size, ignores a cancelled pick, and turns a picked 60x120 PNG into a
 * bitmap of screen height before starting FrameSelector.
 */
package com.km.frames.animal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.km.frames.animal.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Starts the app from its manifest's launcher entry, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarterScreenTest {

	@Test
	public void launcherPicksAPhotoIntoFrameSelector() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity class is taken from the intent rather than named, so the manifest's
		// launcher entry itself is tested.
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, StarterScreen.width);
		assertEquals(app.getResources().getDisplayMetrics().heightPixels, StarterScreen.height);

		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ShadowActivity shadow = shadowOf(screen);
		// Cleared so that a bmp left over from another test cannot pass the cancel check.
		StarterScreen.bmp = null;
		screen.findViewById(R.id.imgGallery).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// RESULT_CANCELED with no data returns before data is ever read.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(StarterScreen.bmp);
		assertNull(shadow.getNextStartedActivity());

		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The width is 60/120 of the screen height: a 60x120 photo keeps its 1:2 aspect, so its
		// width is half the height.
		assertEquals(StarterScreen.height / 2, StarterScreen.bmp.getWidth());
		assertEquals(StarterScreen.height, StarterScreen.bmp.getHeight());
		assertSame(FrameSelector.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
