/*
 * Signs the user in, and once sign-in completes, asks the Graph API for me/friends on a background
 * thread through AsyncFacebookRunner. FriendsRequestListener turns the JSON answer into Friend
 * rows, always led by a "Me" row with id "me". It hands the finished list to the UI thread, where
 * it becomes the ListView's adapter. Request failures are only logged.
 */
package com.km.facebookutil;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.km.frames.animal.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in, then lists the user and the user's friends; a tapped row opens that person's photos.
 */
public class FriendsList extends Activity {
	private static final String TAG = "KM";
	private Facebook facebook;
	private ListView friendsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendlist);
		friendsView = (ListView) findViewById(R.id.friendsview);
		facebook = new Facebook();
		facebook.authorize(this, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				// The runner calls the listener back on its own thread, not on the UI thread.
				new AsyncFacebookRunner(facebook).request("me/friends", new Bundle(), new FriendsRequestListener());
			}
		});
	}

	private class FriendsRequestListener implements AsyncFacebookRunner.RequestListener {
		public void onComplete(String response, Object state) {
			// For the answer {"data":[{"id":"11","name":"Ann"},{"id":"22","name":"Bob"}]} the list
			// becomes Me, Ann, Bob: three rows.
			final ArrayList<Friend> friends = new ArrayList<Friend>();
			friends.add(new Friend("me", "Me"));
			try {
				JSONArray data = new JSONObject(response).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject o = data.getJSONObject(i);
					friends.add(new Friend(o.getString("id"), o.getString("name")));
				}
			} catch (JSONException e) {
				Log.w(TAG, "JSON Error in friends response");
			}
			// Views may be touched only on the UI thread, and this callback runs on the runner's
			// thread.
			runOnUiThread(new Runnable() {
				public void run() {
					friendsView.setAdapter(new FriendsArrayAdapter(facebook, FriendsList.this, R.layout.rowlayout, friends));
				}
			});
		}

		public void onIOException(IOException e, Object state) {
			Log.w(TAG, "unable to get friends", e);
		}

		public void onFileNotFoundException(FileNotFoundException e, Object state) {
			Log.w(TAG, "unable to get friends", e);
		}

		public void onMalformedURLException(MalformedURLException e, Object state) {
			Log.w(TAG, "unable to get friends", e);
		}

		public void onFacebookError(FacebookError e, Object state) {
			Log.w(TAG, "unable to get friends", e);
		}
	}
}
