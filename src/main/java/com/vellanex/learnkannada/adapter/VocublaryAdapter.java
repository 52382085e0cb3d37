/*
 * Lists vocabulary entries as text rows and decides, on each tap, whether the user may open the
 * flashcard screen for that row or must log in or buy access. A tap stores the row position in the
 * App as the alphabet number, then reads the isGuestlogin flag from shared preferences. Guests may
 * open only the first row; other rows show a dialog that can clear the guest flag and send them to
 * login. Signed-in users may open the first two rows freely, and later rows only when either
 * purchase flag is set; otherwise a purchase screen is started.
 */
package com.vellanex.learnkannada.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.market.InAppActivity;
import com.vellanex.learnkannada.market.MasterInAppClass;
import com.vellanex.learnkannada.models.MyBean;

import java.util.List;

public class VocublaryAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {


    /**
     * A scratch reference overwritten on every getView call, pointing only at the text view of the
     * latest row built.
     */
    TextView writertext;
    Context mContext;
    List<MyBean> phraseBookList;
    ModuleCommunicator moduleCommunicator;
    App app_class_global;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    public VocublaryAdapter(List<MyBean> scrollViews,Context ctx) {
        this.mContext = ctx;
        this.phraseBookList = scrollViews;
        Log.e("PhraseBookAdapter ", "PhraseBookAdapter PhraseBookAdapter.size() " + phraseBookList.size());
        // Both casts throw unless the context implements ModuleCommunicator and the application
        // class is App. The context must also be an Activity for the purchase launch in getView.
        moduleCommunicator = (ModuleCommunicator) ctx;
        app_class_global = (App) ctx.getApplicationContext();
        // Guest and purchase flags are read from this file at tap time, so changes take effect
        // without rebuilding the list.
        sharedPreferences = mContext.getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
        editor  = sharedPreferences.edit();
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.e("getView ", "getView called GlobalSearchAdapter " + phraseBookList.size());

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.listrow_vd_pb, parent,false);
        Log.e("writer_description_slab", "writer_description_slab");
        writertext =  (TextView) view.findViewById(R.id.text1);
        writertext.setText(phraseBookList.get(position).getText());
        // The click handler reads this id back to identify the row and apply the access rules.
        view.setId(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                app_class_global.setAlphabetNumber(v.getId());
                Log.e("v.getId()", "v.getId()" + v.getId());

                // A missing flag counts as not a guest.
                if (sharedPreferences.getBoolean("isGuestlogin" ,false)) {

                    // Guest example: position 0 opens the flashcards, while position 1 or later
                    // shows the login prompt.
                    if (v.getId() > 0) {


                        // The dialog is kept in a field so the Cancel handler can close it; each
                        // blocked tap replaces it with a new one.
                        dialog = new AlertDialog.Builder(mContext).setMessage("Please login and purchase for further access!") .setCancelable(
                                false).setPositiveButton("Sign In",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            final DialogInterface dialog,
                                            final int id) {

                                        // The guest flag is cleared and committed before going to
                                        // login, so the signed-in rules apply afterwards.
                                        editor.putBoolean("isGuestlogin",false);
                                        editor.commit();
                                        moduleCommunicator.goToLoginActivity();

                                    }
                                })

                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        VocublaryAdapter.this.dialog.cancel();
                                    }
                                }

                        ).show();

                    } else {
                        app_class_global.setAlphabetNumber(v.getId());
                        Log.e("v.getId()", "v.getId()" + v.getId());
                        moduleCommunicator.gotToPhraseFlash_Fragment();
                    }

                } else {
                    // Signed-in example: positions 0 and 1 always open, while position 2 opens
                    // only if the app-wide or the vocabulary purchase flag is true.
                    if (v.getId() > 1) {
                        Log.d(" afetr login  ", "  "
                                + sharedPreferences.getBoolean(Global.inappkey+Global.Appid , false));
                        Log.d("  ", " check   " + sharedPreferences.getBoolean(Global.inappkey+Global.Appid , false));
                        // The app-wide purchase key is checked first, with the vocabulary subject
                        // key as the fallback.
                        if (!sharedPreferences.getBoolean(Global.inappkey+Global.Appid , false)) {

                            if (!sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_vocab , false)) {
                                // The purchase screen is chosen by market name, compared ignoring
                                // case, and started with request code 1, so its result goes to the
                                // hosting activity rather than to this adapter.
                                if(Global.market.equalsIgnoreCase("kindle")){
                                    ((Activity) mContext).startActivityForResult(new Intent(mContext, InAppActivity.class), 1);}
                                else {
                                    ((Activity) mContext).startActivityForResult(new Intent(mContext, MasterInAppClass.class), 1);
                                }
                            }

                            else {
                                Log.d(" afetr login ","purchased ");
                                app_class_global.setAlphabetNumber(v.getId());
                                Log.e("v.getId()", "v.getId()" + v.getId());
                                moduleCommunicator.gotToPhraseFlash_Fragment();

                            }
                        }else{
                            app_class_global.setAlphabetNumber(v.getId());
                            Log.e("v.getId()", "v.getId()" + v.getId());
                            moduleCommunicator.gotToPhraseFlash_Fragment();

                        }


                    } else {

                        app_class_global.setAlphabetNumber(v.getId());
                        Log.e("v.getId()", "v.getId()" + v.getId());
                        moduleCommunicator.gotToPhraseFlash_Fragment();
                    }

                }
            }
        });
        return view;

    }// get view

    @Override
    public int getCount() {
        return phraseBookList.size();
    }

    @Override
    public MyBean getItem(int i) {
        return phraseBookList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the most recent guest prompt and stays null until the first blocked guest tap.
     */
    AlertDialog dialog;

    /**
     * These callbacks are empty; taps are handled by the listener set on each row in getView.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
