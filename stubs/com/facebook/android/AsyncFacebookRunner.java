/*
 * Stand-in for the Facebook SDK's asynchronous request runner (a sign-in service, not rebuilt):
 * each request goes over HTTP on a background thread to the Graph or REST address that
 * Facebook's settings give, and the answer's body, or the error, reaches the listener there.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	/** A graphPath call goes to the Graph address; with graphPath null, params' method goes to the REST address. */
	public void request(final String graphPath, final Bundle params, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					Bundle query = new Bundle(params);
					String url = graphPath != null ? Facebook.graphAddress() + graphPath : Facebook.restAddress();
					if (graphPath == null) {
						query.putString("format", "json");
					}
					query.putString("access_token", facebook.getAccessToken());
					listener.onComplete(read(new URL(url + "?" + encode(query)).openStream()), null);
				} catch (FileNotFoundException e) {
					listener.onFileNotFoundException(e, null);
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e, null);
				} catch (IOException e) {
					listener.onIOException(e, null);
				}
			}
		}.start();
	}

	private static String encode(Bundle params) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (String key : params.keySet()) {
			query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(params.getString(key)), "UTF-8"));
		}
		return query.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
