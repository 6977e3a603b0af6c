/*
 * Shows the photos in the static list as a grid of thumbnails, and on a tap downloads that photo's
 * full image on a background task. The image is scaled to the screen height, and wide images are
 * also turned 90 degrees. The result is stored in StarterScreen.bmp, then FrameSelector is opened
 * and the grid finishes. The click handler and onPostExecute share mSpinner. The photos list must
 * be set before this activity is created, since the grid adapter reads it right away.
 */
package com.km.facebookutil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.android.ImageLoader;
import com.km.frames.animal.R;
import com.km.frames.animal.ui.FrameSelector;
import com.km.frames.animal.ui.StarterScreen;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class ImageGrid extends Activity {
	private static final String TAG = "KM";
	private ProgressDialog mSpinner;
	/**
	 * Filled by the friend list before launch; getCount calls size(), so it must not be null when
	 * the grid is built.
	 */
	public static List<Photo> photos;
	public ImageLoader imageLoader; 
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galleryview);
		
		imageLoader = new ImageLoader(getApplicationContext());
		
		GridView g = (GridView) findViewById(R.id.myGrid);
		
		g.setAdapter(new ImageAdapter(this));
		
		g.setPadding(8, 8, 8, 8);
	}	
	
	public class ImageAdapter extends BaseAdapter {
                
        public ImageAdapter(Context c) {
        	mContext = c;
        }

        public int getCount() {
            return photos.size();
        }

        public Object getItem(int position) {
            // The item is the position itself; the photo data is read straight from the static
            // list.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }            
                    
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
            	imageView = new ImageView(mContext);
                // Only ImageViews are ever created here, so casting a recycled view back to
                // ImageView holds.
                imageView.setAdjustViewBounds(false);
            } else {
                imageView = (ImageView) convertView;
            }
            imageLoader.DisplayImage(photos.get(position).thumbnail, imageView);
            // The position is copied so the listener, which is reset on each bind, opens the photo
            // now shown in a recycled cell.
            final int loc = position;
            imageView.setOnClickListener(new View.OnClickListener() {			
    			public void onClick(View v) {
    				ImageGrid.this.mSpinner = new ProgressDialog(ImageGrid.this);			
    				ImageGrid.this.mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
    				ImageGrid.this.mSpinner.setMessage("Downloading  photo");
    				ImageGrid.this.mSpinner.show();

    				// Each tap starts a new task and a new dialog with the full-size URL.
    				new ImageDownloader().execute(photos.get(loc).source);
    			}
    		});
            return imageView;
        }
        
        private Context mContext;			        
    }
	
	private class ImageDownloader extends AsyncTask<String, Void, String> 
	{				
		@Override
		protected String doInBackground(String... params) {
			URL aURL = null;
			try {
				aURL = new URL(params[0]);
				// decodeStream returns null for data it cannot decode, and the next getHeight call
				// then throws into the catch below.
				InputStream in = (InputStream)aURL.getContent();
				Bitmap bmpLocal = BitmapFactory.decodeStream(in);
				in.close();
			    Display display = getWindowManager().getDefaultDisplay();	    
			    int width = display.getWidth();
			    int height = display.getHeight();
			    
			    //scaling
			    if (bmpLocal.getHeight() < bmpLocal.getWidth())
			    {
			    	// Wide image: e.g. 1000x500 on a 480x800 screen gives bmpHeight 500/1000*800 =
			    	// 400, a 400x480 scaled bitmap, and after the 90 degree turn a 480x400 result.
			    	int bmpHeight = (int) (bmpLocal.getHeight() * 1.0 / bmpLocal.getWidth() * height);
					Bitmap scaledBmp = Bitmap.createScaledBitmap(bmpLocal, bmpHeight, width, true);
					// Source bitmaps are recycled at once to keep only one large bitmap alive,
					// unless scaling handed back the source itself.
					if (scaledBmp != bmpLocal)
						bmpLocal.recycle();
					 
					//rotate
					Matrix matrix = new Matrix();
				    matrix.postRotate(90);
				    StarterScreen.bmp = Bitmap.createBitmap(scaledBmp, 0, 0, bmpHeight, width, matrix, true);
				    scaledBmp.recycle();
			    }
			    else
			    {
			    	// Tall or square image keeps its aspect at screen height: 500x1000 on an
			    	// 800-tall screen gives bmpWidth 400, so the result is 400x800.
			    	int bmpWidth = (int) (bmpLocal.getWidth() * 1.0 / bmpLocal.getHeight() * height);
					StarterScreen.bmp = Bitmap.createScaledBitmap(bmpLocal, bmpWidth, height, true);
					if (StarterScreen.bmp != bmpLocal)
						bmpLocal.recycle();
			    }
			    // The URL is returned only as a success marker; onPostExecute just checks it
			    // against null.
			    return params[0];
			} 
			catch (Exception e) 
			{
				// Any failure, including a null decode, leaves the result null, so the grid stays.
				Log.d(TAG, "unable to download facebook Image", e);
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			ImageGrid.this.runOnUiThread(new Runnable() 
			{ 
			    public void run() 
			    { 
			    	if (ImageGrid.this.mSpinner != null) {
						ImageGrid.this.mSpinner.dismiss();
					}
			    	if (result == null) {
			    		Toast.makeText(ImageGrid.this, "Unable to download the photo. Try another one.", Toast.LENGTH_LONG).show();
			    		return;
			    	}
					ImageGrid.this.startActivity(new Intent(ImageGrid.this, FrameSelector.class));
					// Finishing removes the grid from the back stack, so going back from the next
					// screen does not return here.
					ImageGrid.this.finish();
			    } 
			});
      }
	}
}
