/*
 * Draws a bitmap with a text label to its right and shifts the whole drawing sideways by an indent
 * taken from a parabola evaluated at the view's Y position, so views at different heights get
 * different horizontal offsets. The peak and width of the parabola come from
 * App.getHalfCircleOuterSize and the screen height, and the shift applies only on tablets. setBt
 * and setText must be called before the first draw, because onDraw uses both without null checks.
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
import com.vellanex.learnkannada.R;

public class MyView extends View{
	Paint p;
	Context ctx;
	Bitmap bt;
	String text;
	/**
	 * Cast from the application context in the constructor, so the app's Application class must be
	 * App or construction throws ClassCastException.
	 */
	private App app_class_global;
	
	private static final String TAG = MyView.class.getSimpleName();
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
	public MyView(Context context, AttributeSet atr) {
		super(context,atr);
		ctx = context;
		p = new Paint();
		app_class_global = (App) ctx.getApplicationContext();
		Log.d("1111111111","inside my view");
       
	}

  
	  /**
	   * Takes height before width. The scale factors are target size over source size, so a
	   * 200x100 bitmap passed with newHeight 50 and newWidth 100 scales by 0.5 on both axes and
	   * comes back 100x50, unfiltered.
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
	  /**
	   * Returns a copy of the bitmap clipped to a rounded rectangle with a coloured border. Corner
	   * radius and border width arrive in dips and are converted to pixels with the display
	   * density, truncated to int, so 2 dips at density 3 gives 6 pixels.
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
 
        // Clearing to transparent keeps the pixels outside the rounded rect see-through after the
        // SRC_IN step.
        canvas.drawARGB(0, 0, 0, 0);
 
        canvas.drawRoundRect(rectF, cornerSizePx, cornerSizePx, paint);
 
        // draw bitmap
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
 
        // draw border
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the rect's edge, so about half the border falls outside the
        // bitmap and is cut off.
        paint.setStrokeWidth(borderSizePx);
        canvas.drawRoundRect(rectF, cornerSizePx, cornerSizePx, paint);
 
        return output;
    }
	
	/*
	 * Eq of y = (((-x_vertex)/(pow((0 - y_vertex),2))) * pow((x - y_vertex),2))+(x_vertex)
	 * Here x_vertex and y_vertex are x and y coordinates of first dot(use as vertex of a parabola)
	 */
	@Override
    public void onDraw(Canvas canvas){
		
		canvas.save();
		super.onDraw(canvas);
		
		// getY is this view's top within its parent, so the indent depends on where the view was
		// placed.
		float indent = getIndent(getY());
        // translate and save the canvas based on the calculated indent
        if(app_class_global.isTablet()){

            // getIndent always returns 0 for size 1, so only the 40-pixel downward shift has an
            // effect here.
            if(app_class_global.getHalfCircleOuterSize() ==1) {
                canvas.translate(indent, 40);
            }else
            canvas.translate(indent, 10);
        }

        int myColor = ctx.getResources().getColor(R.color.m3learning_gray);

		p.setColor(myColor);
		p.setTypeface(Typeface.createFromAsset(ctx.getAssets(),"fonts/Roboto-Light_0.ttf"));
		p.setTextSize(25);
		canvas.drawBitmap(bt, new Matrix(), p);
		
		
		// The x offset is the bitmap height plus 4, and the text baseline sits at half the bitmap
		// height.
		canvas.drawText(text, bt.getHeight()+4, bt.getHeight()/2, p);
		
	    canvas.restore();

	}
	
    /**
     * With a = -x_vertex/y_vertex^2, the curve is 0 at distance 0, peaks at x_vertex when distance
     * equals y_vertex, and falls back to 0 at twice y_vertex. Example for size 2 on a 1920-pixel
     * screen at density 3: y_vertex = 1920/3.35/3 + 10 = 201.04, a = -100/201.04^2 = -0.002474,
     * and distance 100 gives -0.002474*101.04^2 + 100 = 74.7.
     */
    public float getIndent(float distance) { 
		MAX_INDENT =100;
		float x_vertex = (float)MAX_INDENT;
	    float y_vertex = 0f;
	    float divideVar=0;
	    // Size 3 uses a peak of 80 and the other sizes use 100. divideVar sets how far down the
	    // screen the peak sits, and a smaller divisor places it lower.
	    if(app_class_global.getHalfCircleOuterSize() > 3) {
	         x_vertex = 100;
	        y_vertex = 0f;
	         divideVar = 4.1f;}
	    else if(app_class_global.getHalfCircleOuterSize() == 3) {
	        x_vertex = 80;
	        y_vertex = 0f;
	         divideVar = 4.7f;
	    }else if (app_class_global.getHalfCircleOuterSize() == 2) {
			MAX_INDENT = 100;
			x_vertex = (float) MAX_INDENT;
			y_vertex = 0f;
	        divideVar = 3.35f;
        } else if (app_class_global.getHalfCircleOuterSize() == 1) {

	        divideVar = 3.4f;
	        x_vertex = (float) MAX_INDENT;
        }

	    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
	    float y_last = (float) metrics.heightPixels;
	    y_vertex = y_last/divideVar/metrics.density+10;
		Log.e("Tag","y_vertex "+app_class_global.getHalfCircleOuterSize()+" "+distance+" "+metrics.heightPixels+" "+metrics.density +" "+y_vertex);
	    double a = (0f - x_vertex) / Math.pow((0f - y_vertex), 2);
	    Log.e("Tag","a "+a);
		distance = (float) (a * Math.pow((distance - y_vertex), 2) + x_vertex);

        // Size 1 discards the curve and returns 0.
        if(app_class_global.getHalfCircleOuterSize() == 1)
        distance = (float) (0f);

		Log.e("Tag","indent "+distance);
		
		return distance;
	}

	  
    
	}
