/*
 * A full-screen layout that turns a finger drag into an offset for the photo and rebuilds the
 * composite picture in PhotoScreen. A press stores its point in downX and downY. A release adds
 * the difference to the static totalX and totalY. The picture is then redrawn with
 * PhotoScreen.overlay, using the edited photo, or StarterScreen.bmp when there is no edited photo.
 * The context given to the constructors must be a PhotoScreen, because the effect redraws cast it
 * to one.
 */
package com.km.frames.animal.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.km.common.AudioClip;

/**
 * Lets the user drag the photo behind the frame; the offset is applied
 * when the finger is lifted.
 */
public class PhotoView extends RelativeLayout {	
	   
    private static final String TAG="KM";
    private Context mContex;   
    /**
     * The offsets are static, so they outlast this view and add up over successive drags.
     */
    public static int totalX=0;
    public static int totalY=0;
    int downX=-1;
    int downY=-1;
    
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContex=context;
        // Clearing the will-not-draw flag makes the layout call onDraw, which a ViewGroup skips by
        // default.
        setWillNotDraw(false); 
    }
    
    public PhotoView(Context context) {
        super(context);
        mContex=context;
        setWillNotDraw(false); 
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
       
        super.onLayout(changed, l, t, r, b);
    }
    
    public Context getContex() {
        return mContex;
    }
    
    protected Bitmap getImage(int id) {
        return BitmapFactory.decodeResource(mContex.getResources(), id);
    }
    
    protected AudioClip getAudioClip(int id) {
        return new AudioClip(mContex, id);
    }

    @Override protected void onDraw(Canvas canvas){
        super.dispatchDraw(canvas);     
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)
		{
    		int currentX = (int)event.getX();
    		int currentY = (int)event.getY();
    		
    		if(event.getAction() == MotionEvent.ACTION_UP){
    			// Only the press and release points count, not the path in between. For example, a
    			// press at (100,50) and a release at (130,40) add 30 to totalX and -10 to totalY.
    			totalX = totalX + currentX-downX;
    			totalY = totalY + currentY-downY;
    			if(PhotoScreen.display!=null){
    				// The previous composite is recycled before a new one replaces it, so only one
    				// display bitmap is held at a time.
    				PhotoScreen.display.recycle();
    			}
    			if(PhotoScreen.bmpChanged!=null){
    				PhotoScreen.display = PhotoScreen.overlay(PhotoScreen.bmpChanged, PhotoScreen.frame, totalX, totalY);
	            }else{
	            	PhotoScreen.display = PhotoScreen.overlay(StarterScreen.bmp, PhotoScreen.frame, totalX, totalY);
	            } 
    			// When an effect is active (1 old, 2 gray, 3 sepia), the matching PhotoScreen
    			// method redraws the background. Otherwise the plain composite is set as the
    			// background directly.
    			if(PhotoScreen.typeEffect==1){
    				((PhotoScreen)mContex).onOld();
			    }else if(PhotoScreen.typeEffect==2){
	            	((PhotoScreen)mContex).onGray();
	            }else if(PhotoScreen.typeEffect==3){
	            	((PhotoScreen)mContex).onSepia();
	            }else{
	            	PhotoScreen.backView.setBackgroundDrawable(new BitmapDrawable(PhotoScreen.display));
	            	PhotoScreen.backView.invalidate();
	            }
    		}else if(event.getAction() == MotionEvent.ACTION_DOWN){
    			this.downX=currentX;
    			this.downY=currentY;
    		}
		}	
        // Returning true for every event claims the gesture, so the release that follows a press
        // is delivered to this view.
        return true;
    }
    
   
	    static Bitmap scaleImage(Bitmap bitmap, int boundX, int boundY)
	    {  	
	        final int bitmapWidth = bitmap.getWidth();
	        final int bitmapHeight = bitmap.getHeight();
	        // Compute the scaling factors to fit the new height and width, respectively.
	        // To fit inside the bounds, the final scaling will be the smaller
	        // of these two.
	        final float xScale = (float) boundX/bitmapWidth;
	        final float yScale = (float) boundY/bitmapHeight;
	        // Taking the smaller factor keeps the aspect ratio while fitting both bounds. An
	        // 800x600 bitmap in a 400x400 bound gives factors 0.5 and 0.667, so the scale is 0.5
	        // and the result is 400x300.
	        final float scale = Math.min(xScale, yScale);

	        // Now get the size of the source bitmap when scaled
	        final int scaledWidth = (int) (scale*bitmapWidth);
	        final int scaledHeight = (int) (scale*bitmapHeight);
	        
	        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        Bitmap decored = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight,true);   
	        
	        Canvas canvas = new Canvas(decored);	        
	        strokePaint.setAntiAlias(false);
	        strokePaint.setStyle(Paint.Style.STROKE);
	        // This outlines the scaled bitmap with a one-pixel border.
	        canvas.drawRect(0, 0, scaledWidth-1, scaledHeight-1, strokePaint);
	        strokePaint.setAntiAlias(true);
	        return decored;   
	    }
}
