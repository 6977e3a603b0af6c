package com.km.facebookutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.km.frames.animal.R;
import com.km.frames.animal.ui.FrameSelector;
import com.km.frames.animal.ui.StarterScreen;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The Facebook path against a Graph and REST server of the test's own on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookPathTest {
	private HttpServer server;
	private String base;
	/**
	 * Volatile because the server thread reads photosAnswer and writes fqlQuery, while the test
	 * thread does the opposite.
	 */
	private volatile String photosAnswer;
	private volatile String fqlQuery;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = new byte[0];
			if (path.equals("/me/friends")) {
				body = "{\"data\":[{\"id\":\"11\",\"name\":\"Ann\"},{\"id\":\"22\",\"name\":\"Bob\"}]}".getBytes();
			} else if (path.equals("/rest")) {
				fqlQuery = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
				body = photosAnswer.getBytes();
			} else if (path.endsWith(".png")) {
				// A path of /60x120.png yields the size {"60", "120"}: an image 60 wide and 120
				// high.
				String[] size = path.substring(1, path.length() - 4).split("x");
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				Bitmap.createBitmap(Integer.parseInt(size[0]), Integer.parseInt(size[1]), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
				body = png.toByteArray();
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			}
			// A length of -1 tells the server there is no body, as with unanswered paths.
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		// base ends with '/' because Graph paths such as me/friends are appended to it directly.
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.setProperty("facebook.graph", base);
		System.setProperty("facebook.rest", base + "rest");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void friendsScreenListsTheUserThenTheFriends() {
		ListView list = friendsList();
		// Me comes first, then Ann and Bob in the server's order.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("me", ((Friend) list.getAdapter().getItem(0)).id);
		assertEquals("Ann", ((Friend) list.getAdapter().getItem(1)).name);
		assertEquals("22", ((Friend) list.getAdapter().getItem(2)).id);
	}

	@Test
	public void tappedFriendsPhotosOpenTheGridOrATellingToast() {
		ListView list = friendsList();
		photosAnswer = "[{\"pid\":\"1\",\"src_small\":\"s1\",\"src_big\":\"b1\",\"src\":\"x1\"},{\"pid\":\"2\",\"src\":\"x2\"}]";
		ImageGrid.photos = null;
		// Row 1 is Ann, id 11, so the query asks for the photos in albums owned by 11.
		list.getAdapter().getView(1, null, list).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertTrue(fqlQuery.contains("query=SELECT pid, src_small, src,src_big FROM photo WHERE aid in (SELECT aid FROM album WHERE owner=11)"));
		assertTrue(fqlQuery.contains("method=fql.query"));
		// The second photo has only src, so src is expected as both its thumbnail and its source.
		assertEquals(Arrays.asList("s1", "b1", "x2", "x2"), Arrays.asList(ImageGrid.photos.get(0).thumbnail, ImageGrid.photos.get(0).source, ImageGrid.photos.get(1).thumbnail, ImageGrid.photos.get(1).source));
		assertEquals(ImageGrid.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// Row 0 is the user, queried as owner=me(); an empty answer must give a toast and start no
		// activity.
		photosAnswer = "[]";
		list.getAdapter().getView(0, null, list).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(fqlQuery.contains("owner=me()"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Photos are Tagged"));
		// getNextStartedActivity above consumed the ImageGrid start, so null here means nothing
		// new was started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void tappedThumbnailIsDownloadedIntoStarterScreenAndFramed() {
		StarterScreen.width = 320;
		StarterScreen.height = 470;
		// On a 320x470 screen, a 60x120 photo is expected at 235 wide and a 120x60 one at 320 wide
		// and 235 high. A photo already 235x470 must come back unrecycled.
		assertEquals(235, download("60x120.png").getWidth());
		assertEquals(470, StarterScreen.bmp.getHeight());
		assertEquals(320, download("120x60.png").getWidth());
		assertEquals(235, StarterScreen.bmp.getHeight());
		assertFalse(download("235x470.png").isRecycled());
	}

	private Bitmap download(String photo) {
		Photo p = new Photo();
		p.thumbnail = base + "thumb.png";
		p.source = base + photo;
		ImageGrid.photos = Arrays.asList(p);
		StarterScreen.bmp = null;
		ImageGrid grid = Robolectric.buildActivity(ImageGrid.class).setup().get();
		GridView view = (GridView) grid.findViewById(R.id.myGrid);
		// ImageGrid finishing and FrameSelector being started mark the end of the download.
		view.getAdapter().getView(0, null, view).performClick();
		waitFor(() -> grid.isFinishing());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FrameSelector.class.getName(), next.getComponent().getClassName());
		return StarterScreen.bmp;
	}

	private ListView friendsList() {
		FriendsList screen = Robolectric.buildActivity(FriendsList.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.friendsview);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static void waitFor(BooleanSupplier done) {
		// At most 500 rounds of about 10 ms, some five seconds; each round runs UI-thread work
		// that has been posted, such as runOnUiThread callbacks.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A last idle flushes any work posted during the final round before the condition is
		// asserted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}
}
