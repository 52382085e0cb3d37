/*
 * Draws a bitmap with a 16-pixel black text label beside it and shifts the drawing sideways by a
 * parabolic indent computed from the view's Y position and App.gethalfCircleInnerSize. Unlike the
 * outer variant, the shift applies on every device, and any exception during drawing is caught and
 * printed instead of thrown. It also carries the same helpers for scaling bitmaps and rounding
 * their corners.
 */
package com.vellanex.learnkannada.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.vellanex.learnkannada.App;

public class MyViewInnerCircle extends View{
	
	Paint p;
	Context ctx;
	Bitmap bt;
	String text;
	private App app_class_global;
	
	private static final String TAG = MyViewInnerCircle.class.getSimpleName();
    private int MAX_INDENT;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public Bitmap getBt() {
		return bt;
	}
	public void setBt(Bitmap bt) {
		this.bt = bt;
	}
	/**
	 * Casts the application context to App, so the host Application class must be App.
	 */
	public MyViewInnerCircle(Context context, AttributeSet atr) {
		super(context,atr);
		ctx = context;
		p = new Paint();
		app_class_global = (App) ctx.getApplicationContext();
       
	}
	
	  /**
	   * Parameters are height then width; each scale factor is target size over source size.
	   */
	  public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
	        int width = bm.getWidth();
	        int height = bm.getHeight();
	        float scaleWidth = ((float) newWidth) / width;
	        float scaleHeight = ((float) newHeight) / height;
	        // CREATE A MATRIX FOR THE MANIPULATION
	        Matrix matrix = new Matrix();
	        // RESIZE THE BIT MAP
	        matrix.postScale(scaleWidth, scaleHeight);

	        // "RECREATE" THE NEW BITMAP
	        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	         
	        return resizedBitmap;
	    }
	  private Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
		  
			Bitmap bMap =  Bitmap.createBitmap(bitmap.getWidth(), 
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			  Bitmap res = Bitmap.createBitmap(bMap.getWidth()+6, bMap.getHeight()+6, bMap.getConfig());
			  Canvas c = new Canvas(res);
			  Paint p = new Paint();
			  p.setColor(Color.BLACK);
			  c.drawRect(0, 0, res.getWidth(), res.getHeight(), p);
			  p=new Paint(Paint.FILTER_BITMAP_FLAG );
			  c.drawBitmap(bMap, 150, 150, p);
			  
			        return bMap;
			    }
	
	/*
	 * Eq of y = (((-x_vertex)/(pow((0 - y_vertex),2))) * pow((x - y_vertex),2))+(x_vertex)
	 * Here x_vertex and y_vertex are x and y coordinates of first dot(use as vertex of a parabola)
	 */
	@Override
    public void onDraw(Canvas canvas){
		
		// Any exception, such as a NullPointerException when bt has not been set, is caught and
		// printed instead of ending the draw pass with a crash.
		try
        {
		canvas.save();
		super.onDraw(canvas);
		
		// The indent is recomputed on every draw from the view's current top position in its
		// parent.
		float indent = getIndent(getY());
        // translate and save the canvas based on the calculated indent

            if(app_class_global.gethalfCircleInnerSize() ==1) {
                // The downward shift is 10 pixels whatever the size.
                canvas.translate(indent, 10);
            }else
        canvas.translate(indent, 10);
		p.setColor(Color.BLACK);
		p.setTypeface(Typeface.createFromAsset(ctx.getAssets(),"fonts/Roboto-Light_0.ttf"));
		p.setTextSize(16);
		canvas.drawBitmap(bt, new Matrix(), p);
		
		
		// The text x position is the bitmap height plus 4, and its baseline is half the bitmap
		// height.
		canvas.drawText(text, bt.getHeight()+4, bt.getHeight()/2, p);
		
	    canvas.restore();
      } catch (Exception e) {
          e.printStackTrace();
      }

	}
	  /**
	   * Clips the bitmap to a rounded rect by using a white fill plus SRC_IN, then strokes a
	   * border in the given colour. Dips are converted to pixels through the display density and
	   * truncated to int.
	   */
	  public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color, int cornerDips, int borderDips, Context context) {

		  	Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    	Canvas canvas = new Canvas(output);
 
        int borderSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderDips, 
                														context.getResources().getDisplayMetrics());
        int cornerSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDips, 
                														context.getResources().getDisplayMetrics());
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
 
        // prepare canvas for transfer
        paint.setAntiAlias(true);
 
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
 
        // A transparent clear keeps the corners outside the rounded rect see-through once SRC_IN
        // drops every pixel the fill does not cover.
        canvas.drawARGB(0, 0, 0, 0);
 
        canvas.drawRoundRect(rectF, cornerSizePx, cornerSizePx, paint);
 
        // draw bitmap
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
 
        // draw border
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSizePx);
        canvas.drawRoundRect(rectF, cornerSizePx, cornerSizePx, paint);
 
        return output;
    }
    /**
     * Uses the same parabola as MyView, but y_vertex is only set for sizes 2 and 3. For any other
     * size y_vertex stays 0 and no indent is applied.
     */
    public float getIndent(float distance) {
	    // The peak defaults to 100 and drops to 80 for sizes 2 and 3.
	    float x_vertex = 100f;
	    float y_vertex = 0f;
		    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		    float y_last = (float) metrics.heightPixels;
		    float divideVar=0;
		    if(app_class_global.gethalfCircleInnerSize() > 3){
		    	x_vertex = 100;
		}
		    else if (app_class_global.gethalfCircleInnerSize() == 3) {
		    	x_vertex = 80;
		    	 divideVar = 7.7f;
			    // Size 3 adds 100 to the vertex position. Example on a 1920-pixel screen at
			    // density 3: 1920/7.7/3 + 100 = 183.12 and a = -80/183.12^2 = -0.002386, so the
			    // indent is 0 at distance 0 and reaches 80 at distance 183.12.
			    y_vertex = y_last/divideVar/metrics.density+100;
			    
			    
		}else if (app_class_global.gethalfCircleInnerSize() == 2) {
			Log.d("tag my view inner", 2 + "");
		    x_vertex = 80;
		    divideVar = 7.8f;
		    // Size 2 adds nothing, so on the same screen y_vertex is 1920/7.8/3 = 82.05 and the
		    // curve returns to 0 by distance 164.1.
		    y_vertex = y_last/divideVar/metrics.density;
		    
		    
		}else if (app_class_global.gethalfCircleInnerSize() <= 1) {
			Log.e("Tag", "else if....... ");
		     
			Log.e("Tag", "else if xyz....... ");}

		    Log.e("Tag","y_vertex "+app_class_global.gethalfCircleInnerSize()+" "+distance+" "+metrics.heightPixels+" "+metrics.density +" "+y_vertex);
		    // Returning here also keeps the next line from dividing by a zero y_vertex.
		    if (y_vertex == 0f) {
		    	return 0f;
		    }
		    double a = (0f - x_vertex) / Math.pow((0f - y_vertex), 2);
		    Log.e("Tag","a "+a);
			distance = (float) (a * Math.pow((distance - y_vertex), 2) + x_vertex);
			Log.e("Tag","indent "+distance);
			

		
		return distance;
    }

	}
