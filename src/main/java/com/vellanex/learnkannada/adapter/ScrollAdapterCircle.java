/*
 * Feeds a list view with circular tiles, one per outer half-circle category, and records in
 * SharedPreferences whether every category is finished. Each getView call inflates a fresh row,
 * attaches its click listener, recomputes the module-wide allhalfouterdone flag from the
 * per-category allhalfinnerdone flags, and then sets the row's title, id and tile image. The App
 * instance supplies the titles, the category count and the module tag id. The host context, which
 * must implement ModuleCommunicator, handles navigation and preference reads. The two bitmap
 * helpers mask an image to a rounded or circular shape and are not called within this class.
 */
package com.vellanex.learnkannada.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.activity.SplashScreen;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.GlobalClass;
import com.vellanex.learnkannada.models.ImageCropHelper;
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.models.MyView;
import com.vellanex.learnkannada.networkstatus.NetworkStatus;

import java.util.List;

public class ScrollAdapterCircle extends BaseAdapter implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    private List<MyBean> scrollViews ;
    ImageCropHelper imgCrop; GlobalClass global;
    Context cont;
    private App app_class_global;
    ModuleCommunicator module_communicator;
    /**
     * Row titles and subcategory names are read from this array, indexed by row position.
     */
    private String[] TextArrayforOuterHalfCircleLocal;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Holds 1 only while every category checked so far is done. Because it is a field, a category
     * count of 0 skips the loop and leaves the previous call's value in place, which is 0 after
     * construction.
     */
    int allhalfouterdonecount;
    String isalldone;
    int requestCode = 1001;
    public ScrollAdapterCircle(List<MyBean> scrollViews,Context ctx) {
        this.scrollViews = scrollViews;
        cont=ctx;
        app_class_global = (App) cont.getApplicationContext();
        // Throws ClassCastException unless the context implements ModuleCommunicator; the cast
        // just above likewise needs App as the application class.
        module_communicator = (ModuleCommunicator) ctx;
        Log.d("11111111", "inside scroll " + scrollViews.size());
        TextArrayforOuterHalfCircleLocal = new String[scrollViews.size()];
        Log.d("app_class_global.getHalfCircleOuterSize()", app_class_global.getHalfCircleOuterSize()+" "+app_class_global.getTitlesArrayforOuterHalfCircle().length);
        TextArrayforOuterHalfCircleLocal = app_class_global.getTitlesArrayforOuterHalfCircle();
        Log.d("app_class_global.getTitlesArrayforOuterHalfCircle().length",""+TextArrayforOuterHalfCircleLocal.length);
        // This is the same preferences file VocublaryAdapter uses, and the one editor is reused
        // for every flag write in getView.
        sharedPreferences = cont.getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
        editor  = sharedPreferences.edit();
        allhalfouterdonecount=0;
    }

    @Override
    public int getCount() {
        return scrollViews.size();
    }

    @Override
    public MyBean getItem(int i) {
        return scrollViews.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and convertView is ignored, so each call also
        // re-attaches the listener and repeats the flag scan below.
        LayoutInflater inflater = (LayoutInflater) cont.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("2222222222","inside scroll adapter circle");
        View rowView = inflater.inflate(R.layout.custom, viewGroup, false);
        MyView currentView = (MyView) rowView.findViewById(R.id.myv);
        System.out.println("getView values: "+app_class_global.getHalfCircleOuterSize()+" "+i);

        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // check internet status before opening the inner half circle
                NetworkStatus ns = new NetworkStatus();
                ns.getConnectivityStatusString(cont);
                // Navigation goes ahead unless the App's stored status string equals the offline
                // text, compared ignoring case.
                if(!app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet"))
                {
                    // The view id is the row position set in the branch below, so it also indexes
                    // the titles array for the subcategory.
                    app_class_global.setHalf_outer_TagId(v.getId());
                    Log.d(" nitisha App.setHalf_outer_TagId",  "App.setHalf_outer_TagId"+app_class_global.getHalf_outer_TagId());
                    module_communicator.gotohalfCircleInner();

                    app_class_global.setSubCategories(TextArrayforOuterHalfCircleLocal[v.getId()]);
                }
                else{

                    Toast.makeText(cont,"Please connect to Internet",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // the outer circle is done only when every inner half circle is done
        for(int k=0;k<app_class_global.getHalfCircleOuterSize();k++){

            // Example with three categories whose flags are true, true, false: the count goes 1,
            // then 1, then 0 and the loop breaks, so false is stored. Each key is allhalfinnerdone
            // followed by the app id, the module tag id and the category index.
            if(module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+App.getModuletag_Id()+k) ){
                allhalfouterdonecount=1;
                Log.d("allhalfouterdonecount "," "+allhalfouterdonecount+" at k= "+k);
            }
            else{
                allhalfouterdonecount=0;
                break;
            }

        }
        // commit writes synchronously on every getView call, so the stored flag reflects the state
        // at the time the latest row was drawn.
        if(allhalfouterdonecount==1){
            editor.putBoolean("allhalfouterdone"+Global.Appid+App.getModuletag_Id(),true);
            editor.commit();
            Log.d(" all half outer done "," true");
        }
        else{
            editor.putBoolean("allhalfouterdone"+Global.Appid+App.getModuletag_Id(),false);
            editor.commit();
            Log.d(" all half done outer "," false");
        }

        // Rows at or beyond the App's category count keep the layout's default text, id and image,
        // and only receive the click listener.
        if (i < app_class_global.getHalfCircleOuterSize()) {

            Log.d("TextArrayforOuterHalfCircleLocal[i]",""+TextArrayforOuterHalfCircleLocal[i]);
            currentView.setText(TextArrayforOuterHalfCircleLocal[i]);
            currentView.setId(i);

            Log.d("all inner half done",    "  "+module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+App.getModuletag_Id()+i)+" allhalfinnerdone"+Global.Appid+"  "+
                    App.getModuletag_Id()+"   "+i);
            // Both branches build the same image URL from the module's chapter entry at this
            // index; only the yes or no flag passed to setImageBitmap differs.
            if(module_communicator.getpreferences(cont,"allhalfinnerdone"+Global.Appid+App.getModuletag_Id()+i))
            {
                isalldone="yes";
                Log.e("","i is "+i+" true");
                // The chapter entry must be a SplashScreen.SubItemList or the cast throws;
                // Global.xmlArray is indexed by the module tag id.
                String circleimage =  Global.tileimageUrl + ((SplashScreen.SubItemList) Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(i)).getsubImageView() + ".png";
                App.getInstance().setImageBitmap(circleimage, currentView, isalldone);
            }
            else
            {   isalldone="no";
                String circleimage =  Global.tileimageUrl + ((SplashScreen.SubItemList) Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(i)).getsubImageView() + ".png";

                App.getInstance().setImageBitmap(circleimage, currentView, isalldone);
                Log.e("","i is "+i+" "+circleimage);
            }
            Log.d("333333333","inside scroll adapter circle image id "+ app_class_global.getCategories()+ "_"+String.valueOf(i + 1));
        }


        return currentView;
    }// get view




    /**
     * Output is always 100 by 100. A rounded rectangle with corner radius 150 is drawn as the
     * mask, then SRC_IN keeps the source bitmap, scaled from its full size into that square, only
     * where the mask was painted.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {

        int round = 100;
        int h = 100;
        Bitmap output = Bitmap.createBitmap(round, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);


        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, round, h);
        final RectF rectF = new RectF(rect);
        final float roundPx = 150;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, src, rect, paint);
        return output;
    }
    /**
     * Pads the image by 4 pixels on each side, clips it to a circle whose radius is half the
     * smaller side, then strokes a 6-pixel ring in the given color. A 200 by 120 bitmap gives a
     * 208 by 128 output with radius 60 and centre (104, 64); the ring reaches radius 63, inside
     * the margin. Here h holds the width and w the height.
     */
    public static  Bitmap getRoundedCornerBitmap(Bitmap bitmap,int color){
        int h=0;int w=0;int r=0;
        Bitmap output = null;
        try{
            h = bitmap.getWidth();
            w = bitmap.getHeight();
            r = Math.min(w / 2, h /2);
            output = Bitmap.createBitmap(h + 8, w + 8, Bitmap.Config.ARGB_8888);
            Paint p = new Paint();
            p.setAntiAlias(true);
            Canvas c = new Canvas(output);
            c.drawARGB(0, 0, 0, 0);
            p.setStyle(Paint.Style.FILL);

            c.drawCircle((h / 2) + 4, (w/ 2) + 4, r, p);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(bitmap, 4, 4, p);
            // Clearing the transfer mode makes the ring paint normally rather than only over
            // pixels already drawn.
            p.setXfermode(null);

            p.setStyle(Paint.Style.STROKE);
            p.setColor(color);
            p.setStrokeWidth(6);
            c.drawCircle((h / 2) + 4, w / 2 + 4, r, p);

        }catch(Exception e){
            Log.e("","In catch getRoundedCornerBitmap of ScrollAdapter class");
        }
        return output;
    }
    /**
     * These listener callbacks do nothing; taps are handled by the listener each row gets in
     * getView.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {

    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
}
