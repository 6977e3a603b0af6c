/*
 * Shows friends as list rows with a name and a profile picture, and on a row tap sends an FQL
 * query for the photos in that friend's albums. FriendsImageListener turns the JSON reply into
 * Photo objects, places them in ImageGrid's static list and then starts ImageGrid. If the reply
 * holds no photos, a toast appears instead. The click handler and the listener share the mSpinner
 * field: each click creates and shows a new dialog, and each listener callback dismisses it.
 */
package com.km.facebookutil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.ImageLoader;
import com.km.frames.animal.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The superclass and getView work on the same friends list, so a position from the list view
 * indexes it directly.
 */
public class FriendsArrayAdapter extends ArrayAdapter<Friend> { 
	  
	/**
	 * Replaced on every row click, so it only refers to the latest dialog, which any listener
	 * callback then dismisses.
	 */
	private ProgressDialog mSpinner;
	private Facebook facebook;
	private final Activity context;
	private final ArrayList<Friend> friends;
	private int resourceId;
	public ImageLoader imageLoader;

	public FriendsArrayAdapter(Facebook facebook, Activity context, int resourceId, ArrayList<Friend> friends) {
		super(context, resourceId, friends);
		this.facebook = facebook;
		this.context = context;
		this.friends = friends;		
		this.resourceId = resourceId;
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// reuse views
		if (rowView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = vi.inflate(resourceId, null);
		}

		final Friend f = friends.get(position);
		TextView rowTxt = (TextView) rowView.findViewById(R.id.rowtext_top);
		rowTxt.setText(f.name);
		ImageView image = (ImageView) rowView.findViewById(R.id.image);
		imageLoader.DisplayImage("https://graph.facebook.com/"+f.id+ "/picture?access_token="+ facebook.getAccessToken(), image);
		// The listener is set again on every bind, so a recycled row always opens the friend now
		// at this position.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FriendsArrayAdapter.this.mSpinner = new ProgressDialog(context);			
				FriendsArrayAdapter.this.mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
				FriendsArrayAdapter.this.mSpinner.setMessage("Getting " + f.name + " photo's");
				FriendsArrayAdapter.this.mSpinner.show();
				
				AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
				String fid = f.id;
	        	// The id "me" becomes the FQL function me() so the owner subquery matches the
	        	// logged-in user; other ids are inserted as they stand.
	        	if (fid.equals("me"))
	        		fid = "me()";
	        	// Selects every photo whose album id is among the albums owned by fid, with its id
	        	// and its three image sizes.
	        	String qu = 
	        		"SELECT pid, src_small, src,src_big FROM photo WHERE aid in " +
	        		"(SELECT aid FROM album WHERE owner=" + 
	        		fid + ")";          	
		    	Bundle params = new Bundle();
		        params.putString("method", "fql.query");
		        params.putString("query", qu);
				// A null graph path with method fql.query sends the bundle as an FQL call; the
				// reply arrives asynchronously in FriendsImageListener.
				mAsyncRunner.request(null, params, new FriendsImageListener());
			}
		});
		return rowView;
	}

	public class FriendsImageListener implements AsyncFacebookRunner.RequestListener { 
        public void onComplete(String response, Object state) {        	 
        	// Dismissed before parsing so the dialog closes even when the JSON is bad.
        	FriendsArrayAdapter.this.mSpinner.dismiss();
        	JSONArray d;
            try {
            	Log.d("KM", "response.length(): " + response.length());
            	Log.d("KM", "Response: " + response);
            	d = new JSONArray(response);	            
            	int l = d != null ? d.length() : 0;
            	Log.d("KM", "d.length(): " + l);
            	
            	List<Photo> photos = new ArrayList<Photo>();
            	for (int i = 0; i < l; i++) {                		
            		JSONObject o = d.getJSONObject(i);
            		Photo p = new Photo();
            		
            		// The thumbnail prefers src_small and the full image prefers src_big, each
            		// falling back to src; a row with only src uses it for both.
            		if (o.has("src_small"))
            			p.thumbnail = o.getString("src_small");
            		if (p.thumbnail == null)
            			p.thumbnail = o.getString("src");
            		if (o.has("src_big"))
                		p.source = o.getString("src_big");
            		if (p.source == null)
            			p.source = o.getString("src");
        		
            		// A missing pid, or a missing src needed as a fallback, throws JSONException
            		// and stops the whole loop, so no photos are shown.
            		p.id = o.getString("pid");            		                		
            		photos.add(p);            		
            		Log.d("KM", "Photo: " + p);            		
            	}
            	
            	if (photos.size() > 0)
            	{
            		// The list is handed over through a static field, which must be set before the
            		// activity starts because ImageGrid's adapter reads it.
            		ImageGrid.photos = photos;
            		context.startActivity(new Intent(context, ImageGrid.class));            		
            	}
            	else
            	{
        			// Posted to the UI thread because a toast must be shown there and this
        			// callback may run on the request thread.
        			context.runOnUiThread(new Runnable() 
        			{ 
        			    public void run() 
        			    { 
        			    	Toast.makeText(context, "No Photos are Tagged for user or Users security settings prevent this. Check another friend.", Toast.LENGTH_LONG).show();            	
        			    } 
        			});            	            		
            	}  
            } catch (JSONException e) {
            	// Bad JSON is only logged; the spinner is already closed and the user sees no
            	// message.
            	Log.w("Facebook-Example", "JSON Error in response");        	
            }        	
        }
        
        /**
         * Transport and Facebook errors only close the spinner.
         */
        public void onIOException(IOException e, Object state) {
        	FriendsArrayAdapter.this.mSpinner.dismiss();
        }
		@Override
		public void onFileNotFoundException(FileNotFoundException e,
				Object state) {
			FriendsArrayAdapter.this.mSpinner.dismiss();
		}
		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			FriendsArrayAdapter.this.mSpinner.dismiss();
		}
		@Override
		public void onFacebookError(FacebookError e, Object state) {
			FriendsArrayAdapter.this.mSpinner.dismiss();
		}        
    }	
}
