/*
 * Shows the quiz result screen: it reads the quiz totals from the application object, computes the
 * score and percentage, and picks pass or fail styling at an 80% threshold. On a pass it stores
 * completion flags in shared preferences and asks ModuleTracker to recompute. onAttach must run
 * before onCreateView, because it sets up the communicator, the application object, the
 * preferences and the tracker that the calculation uses. A pre-draw listener records the main
 * layout's measured size. loadBitmapFromView uses that size to render the screenshot that
 * shareReportCard attaches to a send intent. Navigation goes back through ModuleCommunicator,
 * either to the quiz or to the outer half circle.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.asynk.UpdatedSynkString;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.networkstatus.NetworkStatus;

import java.io.File;
import java.io.FileOutputStream;

public class ReportCardFragment extends Fragment implements View.OnClickListener {
    View view;
    String[] moduleTitle;
    /**
     * Index of the current outer section, read from getHalf_outer_TagId in onCreateView.
     */
    int outerid;
    ModuleTracker moduletracker;
    double currentModulePercentage;
    private TextView textView_answer_currect;
    private TextView textView_per_currect, textView_pass_fail, textView_per_currect1;
    private ImageView btnContinue;
    ModuleCommunicator module_communicator;
    App app_class_global;
    Activity activ;
    private ImageView btnShareFail, btnSharePass;

    /**
     * Set by the pre-draw listener and zero until the first draw pass. loadBitmapFromView uses
     * these as the screenshot bitmap's dimensions.
     */
    private int finalHeight;
    private int finalWidth;
    private LinearLayout mainlay;
    private LinearLayout failpass_ll, currect_ans_ll, currect_per_ll, rightLL;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Read once in onAttach, defaulting to an empty string. It is part of the isquizdone key, so
     * that flag is stored per user.
     */
    String userKey;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ModuleCommunicator.
        module_communicator = (ModuleCommunicator) activity;
        app_class_global = (App) activity.getApplicationContext();
        activ = activity;
        context = activity;
        // Mode 0 is MODE_PRIVATE, and this preferences file name is passed as a literal string.
        sharedPreferences = getActivity().getSharedPreferences("GLB_sharedPreferences", 0);
        editor = sharedPreferences.edit();
        userKey = sharedPreferences.getString("user_key", "");
        // Created here so that callCalculation can call calculateQuizPercentage after a pass.
        moduletracker = new ModuleTracker(activ);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tablet gets one layout, and other devices get one of two slab layouts chosen by
        // resolution. Every id looked up below must exist in all three layouts.
        if (app_class_global.isTablet()) {
            /**
             *Set a view for tablet.
             */
            view = inflater.inflate(R.layout.reportcard_layout, container, false);
            // The tablet branch signals FromQuiz(true) and the other branch signals
            // FromSearch(true). FromQuiz is then set to false for both branches before the
            // calculation.
            module_communicator.FromQuiz(true);
        } else {
            /**
             *Set a view for Slab.
             */
            if (app_class_global.isSlabVaryWithHighResolution()) {
                /**
                 *Set a view for slab high density.
                 */
                view = inflater.inflate(R.layout.reportcard_layout_slab, container, false);
            } else {
                /**
                 *Set a view for slab low density.
                 */
                view = inflater.inflate(R.layout.reportcard_layout_slab_lowdensity, container, false);
            }
            module_communicator.FromSearch(true);
        }
        textView_answer_currect = (TextView) view.findViewById(R.id.textView_answer_currect);
        textView_per_currect = (TextView) view.findViewById(R.id.textView_per_currect);
        textView_pass_fail = (TextView) view.findViewById(R.id.textView_pass_fail);
        textView_per_currect1 = (TextView) view.findViewById(R.id.textView_per_currect1);
        btnContinue = (ImageView) view.findViewById(R.id.btnContinue);
        btnShareFail = (ImageView) view.findViewById(R.id.btnShareFail);
        btnSharePass = (ImageView) view.findViewById(R.id.btnSharePass);
        rightLL = (LinearLayout) view.findViewById(R.id.rightll);
        failpass_ll = (LinearLayout) view.findViewById(R.id.failpass_ll);
        currect_ans_ll = (LinearLayout) view.findViewById(R.id.currect_ans_ll);
        currect_per_ll = (LinearLayout) view.findViewById(R.id.currect_per_ll);
        btnContinue.setOnClickListener(this);
        btnSharePass.setOnClickListener(this);
        btnShareFail.setOnClickListener(this);
        // This titles array is indexed by the outer tag id to build the share subject line.
        moduleTitle = app_class_global.getTitlesArrayforOuterHalfCircle();
        outerid = app_class_global.getHalf_outer_TagId();
        //Call to method for calculate currect answers and currect % and enable layout visibility according to currect % value
        module_communicator.FromQuiz(false);
        // Must run after the view lookups above, because it writes into those views.
        callCalculation();
        // Resets the global question position and sets the timer count back to 60 before leaving
        // the quiz.
        Global.currentQuestionGlobal = 0;
        Global.timerCount = 60;
        mainlay = (LinearLayout) view.findViewById(R.id.mainlay);
        ViewTreeObserver vto = mainlay.getViewTreeObserver();
        // Runs on every draw pass because the listener is never removed, so the size stays
        // current. Returning true lets drawing continue.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                finalHeight = mainlay.getMeasuredHeight();
                finalWidth = mainlay.getMeasuredWidth();
                Log.i("Global.tab Height: " + finalHeight, "Global.tab Width: " + finalWidth);

                return true;
            }
        });
        /**
         * Show the Home Button.
         */
        Global.home.setVisibility(View.VISIBLE);
        // Global.home is a shared view, so this listener replaces whichever one was set earlier.
        Global.home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                module_communicator.gotohalfCircleOuter();
            }
        });

        return view;
    }

    /**
     * Here Calculate Currect Answers.
     */
    private void callCalculation() {
        Log.e("inside callcalulation","total number of quiz  "+app_class_global.getTotalNumberOfQuiz()+" currct answer "+app_class_global.getTotalCurrectQuiz());
        // Both global quiz timers are stopped so no countdown keeps running behind the report
        // card.
        Global.timer.cancel();
        Global.timer1.cancel();
        float percent;
        // With zero questions nothing is set, so the layout's default texts and backgrounds stay
        // and the division below never runs.
        if (app_class_global.getTotalNumberOfQuiz() != 0) {
            textView_answer_currect.setText("Score (Correct/Total)      " + app_class_global.getTotalCurrectQuiz() + "/" + app_class_global.getTotalNumberOfQuiz());
            // Float arithmetic avoids integer truncation: 7 correct of 9 gives 77.78, which rounds
            // to 78%.
            percent = (app_class_global.getTotalCurrectQuiz() * 100.0F) / app_class_global.getTotalNumberOfQuiz();
            textView_per_currect.setText("Percentage Correct        " + (Math.round(percent)) + "%");
            /**
             * Calculation percentage for Failed Or Pass the quiz.
             */
            float forPass = (app_class_global.getTotalNumberOfQuiz() * 80) / 100.0F;

            Log.e("", "forPass " + forPass);
            if ((app_class_global.getTotalCurrectQuiz() >= forPass)) {
                rightLL.setBackgroundResource(R.drawable.style_reportcard_failpass_description);
                textView_pass_fail.setText("Pass");
                failpass_ll.setBackgroundResource(R.drawable.style_reportcard_failpass_green);
                currect_ans_ll.setBackgroundResource(R.drawable.style_reportcard_failpass_green);
                currect_per_ll.setBackgroundResource(R.drawable.style_reportcard_failpass_green);
                textView_per_currect1.setText(getString(R.string.pass_report_text));
                // On a pass all three buttons are hidden, so the home button is the only way
                // forward.
                btnContinue.setVisibility(View.GONE);
                btnShareFail.setVisibility(View.GONE);
                btnSharePass.setVisibility(View.GONE);

                Log.d("key is ", " isquizdoneGlobal.Appid" + Global.Appid + "App.getModuletag_Id()" + App.getModuletag_Id() + "app_class_global.getHalf_outer_TagId()" + outerid + "app_class_global.getHalf_inner_Tag_Id()" + app_class_global.getHalf_inner_Tag_Id());
                // The halfinnerdone key joins Appid, module tag, outer tag and inner tag with no
                // separators or user key. The isquizdone key below adds userKey first.
                editor.putBoolean("halfinnerdone" + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId() + app_class_global.getHalf_inner_Tag_Id(), true);
                editor.putBoolean("isquizdone" + userKey + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId(), true);
                Log.d("mira 1111111111111", " isquizdone" + userKey + Global.Appid + App.getModuletag_Id() + app_class_global.getHalf_outer_TagId());
                // commit writes synchronously, so both flags are stored before
                // calculateQuizPercentage runs.
                editor.commit();
                moduletracker.calculateQuizPercentage();

            } else {
                rightLL.setBackgroundResource(R.drawable.style_reportcard_failpass_description);
                textView_pass_fail.setText("Fail");
                failpass_ll.setBackgroundResource(R.drawable.style_reportcard_failpass_red);
                currect_ans_ll.setBackgroundResource(R.drawable.style_reportcard_failpass_red);
                currect_per_ll.setBackgroundResource(R.drawable.style_reportcard_failpass_red);
                textView_per_currect1.setText(getString(R.string.fail_report_text));
                // On a fail only Continue is shown, so the user can retake the quiz. Both share
                // buttons stay hidden.
                btnContinue.setVisibility(View.VISIBLE);
                btnShareFail.setVisibility(View.GONE);
                btnSharePass.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both share buttons lead to the same shareReportCard call.
        switch (v.getId()) {
            case R.id.btnContinue:
                continueCall();
                break;
            case R.id.btnShareFail:
                shareReportCard();
                break;
            case R.id.btnSharePass:
                shareReportCard();
                break;
            default:
                break;
        }
    }

    private void continueCall() {
        // Sets the static App.fromReportCard flag before asking the host to show the quiz fragment
        // again.
        App.fromReportCard = true;
        module_communicator.gotoQuizFragment();
    }

    /**
     * Shares a screenshot of the report card with app and device details.
     */
    public void shareReportCard() {
        NetworkStatus ns = new NetworkStatus();
        // The check below reads the status string stored on the application object and compares it
        // case-insensitively with the disconnected message.
        ns.getConnectivityStatusString(getActivity());
        if (app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet")) {
            Toast.makeText(getActivity().getBaseContext(), getString(R.string.network_error), Toast.LENGTH_LONG).show();
        } else {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
            emailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
            emailIntent.putExtra(android.content.Intent.EXTRA_BCC, "");
            // The subject uses the title at the current outer tag index, so that index must be
            // within moduleTitle.
            String reportFor = moduleTitle[app_class_global.getHalf_outer_TagId()];
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Report Card for " + reportFor+"Quiz");
            // The body lists the app version name and code, the Android release and the device
            // model.
            StringBuilder body = new StringBuilder();
            PackageInfo pinfo = null;
            try {
                pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            int versionCode = pinfo.versionCode;
            String versionName = pinfo.versionName;
            body.append("Application Version: " + pinfo.versionName + "\n");
            body.append("Application Code Version: " + pinfo.versionCode + "\n");
            String AndroidVersion = Build.VERSION.RELEASE;
            body.append("Android Version: " + AndroidVersion + "\n");
            String PhoneModel = Build.MODEL;
            body.append("Device Model: " + PhoneModel + "\n");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body.toString());
            emailIntent.setType("plain/text");
            // Besides returning the bitmap, this writes result.png to external storage. The URI
            // below points to that same path. A null bitmap is only logged, and the intent is
            // still sent.
            Bitmap bitmap = loadBitmapFromView(mainlay);
            if (bitmap == null) {
                Log.i("Image", " in Null Check");
            }
            Uri screenshotUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/result.png"));

            // The second setType replaces the earlier plain/text type, so the intent goes out as
            // image/png with the screenshot as EXTRA_STREAM.
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setType("image/png");
            emailIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            Log.i("screenshotUri", screenshotUri + "");
            startActivity(emailIntent);
        }
    }

    /**
     * Functions to load bitmap from view.
     *
     * @param v
     * @return bitmap (pic)
     */
    private Bitmap loadBitmapFromView(View v) {
        // Draws the view into an ARGB_8888 bitmap of the recorded size and writes it as PNG. For a
        // lossless format the quality value of 90 is ignored. Any exception is printed, and
        // whatever bitmap exists at that point, possibly null, is returned.
        Bitmap b = null;
        try {
            FileOutputStream fos = null;
            fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/result.png"));
            b = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Forces the view's bounds to the recorded size so it draws at the origin of the
            // bitmap's canvas.
            v.layout(0, 0, finalWidth, finalHeight);
            v.draw(c);
            b.compress(Bitmap.CompressFormat.PNG, 90, fos);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public void calculatePercentage() {

    }

    /**
     * Marks the progress as an update and syncs it in the background.
     */
    public class updateprograss extends AsyncTask<Void, Void, String> {
        /**
         * Off the main thread, marks the sync mode as "update" on the application object and then
         * runs the UpdatedSynkString call. It returns null, and onPostExecute only calls the
         * superclass.
         */
        @Override
        protected String doInBackground(Void... params) {
            app_class_global.setUpdateOrReset("update");
            UpdatedSynkString x = new UpdatedSynkString(getActivity());
            x.UpdatedSynkStringCall();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
