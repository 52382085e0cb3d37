/*
 * Builds the grid cells for the inner half-circle activities of the current module. Each cell
 * takes its title from the shared App title array, uses a drawable named after that title, and
 * shows a green ring when the matching "halfinnerdone" preference is set. A click branches on the
 * cell's title. Video and quiz are gated by guest login and purchase state. Flashcard and writing
 * record completion and start a progress sync. Before each navigation call on ModuleCommunicator,
 * the chosen item and task ids are written into App statics. Every getView also starts
 * CheckForModuleDone, which rolls the per-cell flags up into one chapter-level or module-level
 * flag in the "GLB_sharedPreferences" file.
 */
package com.vellanex.learnkannada.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.activity.SplashScreen;
import com.vellanex.learnkannada.asynk.UpdatedSynkString;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.models.ImageCropHelper;
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.networkstatus.NetworkStatus;

import java.util.List;

public class Half_InnerScrollAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    /**
     * Only decides the row count and the item lookups. Row content comes from the title array, so
     * that array must hold at least getCount() entries or getView throws.
     */
    List<MyBean> scrollViews;
    Context context;
    Bitmap icon;
    /**
     * After the constructor this refers to the very same array object as
     * App.titlesArrayforInnerHalfCircle, so element changes made there show up in the rows and
     * clicks.
     */
    private String[] TextArrayforInnerHalfCircleLocal;
    App app_class_global;
    /**
     * Overwritten on every getView call, so after a layout pass these point at the last row built,
     * not at any particular row.
     */
    ImageView img;
    TextView text;
    ModuleCommunicator module_communicator;
    ImageCropHelper imgCrop;
    String userkey;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Keeps the most recent guest dialog so its Cancel handler can reach and close it; a later
     * dialog replaces the reference.
     */
    AlertDialog ob;
    /**
     * Kept across CheckForModuleDone runs; it starts at 0 and, when the loop body never runs,
     * keeps the result of the previous run.
     */
    int alldonecount;

    public Half_InnerScrollAdapter(List<MyBean> scrollViews, Context context) {
        this.scrollViews = scrollViews;
        this.context = context;
        // The application object must be an App, or this cast throws.
        app_class_global = (App) this.context.getApplicationContext();
        // The host context must implement ModuleCommunicator. Click handling also casts it to
        // Activity to start the purchase screen, so in practice it has to be both.
        module_communicator = (ModuleCommunicator) context;
        imgCrop = new ImageCropHelper();
        TextArrayforInnerHalfCircleLocal = new String[app_class_global.gethalfCircleInnerSize()];
        // The array allocated on the line above is dropped here; only the shared static array is
        // used from now on.
        this.TextArrayforInnerHalfCircleLocal = App.titlesArrayforInnerHalfCircle;
        sharedPreferences = context.getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
        // One editor serves the whole adapter, including the background task; every write is
        // followed by commit(), which stores synchronously.
        editor = sharedPreferences.edit();
        Log.d("11111111 TextArrayforOuterHalfCircleLocal","inside scroll adapter circle"+scrollViews.size()+" half outer if "+app_class_global.getHalf_outer_TagId());
        // Falls back to a single space when no user key has been stored.
        userkey = sharedPreferences.getString("user_key", " ");
    }


    @Override
    public int getCount() {
        return scrollViews.size();
    }

    @Override
    public MyBean getItem(int position) {
        return scrollViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = null;
        // A fresh view is inflated on every call and convertView is not reused. Tablets get the
        // larger grid layout.
        if (app_class_global.isTablet()) {
            v = inflater.inflate(R.layout.main_grid_layout, parent, false);
        } else {
            v = inflater.inflate(R.layout.main_grid_inner_layout, parent, false);
        }


        img = (ImageView) v.findViewById(R.id.grid_imageId);
        text = (TextView) v.findViewById(R.id.grid_textId);

        text.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Light_0.ttf"));

        Log.d("111111111111111", " "
                + Global.xmlArray.size() + "  " + App.getModuletag_Id());
        // One listener per row. It reads the row index from the view id at click time rather than
        // capturing position.
        v.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int half_inner__circle_tagId =v.getId();
                App.setHalf_inner_Tag_Id(half_inner__circle_tagId);
                // Branches on the case-insensitive title: "video", "quiz", "flashcard" or
                // "writing". Any other title makes the click do nothing.
                if (TextArrayforInnerHalfCircleLocal[v.getId()]
                        .equalsIgnoreCase("video")) {

                    try {
                        App.setHalf_inner_Tag_Id(v.getId());

                        App.setTasktitle("video");
                        // Alphabet and Numbers modules keep everything in chapter 0. Other
                        // categories index the chapter by the selected half-outer tag, and only
                        // the first video entry's ids are used.
                        if (app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("numbers")) {
                            Log.i("App id", App.getModuletag_Id() + "");
                            int product_id = App.getModuletag_Id();
                            SplashScreen.SubItemList moduleobj1 = (SplashScreen.SubItemList) Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0);
                            App.setItemid(((SplashScreen.VideoList) moduleobj1.getVideolist().get(0)).getVideoid());
                            App.setTaskid(((SplashScreen.VideoList) moduleobj1.getVideolist().get(0)).gettaskId());
                        } else {
                            SplashScreen.SubItemList moduleobj = (SplashScreen.SubItemList) Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId());
                            App.setItemid(((SplashScreen.VideoList) moduleobj.getVideolist().get(0)).getVideoid());
                            App.setTaskid(((SplashScreen.VideoList) moduleobj.getVideolist().get(0)).gettaskId());
                        }

                        // Guest users get a blocking dialog instead of content. Purchase and
                        // network checks run only for signed-in users.
                        if (sharedPreferences.getBoolean("isGuestlogin", false)) {
                            ob = new AlertDialog.Builder(context)
                                    .setMessage("Please login and purchase for further access!")
                                    .setCancelable(false)
                                    .setPositiveButton("Sign In",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int id) {

                                                    // The guest flag is cleared before switching to
                                                    // login, so the next session is not treated as a
                                                    // guest.
                                                    editor.putBoolean("isGuestlogin",
                                                            false);
                                                    editor.commit();
                                                    module_communicator.goToLoginActivity();

                                                }
                                            })
                                    .setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {

                                                    ob.cancel();
                                                }
                                            }).show();

                        } else {
                            // The purchase flag is stored under inappkey concatenated with Appid.
                            // Without it the user is sent to the store screen, and the content is
                            // not opened.
                            if (!sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false)) {

                                // The Kindle market uses InAppActivity and every other market uses
                                // MasterInAppClass. Both use request code 1, so the result reaches
                                // the host Activity's onActivityResult.
                                if (Global.market.equalsIgnoreCase("kindle")) {
                                    ((Activity) context).startActivityForResult(new Intent(context, InAppActivity.class), 1);

                                } else {
                                    ((Activity) context).startActivityForResult(new Intent(context, MasterInAppClass.class), 1);

                                }
                            } else {
                                final NetworkStatus ns = new NetworkStatus();
                                ns.getConnectivityStatusString(context);
                                // Only an exact, case-insensitive match of this status text stored
                                // on App blocks the video; any other value opens it.
                                if (app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet")) {
                                    Toast.makeText(context, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                                } else {
                                    module_communicator.gotoVideoFragment();
                                }
                            }
                        }


                    } catch (Exception e) {
                        // Failures in the lookups above, such as an empty chapter or video list,
                        // are printed and swallowed, so the click simply does nothing.
                        e.printStackTrace();
                    }
                    System.gc();
                } else if (TextArrayforInnerHalfCircleLocal[v.getId()]
                        .equalsIgnoreCase("quiz")) {
                    // Unlike the other branches, this one has no try/catch, so a missing chapter
                    // or quiz entry throws out of onClick.
                    App.setTasktitle("quiz");
                    // Quiz ids come from chapter 0 for Alphabet and Numbers, otherwise from the
                    // chapter at the half-outer tag, and from the first quiz entry only.
                    SplashScreen.SubItemList moduleobj = (SplashScreen.SubItemList) Global.xmlArray.get(App.getModuletag_Id())
                            .getChepterlist().get((app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("numbers")) ? 0 : app_class_global.getHalf_outer_TagId());
                    App.setTaskid(((SplashScreen.QuizList) moduleobj.getQuizList().get(0)).gettaskId());
                    App.setItemid(((SplashScreen.QuizList) moduleobj.getQuizList().get(0)).getquizid());
                    int quizId = app_class_global.getHalf_inner_Tag_Id() - 1;
                    // The same guest and purchase gates as video apply here, but with no network
                    // check before opening the quiz.
                    if (sharedPreferences.getBoolean("isGuestlogin", false)) {
                        ob = new AlertDialog.Builder(context)
                                .setMessage("Please login and purchase for further access!")
                                .setCancelable(false)
                                .setPositiveButton("Sign In",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {

                                                editor.putBoolean("isGuestlogin",
                                                        false);
                                                editor.commit();
                                                module_communicator.goToLoginActivity();

                                            }
                                        })
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {

                                                ob.cancel();
                                            }
                                        }).show();

                    } else {
                        if (!sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false)) {

                            if (Global.market.equalsIgnoreCase("kindle")) {
                                ((Activity) context).startActivityForResult(new Intent(context, InAppActivity.class), 1);

                            } else {
                                ((Activity) context).startActivityForResult(new Intent(context, MasterInAppClass.class), 1);

                            }
                        } else {
                            module_communicator.gotoQuizFragment();
                        }
                    }

                    System.gc();
                } else if (TextArrayforInnerHalfCircleLocal[v.getId()]
                        .equalsIgnoreCase("flashcard")) {
                    try {
                        App.setTasktitle("flashcard");
                        // Completion is recorded at click time, before navigation, and no guest or
                        // purchase gate applies. For Alphabet and Numbers the key omits the outer
                        // tag: module 2 with inner tag 1 gives "halfinnerdone" + Appid + "21".
                        if (app_class_global.getCategories().equalsIgnoreCase("Alphabet")) {
                            //to save the selected half inner circle
                            editor.putBoolean("halfinnerdone" + Global.Appid+App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
                            editor.commit();
                            SplashScreen.SubItemList moduleobj = (SplashScreen.SubItemList) Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0);
                            App.setItemid(((SplashScreen.FlashCardList) moduleobj.getFlashCardList().get(0)).getflashid());
                            App.setTaskid(((SplashScreen.FlashCardList) moduleobj.getFlashCardList().get(0)).gettaskId());

                        } else if (app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
                            //to save the selected half inner circle
                            editor.putBoolean("halfinnerdone" + Global.Appid+App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
                            editor.commit();
                            SplashScreen.SubItemList moduleobj = (SplashScreen.SubItemList) Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0);
                            App.setItemid(((SplashScreen.FlashCardList) moduleobj.getFlashCardList().get(0)).getflashid());
                            App.setTaskid(((SplashScreen.FlashCardList) moduleobj.getFlashCardList().get(0)).gettaskId());
                        } else {
                            //to save the selected half inner circle
                            editor.putBoolean("halfinnerdone" + Global.Appid+App.getModuletag_Id()  + app_class_global.getHalf_outer_TagId() + app_class_global.getHalf_inner_Tag_Id(), true);
                            editor.commit();
                            SplashScreen.SubItemList moduleobj = (SplashScreen.SubItemList) Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(app_class_global.getHalf_outer_TagId());
                            App.setItemid(((SplashScreen.FlashCardList) moduleobj.getFlashCardList().get(0)).getflashid());
                            App.setTaskid(((SplashScreen.FlashCardList) moduleobj.getFlashCardList().get(0)).gettaskId());
                        }

                        // Destination depends on category and device: tablets get a dedicated
                        // fragment, phones mostly the slab dictionary. A category outside vd, pb,
                        // Alphabet, Numbers and vocab navigates nowhere but still starts the sync.
                        if (app_class_global.getCategories().equalsIgnoreCase("vd")) {

                            if (app_class_global.isTablet()) {
                                module_communicator.gotoFlashcardFragment();
                            } else {
                                Log.d("for slab", " is slab true");
                                module_communicator.gotoFlashDictionary_Slab();
                            }
                        } else if (app_class_global.getCategories().equalsIgnoreCase("pb")) {
                            if (app_class_global.isTablet()) {
                                module_communicator.gotToPhraseFlash_Fragment();
                            } else {
                                Log.d("for slab", " is slab true");
                                module_communicator.gotoFlashDictionary_Slab();
                            }
                        } else if (app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
                            if (app_class_global.isTablet()) {
                                module_communicator.goToFlashWriter();
                            } else {
                                Log.d("for slab", " is slab true");
                                module_communicator.gotoAplhabet_Fragment();
                            }

                        } else if (app_class_global.getCategories().equalsIgnoreCase("vocab")) {
                            if (app_class_global.isTablet()) {
                                module_communicator.gotToPhraseFlash_Fragment();
                            } else {
                                Log.d("for slab", " is slab true");
                                module_communicator.gotoFlashDictionary_Slab();
                            }

                        }

                        // executeOnExecutor exists only from API 11, so older devices fall back to
                        // plain execute().
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            updateprograss firstAsync = new updateprograss();

                            firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            Log.d(" in thread pool", "  ");

                        } else {

                            updateprograss firstAsync = new updateprograss();
                            firstAsync.execute();

                            Log.d(" in thread pool", "  else not ");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.gc();

                } else if (TextArrayforInnerHalfCircleLocal[v.getId()]
                        .equalsIgnoreCase("writing")) {
                    try {

                        App.setTasktitle("writing");
                        // Only Alphabet and Numbers record completion and set ids here. For other
                        // categories, App keeps whatever item and task ids were set earlier.
                        if (app_class_global.getCategories().equalsIgnoreCase("Alphabet")) {
                            //to save the selected half inner circle
                            editor.putBoolean("halfinnerdone" + Global.Appid+App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
                            editor.commit();
                            SplashScreen.SubItemList moduleobj = (SplashScreen.SubItemList) Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0);
                            App.setItemid(((SplashScreen.WriterList) moduleobj.getwriterlist().get(0)).getwriterid());
                            App.setTaskid(((SplashScreen.WriterList) moduleobj.getwriterlist().get(0)).getwritertaskId());
                        } else if (app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
                            //to save the selected half inner circle
                            editor.putBoolean("halfinnerdone" + Global.Appid+App.getModuletag_Id() + app_class_global.getHalf_inner_Tag_Id(), true);
                            editor.commit();
                            SplashScreen.SubItemList moduleobj = (SplashScreen.SubItemList) Global.xmlArray.get(App.getModuletag_Id()).getChepterlist().get(0);
                            App.setItemid(((SplashScreen.WriterList) moduleobj.getwriterlist().get(0)).getwriterid());
                            App.setTaskid(((SplashScreen.WriterList) moduleobj.getwriterlist().get(0)).getwritertaskId());
                        }


                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            updateprograss firstAsync = new updateprograss();

                            firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            Log.d(" in thread pool", "  ");

                        } else {

                            updateprograss firstAsync = new updateprograss();
                            firstAsync.execute();

                            Log.d(" in thread pool", "  else not ");
                        }

                        // Writing always opens the alphabet fragment, whatever the category or
                        // device.
                        module_communicator.gotoAplhabet_Fragment();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    System.gc();

                }
            }
        });
        System.gc();
        System.gc();
        // Required by the click listener, which treats the view id as the row index.
        v.setId(position);
        img.setId(position);

        Log.d("TextArrayforInnerHalfCircleLocal[i]", "TextArrayforInnerHalfCircleLocal[i]..."
                + TextArrayforInnerHalfCircleLocal[position]);
        text.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Light_0.ttf"));
        text.setText(TextArrayforInnerHalfCircleLocal[position]);


        // A title of "Video" looks up the drawable "video_200" in this package.
        String imagename = TextArrayforInnerHalfCircleLocal[position]
                .toLowerCase()+"_200";
        int imageId = context.getResources().getIdentifier(imagename,
                "drawable", context.getPackageName());
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inDither = false;
        bfOptions.inPurgeable = true;
        bfOptions.inInputShareable = true;
        // Gives the decoder a reusable 32 KiB scratch buffer.
        bfOptions.inTempStorage = new byte[32 * 1024]; // allocate 32k

        icon = BitmapFactory.decodeResource(context.getResources(),
                imageId, bfOptions);


       // The done-check key follows the same scheme the flashcard and writing clicks write.
       // Alphabet and Numbers omit the outer tag; others include it before the position.
       if (!app_class_global.getCategories().equalsIgnoreCase("Alphabet")  && !app_class_global.getCategories().equalsIgnoreCase("Numbers")) {
           if (module_communicator.getpreferences(context, "halfinnerdone"+Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId() + position)) {
                Log.d("halfinnerdone", "all done");
                // The decoded icon is replaced by a circular crop with a green border, marking the
                // cell as done.
                icon = getRoundedCornerBitmap(icon, Color.parseColor("#03bc03"));
                img.setImageBitmap(icon);
           }else{
               Log.d("halfinnerdone else", "all done");
               img.setImageBitmap(icon);
           }
       }else{
           if (module_communicator.getpreferences(context, "halfinnerdone"+Global.Appid + App.getModuletag_Id() + position)) {
               Log.d("halfinnerdone", "all done");
               icon = getRoundedCornerBitmap(icon, Color.parseColor("#03bc03"));
               img.setImageBitmap(icon);
           }else{
               Log.d("halfinnerdone else", "all done");
               img.setImageBitmap(icon);
           }
       }


        // Starts a new completion scan on every row bind. Any exception thrown while starting it
        // is ignored.
        try {
            //to check if all half inner items are completed and store the result
            CheckForModuleDone task = new CheckForModuleDone();
            task.execute();
        }catch (Exception e){}

        System.gc();
        System.gc();


        return v;
    }

    /**
     * Intentionally empty; row clicks are handled by the listener attached in getView, not through
     * these AdapterView callbacks.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Crops the bitmap to a centred circle and draws a 4-pixel ring in borderColor around it, on a
     * canvas 8 pixels larger than the source. A null bitmap throws on getWidth, which is caught,
     * and null is returned.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int borderColor) {
        Bitmap output = null;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Uses the smaller half-side, so a non-square image is cropped to its inscribed
            // circle.
            int radius = Math.min(h / 2, w / 2);
            // A 200x200 icon gives a 208x208 output with a 4-pixel margin. The centre is at
            // (104,104) with radius 100, and the 4-pixel stroke spans radius 98 to 102, which
            // stays inside the canvas.
            output = Bitmap.createBitmap(w + 8, h + 8, Bitmap.Config.ARGB_8888);

            Paint p = new Paint();
            p.setAntiAlias(true);

            Canvas c = new Canvas(output);
            c.drawARGB(0, 0, 0, 0);
            p.setStyle(Paint.Style.FILL);

            // This filled circle only serves as the mask; the paint's default opaque black is
            // fully covered by the next draw.
            c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

            // SRC_IN keeps the source bitmap's pixels only where the mask circle is opaque, so
            // everything outside the circle stays transparent.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(bitmap, 4, 4, p);
            // The transfer mode is cleared so the border is drawn normally on top instead of being
            // masked.
            p.setXfermode(null);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(borderColor);
            p.setStrokeWidth(4);
            c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);
            Log.d("color border ", "draw circle");
        } catch (Exception e) {
            Log.e("", "In catch getRoundedCornerBitmap of ScrollAdapter class");
        }
        return output;
    }

    /**
     * Checks whether every inner item of the current chapter, or of the whole module for Alphabet
     * and Numbers, is done, and stores the combined result.
     */
    public class CheckForModuleDone extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Log.d("app_class_global.gethalfCircleInnerSize() ","   ");
                // The scan stops at the first item that is not done. With 3 items where only 0 and
                // 1 are set, it finds index 2 missing and leaves alldonecount at 0. With a size of
                // 0 the loop never runs.
                for(int i=0;i<app_class_global.gethalfCircleInnerSize();i++){
                    if(app_class_global.getCategories().equalsIgnoreCase("Alphabet")  || app_class_global.getCategories().equalsIgnoreCase("Numbers")){
                        // These keys match the ones written by the click handler and checked in
                        // getView for the same category.
                        if (module_communicator.getpreferences(context, "halfinnerdone"+Global.Appid + App.getModuletag_Id() + i)) {
                            Log.d(" Alphabet looop  ","  " + i);
                            alldonecount = 1;
                        }else{
                            alldonecount = 0;
                            break;
                        }
                   }else{
                        if (module_communicator.getpreferences(context, "halfinnerdone"+Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId() + i)) {
                            alldonecount = 1;
                        }else{
                            alldonecount = 0;
                            break;
                        }
                    }


                }
                Log.d("alldonecount ","  "+alldonecount +" "+app_class_global.gethalfCircleInnerSize());
                // When every item is done, Alphabet and Numbers set a module-level
                // "allhalfouterdone" flag, and other categories set a chapter-level
                // "allhalfinnerdone" flag keyed by the outer tag.
                if(alldonecount==1){
                    if(app_class_global.getCategories().equalsIgnoreCase("Alphabet") || app_class_global.getCategories().equalsIgnoreCase("Numbers")){
                        Log.d(" Alphabet ","  "+alldonecount);
                        editor.putBoolean("allhalfouterdone"+Global.Appid+App.getModuletag_Id(),true);
                        editor.commit();
                    }else{
                        editor.putBoolean("allhalfinnerdone"+Global.Appid+App.getModuletag_Id()+app_class_global.getHalf_outer_TagId(),true);
                        editor.commit();
                        Log.d(" all half done alldonecount " ," true");
                    }
                }else{
                    // On failure the "allhalfinnerdone" flag with the outer tag is set to false
                    // for every category, including Alphabet and Numbers, which write a different
                    // key on success.
                    editor.putBoolean("allhalfinnerdone"+Global.Appid+App.getModuletag_Id()+app_class_global.getHalf_outer_TagId(),false);
                    editor.commit();
                }
            }catch (Exception e){

            }

            System.gc();
            return null;
        }
    }

    /**
     * Runs the progress sync off the main thread after a flashcard or writing click; its result is
     * ignored.
     */
    public class updateprograss extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            Log.d("inside  updateprograss "," doInBackground ");
            // The "update" mode is set on App before the sync object is built, so the sync runs in
            // that mode.
            app_class_global.setUpdateOrReset("update");
            UpdatedSynkString x=new UpdatedSynkString(context);
            x.UpdatedSynkStringCall();
            return null;
        }

        @Override
        protected void onPostExecute(String resultset) {
            super.onPostExecute(resultset);

            System.gc();
        }
    }

}
