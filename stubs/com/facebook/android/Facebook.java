/*
 * Stand-in for the Facebook SDK's session object (a sign-in service, not rebuilt): sign-in
 * succeeds at once. The addresses that requests go to are settings, the Java system properties
 * facebook.graph (Graph API, ending in '/') and facebook.rest (REST API), so that a run can point
 * them at a server on this machine; facebook.token is the access token that sign-in hands out.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

	public static final String GRAPH_ADDRESS = "https://graph.facebook.com/";
	private String accessToken;

	public interface DialogListener {
		void onComplete(Bundle values);
	}

	public void authorize(Activity activity, DialogListener listener) {
		accessToken = System.getProperty("facebook.token", "");
		listener.onComplete(new Bundle());
	}

	public String getAccessToken() {
		return accessToken;
	}

	static String graphAddress() {
		return System.getProperty("facebook.graph", GRAPH_ADDRESS);
	}

	static String restAddress() {
		return System.getProperty("facebook.rest", "https://api.facebook.com/restserver.php");
	}
}
