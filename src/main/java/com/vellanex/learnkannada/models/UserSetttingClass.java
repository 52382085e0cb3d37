/*
 * Builds and shows a settings dialog with no title bar, using the usersettinglayout resource, as
 * soon as an instance is constructed. The constructor opens the preferences store, then
 * callfordialog creates and shows the dialog and calls init. init looks up the form views and
 * gives each one the bundled font, and only after that are the listeners attached, so the fields
 * they use are already resolved. Focus listeners hide the image chooser and scroll the settings
 * ScrollView, and the change-password link toggles three table rows. Last, the stored user key and
 * that user's encoded image string are read from preferences.
 */
package com.vellanex.learnkannada.models;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.vellanex.learnkannada.R;

public class UserSetttingClass {

    /**
     * Context that hosts the dialog and supplies both the preferences store and the font assets.
     */
    Context mycontext;
    /**
     * Created in callfordialog; init resolves every view through it, so it must exist before init
     * runs.
     */
    Dialog dlg;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Encoded image string read at the end of callfordialog under the key "image_data_" followed
     * by userKey.
     */
    String previouslyEncodedImage;
    TextView headerTextModule;

    LinearLayout topll;
    LinearLayout bottomll;
    ImageView user_imageView;
    ImageView bigImageCircle_setting;
    /**
     * Never assigned in init, which is why each listener checks it for null before hiding it.
     */
    ImageView chooseImage;
    ImageView signout;
    ImageView home_imageView_setting;
    ImageView user_setting;

    ImageView setting_imageView;
    ImageView tracking_module;
    ImageView track;


    TextView user_text;

    TextView setting_text;
    ScrollView setting_scroll;

    TextView personal_text;
    EditText usernameEditText;
    EditText userlastnameEditText;
    EditText emailEditText;
    EditText organizatonEditText;
    TextView usernamel_text;
    TextView lastname_text;
    TextView email_text;
    TextView organizaton_text;
    TextView password_text;
    TextView change_password_text;
    TextView change_picture_text;
    TextView oldpassword_text;
    TextView newpassword_text;
    TextView confirmpassword_text;
    TextView save_text;
    EditText passwordEditText;


    EditText oldpasswordEditText;
    EditText newpasswordEditText;
    EditText confirmpasswordEditText;
    /**
     * Rows holding the old, new and confirm password inputs; the change-password link shows and
     * hides all three together.
     */
    TableRow tableRow4, tableRow5, tableRow6;
    /**
     * Current user's key, read from preferences in callfordialog and used as the suffix of the
     * image key.
     */
    String userKey;


    /**
     * Toggle for the change-password link: 0 makes the next click show the password rows and set
     * it to 1, and 1 makes the next click hide them and set it back to 0. As an int field it
     * starts at 0, so the first click shows the rows.
     */
    private int password_text_click;
    TextView mTxvSeekBarValue;


    private final int INTENT_REQUEST_CODE_BROWSE_PICTURE = 1;

    /**
     * Constructing the object shows the dialog right away, so callers need no separate show call;
     * mode 0 is Context.MODE_PRIVATE.
     */
    public UserSetttingClass(Context context) {
        mycontext = context;

        // preferences must be ready before the dialog reads the stored user key
        sharedPreferences = mycontext.getSharedPreferences("m3learning_sharedPreferences", 0);
        editor = sharedPreferences.edit();

        callfordialog();


    }


    /**
     * setContentView must come before init, because findViewById on the dialog finds views only
     * once the layout is set. Each call builds a new Dialog and replaces dlg.
     */
    public void callfordialog() {
        dlg = new Dialog(mycontext);
        // The framework requires window features to be requested before content is added, so this
        // line must stay above setContentView.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.usersettinglayout);
        dlg.show();
        init();

        usernameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseImage != null) chooseImage.setVisibility(View.GONE);

            }
        });
        usernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (chooseImage != null) chooseImage.setVisibility(View.GONE);
                // hasFocus is ignored, so this scroll runs both when the field gains focus and
                // when it loses it. The offset is three times the email field's bottom edge, so a
                // bottom of 120 px scrolls to y 360.
                setting_scroll.scrollTo(0, emailEditText.getBottom() * 3);

            }
        });

        userlastnameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (chooseImage != null) chooseImage.setVisibility(View.GONE);
                setting_scroll.scrollTo(0, emailEditText.getBottom() * 3);
            }
        });


        oldpasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (chooseImage != null) chooseImage.setVisibility(View.GONE);

                // The offset adds six times the email bottom, the password and new-password
                // bottoms, and 70 px. With every bottom at 100 px that is 600 + 100 + 100 + 70 =
                // 870, and ScrollView clamps values past its range.
                setting_scroll.scrollTo(0, (emailEditText.getBottom() * 6) + passwordEditText.getBottom() + newpasswordEditText.getBottom() + 70);

            }
        });


        newpasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (chooseImage != null) chooseImage.setVisibility(View.GONE);

                // Uses the same sum as the old-password field plus the confirm field's bottom, so
                // with every bottom at 100 px the target is 970.
                setting_scroll.scrollTo(0, (emailEditText.getBottom() * 6) + passwordEditText.getBottom() + newpasswordEditText.getBottom() + confirmpasswordEditText.getBottom() + 70);

            }
        });
        // Unlike the other field listeners, this one only hides the chooser and does not scroll.
        confirmpasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (chooseImage != null) chooseImage.setVisibility(View.GONE);
            }
        });
        change_password_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The first click reveals the rows and jumps toward the end of the form.
                if (password_text_click == 0) {
                    tableRow4.setVisibility(View.VISIBLE);
                    tableRow5.setVisibility(View.VISIBLE);
                    tableRow6.setVisibility(View.VISIBLE);
                    // Multiplying the summed bottoms by 50 gives a very large offset, for example
                    // 4 × 100 × 50 = 20000, which ScrollView limits to its maximum scroll, so the
                    // view ends up at the bottom.
                    setting_scroll.scrollTo(0, (emailEditText.getBottom() + passwordEditText.getBottom() + newpasswordEditText.getBottom() + confirmpasswordEditText.getBottom()) * 50);
                    password_text_click = 1;

                } else {
                    // Hiding the rows first clears the old and new password inputs, then collapses
                    // the rows and resets the toggle.
                    oldpasswordEditText.setText("");
                    newpasswordEditText.setText("");
                    tableRow4.setVisibility(View.GONE);
                    tableRow5.setVisibility(View.GONE);
                    tableRow6.setVisibility(View.GONE);
                    password_text_click = 0;
                }

            }
        });
        // Both reads fall back to an empty string when the key is absent.
        userKey = sharedPreferences.getString("user_key", "");
        previouslyEncodedImage = sharedPreferences.getString("image_data_" + userKey, "");
    }

    /**
     * Resolves the dialog's labels and fields and applies the same asset font to each; it depends
     * on dlg already having its content view set. Every createFromAsset call loads the font file
     * again rather than reusing one Typeface.
     */
    public void init() {

        topll = (LinearLayout) dlg.findViewById(R.id.settingParent);
        bottomll = (LinearLayout) dlg.findViewById(R.id.bottomll);

        setting_scroll = (ScrollView) dlg.findViewById(R.id.setting_scroll);
        tableRow4 = (TableRow) dlg.findViewById(R.id.tableRow4);
        tableRow5 = (TableRow) dlg.findViewById(R.id.tableRow5);
        tableRow6 = (TableRow) dlg.findViewById(R.id.tableRow6);


        usernamel_text = (TextView) dlg.findViewById(R.id.usernamel_text);
        usernamel_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));
        lastname_text = (TextView) dlg.findViewById(R.id.lastname_text);
        lastname_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));
        email_text = (TextView) dlg.findViewById(R.id.email_text);
        email_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));

        change_password_text = (TextView) dlg.findViewById(R.id.change_password_text);
        change_password_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));
        // ORs the underline flag into the existing paint flags, so any flags already set stay in
        // place.
        change_password_text.setPaintFlags(change_password_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        organizaton_text = (TextView) dlg.findViewById(R.id.organizaton_text);
        organizaton_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));
        password_text = (TextView) dlg.findViewById(R.id.password_text);
        password_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));


        oldpassword_text = (TextView) dlg.findViewById(R.id.oldpassword_text);
        oldpassword_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));


        newpassword_text = (TextView) dlg.findViewById(R.id.newpassword_text);
        newpassword_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));

        confirmpassword_text = (TextView) dlg.findViewById(R.id.confirmpassword_text);
        confirmpassword_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));


        save_text = (TextView) dlg.findViewById(R.id.save_text);
        save_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));

        usernameEditText = (EditText) dlg.findViewById(R.id.usernameEditText);
        usernameEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));

        userlastnameEditText = (EditText) dlg.findViewById(R.id.userlastnameEditText);
        userlastnameEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));

        emailEditText = (EditText) dlg.findViewById(R.id.emailEditText);
        emailEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));

        organizatonEditText = (EditText) dlg.findViewById(R.id.organizatonEditText);
        organizatonEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));

        passwordEditText = (EditText) dlg.findViewById(R.id.passwordEditText);
        passwordEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));

        oldpasswordEditText = (EditText) dlg.findViewById(R.id.oldpasswordEditText);
        oldpasswordEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));

        newpasswordEditText = (EditText) dlg.findViewById(R.id.newpasswordEditText);
        newpasswordEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));


        confirmpasswordEditText = (EditText) dlg.findViewById(R.id.confirmpasswordEditText);
        confirmpasswordEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/forumregular.ttf"));

    }


}
