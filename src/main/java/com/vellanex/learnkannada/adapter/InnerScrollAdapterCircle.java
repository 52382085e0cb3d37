/*
 * Supplies one MyViewInnerCircle per inner half-circle item to an AdapterView. Each item gets its
 * label from App's inner title array and an icon from the drawable named after that label. A click
 * uses the label and App's current category to pick a ModuleCommunicator navigation call, and
 * flashcard and writing clicks first commit a "halfinnerdone" flag to shared preferences. Each
 * getView call reads those flags back to draw a bordered icon on finished items, then rescans
 * every inner position to write an aggregate all-done flag. Alphabet and Numbers build their keys
 * without the outer tag id; other categories include it.
 */
package com.vellanex.learnkannada.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.models.MyViewInnerCircle;

import java.util.List;

public class InnerScrollAdapterCircle extends BaseAdapter implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener {
    /**
     * Static, so it is shared by every instance and incremented once per constructor call.
     */
    private static int count = 0;
    int scrollCode = 1001;
    private List<MyBean> scrollViews;
    Context cont;
    private App app_class_global;
    ModuleCommunicator module_communicator;
    private String userKey;

    /**
     * Indexed by position in getView and by the clicked view's id in the click handler; these
     * match because getView sets each view's id to its position.
     */
    private String[] TextArrayforInnerHalfCircleLocal;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the result of the all-done scan in getView: 1 only if every inner flag was true,
     * otherwise 0.
     */
    int alldonecount;

    /**
     * The context must implement ModuleCommunicator and its application context must be App, or
     * the casts below throw ClassCastException.
     */
    public InnerScrollAdapterCircle(List<MyBean> scrollViews, Context ctx) {
        super();

        this.scrollViews = scrollViews;
        cont = ctx;
        app_class_global = (App) cont.getApplicationContext();
        module_communicator = (ModuleCommunicator) ctx;

        Log.d("11111111", "inside scroll " + scrollViews.size());

           TextArrayforInnerHalfCircleLocal= new String[app_class_global.gethalfCircleInnerSize()];


            // Replaces the array allocated just above, so the local array's length is whatever App
            // returns, not necessarily gethalfCircleInnerSize().
            TextArrayforInnerHalfCircleLocal = app_class_global
                    .gettitlesArrayforInnerHalfCircle();

        Log.d("11111111 TextArrayforOuterHalfCircleLocal", "inside scroll adapter circle" );
        sharedPreferences = cont.getSharedPreferences(
                "GLB_sharedPreferences", Context.MODE_PRIVATE);

        // One editor is created here and reused by every click and getView write; each write is
        // followed by commit().
        editor = sharedPreferences.edit();
        alldonecount = 0;
        count++;


    }

    @Override
    public int getCount() {
        // The item count comes from the bean list, while labels come from the title array, so
        // positions at or beyond gethalfCircleInnerSize() get no label, id or icon.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final MyViewInnerCircle currentView;
        LayoutInflater inflater = (LayoutInflater) cont
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Log.d("2222222222", "inside scroll adapter circle    "+app_class_global.getCategories());
        if (app_class_global.getCategories().equalsIgnoreCase("vd")||app_class_global.getCategories().equalsIgnoreCase("pb"))
        {
        View sView = inflater.inflate(
                R.layout.customforthree_half_inner, viewGroup, false);
        currentView = (MyViewInnerCircle) sView
                .findViewById(R.id.myv3);

        }
        else if(app_class_global.getCategories().equalsIgnoreCase("Alphabet")||app_class_global.getCategories().equalsIgnoreCase("Numbers")||app_class_global.getCategories().equalsIgnoreCase("vocab"))
        {
            View sView = inflater.inflate(
                    R.layout.customforthree_half_inner, viewGroup, false);
            currentView = (MyViewInnerCircle) sView
                    .findViewById(R.id.myv3);
            System.out.println("getView values: "+app_class_global.getHalfCircleOuterSize()+" "+i);

        }
        else if(app_class_global.getCategories().equalsIgnoreCase("vocab") )
        {
            View sView = inflater.inflate(
                    R.layout.customfortwo_half_inner, viewGroup, false);
            currentView = (MyViewInnerCircle) sView
                    .findViewById(R.id.myv2);
            System.out.println("getView values: "+app_class_global.getHalfCircleOuterSize()+" "+i);

        }


        else {
            currentView = null;
        }



        // v.getId() inside the listener is the position assigned by setId(i) further down, so it
        // indexes the same label this view shows.
        currentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Stored through a static setter so the key-building calls below and other readers
                // of App see the clicked inner id.
                App.setHalf_inner_Tag_Id(v.getId());
                Log.d("half inner id ", " "+app_class_global.getHalf_inner_Tag_Id() );
                if (TextArrayforInnerHalfCircleLocal[v.getId()]
                        .equalsIgnoreCase("video")) {

                    module_communicator.gotoVideoFragment();

                } else if (TextArrayforInnerHalfCircleLocal[v.getId()]
                        .equalsIgnoreCase("quiz")) {



                    module_communicator.gotoQuizFragment();


                    Log.d("app_class_global.setSubCategories(TextArrayforOuterHalfCircleLocal[v.getId()]);" ,
                            "--------------"+app_class_global.getSubCategories());


                }

                else if (TextArrayforInnerHalfCircleLocal[v.getId()]
                        .equalsIgnoreCase("flashcard")) {



                    // The flag is committed before navigating. With module 2, outer 1 and inner 3,
                    // the key is "halfinnerdone" + Appid + "2" + "1" + "3".
                    if (app_class_global.getCategories().equalsIgnoreCase("vd"))
                    {



                        editor.putBoolean("halfinnerdone" +Global.Appid +App.getModuletag_Id()+app_class_global.getHalf_outer_TagId()
                                        +app_class_global.getHalf_inner_Tag_Id(),
                                true);
                        editor.commit();
                        module_communicator.gotoFlashcardFragment();

                    }

                    else if (app_class_global.getCategories().equalsIgnoreCase("pb"))
                    {


                        editor.putBoolean("halfinnerdone" +Global.Appid +App.getModuletag_Id()+app_class_global.getHalf_outer_TagId()
                                        +app_class_global.getHalf_inner_Tag_Id(),
                                true);
                        editor.commit();
                        module_communicator.gotToPhraseFlash_Fragment();

                    }

                    else   if ((app_class_global.getCategories().equalsIgnoreCase("Alphabet")) ||
                            (app_class_global.getCategories().equalsIgnoreCase("Numbers")))


                    {


                        // Alphabet and Numbers omit the outer tag id, matching the keys read back
                        // in getView.
                        editor.putBoolean("halfinnerdone" +Global.Appid +App.getModuletag_Id()+app_class_global.getHalf_inner_Tag_Id() ,
                                true);
                        editor.commit();
                        module_communicator.goToFlashWriter();


                    }
                    else   if (app_class_global.getCategories().equalsIgnoreCase("vocab"))


                    {


                        editor.putBoolean("halfinnerdone" +Global.Appid +App.getModuletag_Id()+app_class_global.getHalf_outer_TagId()
                                        +app_class_global.getHalf_inner_Tag_Id(),
                                true);
                        editor.commit();
                        module_communicator.gotToPhraseFlash_Fragment();


                    }

                }
                else if (TextArrayforInnerHalfCircleLocal[v.getId()]
                        .equalsIgnoreCase("writing")) {


                    // Only Alphabet and Numbers record a writing flag; the navigation below runs
                    // for every category.
                    if (app_class_global.getCategories().equalsIgnoreCase("Alphabet"))
                    {


                        editor.putBoolean("halfinnerdone" +Global.Appid +App.getModuletag_Id()+app_class_global.getHalf_inner_Tag_Id() ,
                                true);
                        editor.commit();




                    }
                    else if (app_class_global.getCategories().equalsIgnoreCase("Numbers"))

                    {

                        editor.putBoolean("halfinnerdone" +Global.Appid +App.getModuletag_Id()+app_class_global.getHalf_inner_Tag_Id() ,
                                true);
                        editor.commit();

                    }


                    module_communicator.gotoAplhabet_Fragment();
                }

            }
        });


        Log.e("", "i is " + i + " "
                + (i < TextArrayforInnerHalfCircleLocal.length ? TextArrayforInnerHalfCircleLocal[i] : "")
                + "---------"+app_class_global.getHalfCircleOuterSize() );
// Only positions inside the inner size are labelled, given an id and given an icon.
if(i<app_class_global.gethalfCircleInnerSize())
{
        currentView
                .setText(TextArrayforInnerHalfCircleLocal[i]);
        currentView.setId(i);
    // The drawable resource is looked up by the lowercased label, so "Quiz" resolves to a drawable
    // named "quiz". getIdentifier returns 0 when no such resource exists.
    String imagename=TextArrayforInnerHalfCircleLocal[i].toLowerCase();

        Log.e("", "i is " + i + " "
                + TextArrayforInnerHalfCircleLocal[i]);


        int imageId = cont.getResources().getIdentifier(imagename,
                "drawable", cont.getPackageName());

        Log.d("333333333", "inside scroll adapter circle image id" +getItemId(i)+" " +imageId);

        Bitmap icon = BitmapFactory.decodeResource(cont.getResources(),
                imageId);

    if(app_class_global.getCategories().equalsIgnoreCase("Alphabet")||
            app_class_global.getCategories().equalsIgnoreCase("Numbers"))

    {



        // The key uses position i, which equals the inner tag id stored on click, so an item that
        // was clicked and flagged shows the border here.
        if (module_communicator.getpreferences(
                cont,
                "halfinnerdone" + Global.Appid + App.getModuletag_Id()+i)) {

            Log.d("halfinnerdone", "all done");

            // Replaces the plain icon with a circular crop plus a coloured ring; the plain icon is
            // used otherwise.
            icon = getRoundedCornerBitmap(icon,
                    Color.parseColor("#03bc03"));
            Log.d("halfinnerdone else", "all done");


            currentView.setBt(icon);


        }
        else {
            Log.d(" alphabet halfinnerdone else", "all done");
            currentView.setBt(icon);
        }

    }
else
{



    // Same check for other categories, with the outer tag id inserted before the position.
    if (module_communicator.getpreferences(
            cont,
            "halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId()
                    + i)) {

        Log.d("halfinnerdone", "all done");

        icon = getRoundedCornerBitmap(icon,
                Color.parseColor("#03bc03"));


        currentView.setBt(icon);


    }

    else
    {
        Log.d("halfinnerdone else", "all done");
        currentView.setBt(icon);
    }

}

}


        // Scans all inner positions and stops at the first unset flag. With size 3 where positions
        // 0 and 1 are done and 2 is not, the result is 0. With size 0 the loop does not run and
        // the previous value is kept.
        for(int j=0;j<app_class_global.gethalfCircleInnerSize();j++) {

            if(app_class_global.getCategories().equalsIgnoreCase("Alphabet")||
                    app_class_global.getCategories().equalsIgnoreCase("Numbers"))

            {


                if (module_communicator.getpreferences(
                        cont,
                        "halfinnerdone" + Global.Appid + App.getModuletag_Id()+j)) {
                    alldonecount = 1;
                }
                else
                {
                    alldonecount = 0;
                    break;


                }




            }
            else {
                if (module_communicator.getpreferences(
                        cont,
                        "halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId()
                                + j)) {

                    Log.d("key for all done true ", "      "+ module_communicator.getpreferences(
                            cont,
                            "halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId()
                                    + j) + " for j= "+j);
                    alldonecount = 1;
                } else {

                    alldonecount = 0;
                    break;

                }
            }


        }

        Log.d("alldonecount ", "  "+alldonecount+" "+app_class_global.gethalfCircleInnerSize());

        // Alphabet and Numbers write a module-level "allhalfouterdone" flag; other categories
        // write "allhalfinnerdone" for the current outer tag.
        if(alldonecount==1)
        {

            if(app_class_global.getCategories().equalsIgnoreCase("Alphabet")||
                    app_class_global.getCategories().equalsIgnoreCase("Numbers"))

            {
                editor.putBoolean(
                        "allhalfouterdone" + Global.Appid + App.getModuletag_Id(), true);
                editor.commit();

            }
           else{

                editor.putBoolean(
                        "allhalfinnerdone" + Global.Appid + App.getModuletag_Id()+ app_class_global.getHalf_outer_TagId(), true);
                editor.commit();
                Log.d(" all half done alldonecount " , " true");

            }
        }

        else
        {
            // Runs for every category, so Alphabet and Numbers also get the per-outer
            // "allhalfinnerdone" key set to false, not their "allhalfouterdone" key.
            editor.putBoolean(
                    "allhalfinnerdone" +Global.Appid +App.getModuletag_Id() +app_class_global.getHalf_outer_TagId(), false);
            editor.commit();
        }

        return currentView;
    }


    /**
     * Get a circular bitmap
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {

        // The output is always 100 by 100 pixels, and the source is scaled into it regardless of
        // its own size.
        int requiredWidth=100;
        int requiredHeight=100;

        Bitmap output = Bitmap
                .createBitmap(
                        requiredWidth,
                        requiredHeight,
                        Bitmap.Config.ARGB_8888 /* required format for rounded corner */
                );
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, requiredWidth, requiredHeight);
        final RectF rectF = new RectF(rect);

        /**
         * This is the first step, create required rounded corner
         */
        paint.setAntiAlias(true);
        // Clears to fully transparent so that only the rounded rectangle drawn next becomes
        // opaque.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, 150f/* rounded corner factor */,
                150f/* rounded corner factor */,

                paint);

        /**
         * This is the second step, clip the canvas with source bitmap
         */
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        final Rect sourceBitmapRect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        final Rect canvasRect = new Rect(0, 0, requiredWidth, requiredHeight);
        canvas.drawBitmap(bitmap, sourceBitmapRect, canvasRect, paint);
        return output;
    }


    /**
     * Crops a bitmap to a circle and draws a 6-pixel ring in the given colour. A 100x80 input
     * gives a 108x88 output, radius 40, centre (54,44). If anything throws, including a null
     * input, the exception is caught and null is returned.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color) {
        Bitmap output = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int radius = Math.min(height / 2, width / 2);

                /* adding extra width and extra height for border */
            output = Bitmap.createBitmap(width + 8, height + 8,
                    Bitmap.Config.ARGB_8888);
            Paint p = new Paint();
            p.setAntiAlias(true);

            Canvas c = new Canvas(output);
            c.drawARGB(0, 0, 0, 0);
            p.setStyle(Paint.Style.FILL);

            c.drawCircle((width / 2) + 4, (height / 2) + 4,
                    radius, p);

            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // SRC_IN keeps only the bitmap pixels inside the filled circle; the offset of 4
            // matches the circle's shifted centre.
            c.drawBitmap(bitmap, 4, 4, p);
            // The transfer mode is cleared so the ring is drawn normally over the image instead of
            // being masked.
            p.setXfermode(null);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color);
            p.setStrokeWidth(6);
            c.drawCircle((width / 2) + 4, (height / 2) + 4,

                    radius, p);
            Log.d("color border ", "draw circle");
        } catch (Exception e) {
            Log.e("",
                    "In catch getRoundedCornerBitmap of ScrollAdapter class");
        }
        return output;
    }


    /**
     * Empty callback; item clicks are handled by each view's own click listener set in getView.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Empty callback; nothing is done when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Empty callback; it does not handle clicks, because they go through each view's own listener.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
