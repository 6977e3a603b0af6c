/*
 * Shows a two-tab screen of frame choices with a banner ad, and turns a tap into a shared bitmap
 * for the photo screen. Each onFrameN handler passes its number to setFrame. setFrame decodes the
 * matching frame drawable, stretches it to StarterScreen.width by StarterScreen.height and stores
 * it in the static PhotoScreen.frame, and then PhotoScreen is started. The chosen frame reaches
 * the next screen only through that static field, so setFrame has to finish before the activity is
 * launched.
 */
package com.km.frames.animal.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.km.frames.animal.R;

public class FrameSelector extends TabActivity
{ 
	private static final String TAG="KM";
	TabHost tabHost;
	AdView adView = null;
    public static boolean playing=false;
    
    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);      
		setContentView(R.layout.frameselector);
		tabHost=getTabHost();
		// Each tab is bound by id to a container that already exists in the frameselector layout,
		// so the tab content comes from the layout and not from code here.
		tabHost.addTab(tabHost.newTabSpec("tab10").setIndicator("Popular").setContent(R.id.tab10));
		tabHost.addTab(tabHost.newTabSpec("tab11").setIndicator("New").setContent(R.id.tab11));	
			
	// Create an ad view and load the ad
		
		 adView = (AdView) findViewById(R.id.adView);
		 // A default request is built and loaded. The lifecycle callbacks below pause, resume and
		 // destroy this same adView, so it must be set here before any of them run.
		 AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);	
    }
    
    @Override
	public void onPause() {
		// The ad pauses before the activity pauses, and it resumes only after super.onResume, so
		// it is active only while the screen is in the foreground.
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
    
    public void onFrame0(View v){
    	// setFrame runs before startActivity, so PhotoScreen.frame already holds frame 0 when the
    	// photo screen opens. onFrame1 to onFrame11 repeat this with their own numbers.
    	setFrame(0);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    
    public void onFrame1(View v){
    	setFrame(1);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    
    public void onFrame2(View v){
    	setFrame(2);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    
    
    public void onFrame3(View v){
    	setFrame(3);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    
    public void onFrame4(View v){
    	setFrame(4);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    
    public void onFrame5(View v){
    	setFrame(5);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    public void onFrame6(View v){
    	setFrame(6);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    public void onFrame7(View v){
    	setFrame(7);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    
    public void onFrame8(View v){
    	setFrame(8);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    
    public void onFrame9(View v){
    	setFrame(9);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    
    public void onFrame10(View v){
    	setFrame(10);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
    
    public void onFrame11(View v){
    	setFrame(11);
    	Intent intent = new Intent(this,PhotoScreen.class);
		startActivity(intent);
	}
 
    
    /**
     * Only 0 to 11 map to a drawable. Callers must pass one of these, because the scaling step
     * needs a decoded bitmap.
     */
    public void setFrame(int f){
    	     	
    	Bitmap tmpBmp=null;
    	if(f==0){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame0);
    	}else if(f==1){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame1);
    	}else if(f==2){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame2);
    	}else if(f==3){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame3);
    	}else if(f==4){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame4);
    	}else if(f==5){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame5);
    	}else if(f==6){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame6);
    	}else if(f==7){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame7);
    	}else if(f==8){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame8);
    	}else if(f==9){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame9);
    	}else if(f==10){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame10);
    	}else if(f==11){
    		tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame11);
    	}
    	// The frame is stretched to the stored screen size without keeping its aspect ratio, with
    	// filtering on. For example, a 600x900 frame on a 480x800 screen is scaled by 0.8 across
    	// and about 0.89 down.
    	PhotoScreen.frame = Bitmap.createScaledBitmap(tmpBmp, StarterScreen.width, StarterScreen.height, true);
    	// The full-size decode is freed right away, so only the scaled copy stays in memory;
    	// scaling to the size it already has hands back the decode itself, which stays.
    	if (PhotoScreen.frame != tmpBmp)
    		tmpBmp.recycle();
    }  
}
