/*
 * Builds a thumbnail grid of the PNG images in a folder on external storage, each labelled with a
 * time read from its file name, under a banner ad. onCreate loads the ad and fills imageItems
 * through getData, and only then chooses between showing the grid and showing the warning text.
 * Tapping a cell starts ImageDisplayScreen with that image's absolute path. The adapter and the
 * click handler share the same imageItems list, so a grid position is also an index into it.
 */
package com.km.frames.animal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.km.frames.animal.R;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GalleryActivity extends Activity{
    private static final String TAG="KM";
	private GridView gridView;
    private GridViewAdapter customGridAdapter;
    private ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
    AdView adView = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutgrid);
        
		// Create an ad view and load the ad
	     
 		adView = (AdView) findViewById(R.id.adView);
 		AdRequest adRequest = new AdRequest.Builder().build();
 		adView.loadAd(adRequest);
        
       getData();
        
      gridView = (GridView) findViewById(R.id.gridView);
      TextView warn =  (TextView) findViewById(R.id.textWarn);
      // An empty list means the folder is missing or holds no decodable PNGs. In that case the
      // grid is hidden and the warning text stays visible.
      if(imageItems.size()>0){
	        warn.setVisibility(View.GONE);
	        customGridAdapter = new GridViewAdapter(this, R.layout.row_grid, imageItems);
	        gridView.setAdapter(customGridAdapter);
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            	Log.v(TAG,"selected :"+position);
	            	Intent intent = new Intent(GalleryActivity.this, ImageDisplayScreen.class);
	                intent.putExtra("imgPath",imageItems.get(position).getImagePath());
	                startActivity(intent); 	         
	            }
	        }); 
	        
      }else{
    	  gridView.setVisibility(View.GONE);
      }
    }
       
    // Loads the saved PNG images and their dates for the grid
    private void getData() {
    	// The list is replaced rather than cleared, so each call starts from an empty list.
    	imageItems = new ArrayList<ImageItem>();
    	
    	String filePath=Environment.getExternalStorageDirectory().toString()+getString(R.string.image_path);
    	// The last six characters of the combined path are cut off before it is used as the
    	// folder. The combined string must be at least six characters long, or substring throws.
    	filePath =filePath.substring(0,filePath.length()-6);
    	Log.v(TAG,"filePath :"+filePath);
    	File imageFolder = new File(filePath);
    	Log.v(TAG,"exist :"+imageFolder.exists());
    	if(imageFolder.exists()){    		
    		File[] files=imageFolder.listFiles(new FilenameFilter(){
    			  public boolean accept(File dir, String name)
    			  {
    			    return name.toLowerCase().endsWith(".png");
    			  }
    			});
    		for(int i=0; i<files.length;i++){
    			BitmapFactory.Options options=new BitmapFactory.Options();
        		// A sample size of 4 keeps a quarter of each dimension, which is one sixteenth of
        		// the pixels, so a 1200x1600 image becomes a 300x400 thumbnail.
        		options.inSampleSize = 4;
        		Bitmap tmpBitmap=null;
				try {
					// Any failure to open or decode leaves tmpBitmap null, and the file is then
					// skipped without adding an entry.
					InputStream in = this.getContentResolver().openInputStream(Uri.fromFile(files[i]));
					tmpBitmap = BitmapFactory.decodeStream(in,null, options);
					in.close();
				} catch (Exception e) {	
				}
    			if(tmpBitmap!=null){	
    				SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");
    				 DateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
    				 // The text between index 6 and the last dot is read as a yyyyMMddHHmmss stamp
    				 // and reformatted as month, day, 12-hour time and AM/PM. If it does not
    				 // parse, the raw text is kept as the label.
    				 String datestr=files[i].getName().substring(6, files[i].getName().lastIndexOf("."));
    				 try {
    					datestr=sdf.format(fmt.parse(datestr));
					} catch (ParseException e) {	
					}
		    		imageItems.add(new ImageItem(tmpBitmap,datestr,files[i].getAbsolutePath()));
    			}
			}
    	}
    }
    
    @Override
	public void onPause() {
		// The ad follows the activity lifecycle: it pauses before super.onPause and resumes after
		// super.onResume.
		adView.pause();
		super.onPause();
	}
    
    @Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		adView.destroy();
		super.onDestroy();
	}
}
