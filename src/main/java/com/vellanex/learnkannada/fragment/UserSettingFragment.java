/*
 * Shows and edits the signed-in user's profile: first and last name, a read-only email, an
 * optional password change and a profile picture. Values are read from the "GLB_sharedPreferences"
 * store under keys ending in the stored user key, and the save listener writes them back there
 * before sending them to a SOAP web service through the inner AsyncTask, whose reply decides which
 * sync flags stay set. onAttach must run before onCreateView, because it sets the context,
 * communicator, App object and preference editor that everything else uses. A picture picked in
 * onActivityResult passes to the save listener through the shared encodedImage and isUserImageShow
 * fields.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.ImageCropHelper;
import com.vellanex.learnkannada.models.transparentdialog;
import com.vellanex.learnkannada.networkstatus.NetworkStatus;
import com.vellanex.learnkannada.parser.XmlParser;
import com.vellanex.learnkannada.parser.XmlParserNew;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Uses the android.app Fragment; the host activity must implement ModuleCommunicator, because
 * onAttach casts it to that type without a check.
 */
public class UserSettingFragment extends Fragment {

    /**
     * Set to the host activity in onAttach and used for toasts, dialogs and asset fonts; the
     * background task's error path casts it back to Activity to reach the UI thread.
     */
    Context mycontext;
    EditText usernameEditText, userlastnameEditText, emailEditText, organizatonEditText, passwordEditText, newpasswordEditText, oldpasswordEditText, confirmpasswordEditText, emailText;
    TextView email_text, usernamel_text, organizaton_text, change_picture_text, password_text, oldpassword_text, newpassword_text, confirmpassword_text, save_text, setting_text;
    TextView personal_text, lastname_text, change_password_text, user_text;
    /**
     * The host activity seen as a ModuleCommunicator; it receives the header text and navigation
     * requests, and after a successful save it also receives the new first name and the encoded
     * picture.
     */
    ModuleCommunicator module_communicator;
    /**
     * Local progress dialog shown when a save starts; the background task cancels it as soon as
     * the request begins, and the offline paths dismiss it directly.
     */
    ProgressDialog pdlg;
    ImageView setting_imageView, user_imageView;
    /**
     * Rows that the change-password link shows and hides together; hiding them also clears the
     * old, new and confirm password fields.
     */
    TableRow tableRow4, tableRow5, tableRow6;
    TextView headerTextModule, mTxvSeekBarValue;
    ImageView tracking_module, user_setting, signout, track, home_imageView_setting, chooseImage, bigImageCircle_setting;
    private LinearLayout mylay;
    LinearLayout settingParentsub;
    Bitmap bitmap;

    /**
     * Per-user values sit under a fixed prefix plus userKey, e.g. "user_name_" + userKey, so every
     * read and write here depends on userKey being loaded first.
     */
    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * firstName, lastName and previouslyEncodedImage are filled in by the save listener and read
     * again by onPostExecute after the request returns; oldPass and newPass are set only on the
     * password-change path.
     */
    String email, firstName, lastName, oldPass, newPass, previouslyEncodedImage;
    App app_class_global;
    /**
     * Suffix that scopes every per-user preference key; it is read once from "user_key" in
     * onCreateView.
     */
    private String userKey;
    LinearLayout topll, bottomll;
    private LinearLayout bigImageCirclell, bigImageCirclell_upper;
    ScrollView setting_scroll;
    /**
     * Remembers whether the keyboard was last judged open, so the layout listener hides and
     * restores the top and bottom bars once per change instead of on every layout pass.
     */
    boolean isOpened;
    /**
     * Set to 1 by the check methods when a name fails validation and to 0 when it passes; an empty
     * field leaves the previous value in place.
     */
    private int isSpecialChar, isSpecialCharLastName;
    /**
     * True once a new picture has been picked and encoded, and reset when a save uses it; while
     * true, a save goes ahead even if the names are unchanged.
     */
    private boolean isUserImageShow;
    /**
     * The exact view and listener that were registered are kept here, so onDestroyView can remove
     * that same listener from that same observer.
     */
    private View layoutRootView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    //IMAGE SELECTION
    private final int INTENT_REQUEST_CODE_BROWSE_PICTURE = 1;
    /**
     * Root of the inflated layout; init() finds every widget through it, so init() may only run
     * after inflation.
     */
    View view;
    private LinearLayout parent_parent;
    /**
     * 0 while the password rows are hidden and 1 while they are shown; the save listener reads 1
     * as a request to change the password.
     */
    private int password_text_click;
    /**
     * encodedImage holds the Base64 JPEG thumbnail of the last picked picture and stays null until
     * a picture is picked; responseText holds the parsed service result, or null when the request
     * threw.
     */
    String responseText, encodedImage;
    /**
     * UserRegString is the update request as raw XML; UserRegStringFinal is the same text with its
     * markup characters turned into numeric references, so it can travel as the text content of
     * one SOAP element.
     */
    String UserRegString, UserRegStringFinal;
    private LinearLayout parent;
    /**
     * Holds the request text after the first replacements, before > is converted.
     */
    String progress1;
    /**
     * originalImage is the full decoded picture and realImage is its 200 by 200 scaled copy, which
     * both the preview and the thumbnail are made from.
     */
    Bitmap originalImage;
    Bitmap realImage;
    /**
     * A new instance is created for each picked picture; its getCroppedBitmap result becomes the
     * preview in the large round image view.
     */
    ImageCropHelper helper;
    InputStream stream;
    Intent intent;

    /**
     * Runs before onCreateView and caches the host activity, the App instance, the preference
     * store and one editor; every later preference write goes through this one shared editor and
     * is saved by its commit calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mycontext = activity;
        module_communicator = (ModuleCommunicator) activity;
        app_class_global = (App) getActivity().getApplication();
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the store.
        sharedPreferences = getActivity().getSharedPreferences("GLB_sharedPreferences", 0);
        editor = sharedPreferences.edit();
    }

    /**
     * Finds the widgets under view and gives each label and edit field the Roboto Light font from
     * the assets; each call builds a new Typeface from the asset file.
     */
    public void init() {
        topll = (LinearLayout) view.findViewById(R.id.settingParent);
        bottomll = (LinearLayout) view.findViewById(R.id.bottomll);
        setting_scroll = (ScrollView) view.findViewById(R.id.setting_scroll);
        // Container behind the round picture; its background switches between the user_circle and
        // user_circlepic drawables depending on whether a stored picture decodes.
        bigImageCirclell_upper = (LinearLayout) view.findViewById(R.id.bigImageCirclell);

        tableRow4 = (TableRow) view.findViewById(R.id.tableRow4);
        tableRow5 = (TableRow) view.findViewById(R.id.tableRow5);
        tableRow6 = (TableRow) view.findViewById(R.id.tableRow6);

        usernamel_text = (TextView) view.findViewById(R.id.usernamel_text);
        usernamel_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        lastname_text = (TextView) view.findViewById(R.id.lastname_text);
        lastname_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        email_text = (TextView) view.findViewById(R.id.email_text);
        email_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        change_password_text = (TextView) view.findViewById(R.id.change_password_text);
        change_password_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        // ORs the underline flag into the existing paint flags, so the flags already set on the
        // label stay on.
        change_password_text.setPaintFlags(change_password_text.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        organizaton_text = (TextView) view.findViewById(R.id.organizaton_text);
        organizaton_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        password_text = (TextView) view.findViewById(R.id.password_text);
        password_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        oldpassword_text = (TextView) view.findViewById(R.id.oldpassword_text);
        oldpassword_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        newpassword_text = (TextView) view.findViewById(R.id.newpassword_text);
        newpassword_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        confirmpassword_text = (TextView) view.findViewById(R.id.confirmpassword_text);
        confirmpassword_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        save_text = (TextView) view.findViewById(R.id.save_text);
        save_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        usernameEditText = (EditText) view.findViewById(R.id.usernameEditText);
        usernameEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        userlastnameEditText = (EditText) view.findViewById(R.id.userlastnameEditText);
        userlastnameEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        emailEditText = (EditText) view.findViewById(R.id.emailEditText);
        emailEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        organizatonEditText = (EditText) view.findViewById(R.id.organizatonEditText);
        organizatonEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        passwordEditText = (EditText) view.findViewById(R.id.passwordEditText);
        passwordEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        oldpasswordEditText = (EditText) view.findViewById(R.id.oldpasswordEditText);
        oldpasswordEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        newpasswordEditText = (EditText) view.findViewById(R.id.newpasswordEditText);
        newpasswordEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        confirmpasswordEditText = (EditText) view.findViewById(R.id.confirmpasswordEditText);
        confirmpasswordEditText.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));

        change_picture_text = (TextView) view.findViewById(R.id.change_picture_text);
        change_picture_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));
        personal_text = (TextView) view.findViewById(R.id.personal_text);
        personal_text.setTypeface(Typeface.createFromAsset(mycontext.getAssets(), "fonts/Roboto-Light_0.ttf"));

        user_imageView = (ImageView) view.findViewById(R.id.user_imageView);
        bigImageCircle_setting = (ImageView) view.findViewById(R.id.bigImageCircle_setting);
    }

    /**
     * Inflates the layout, sets up the shared header and home button, wires the focus and click
     * handlers, fills the fields from preferences, shows any stored picture and installs the
     * keyboard listener, in that order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tablets get usersettinglayout and also tell the host FromQuiz(false); every other device
        // gets usersettinglayout_slab.
        if (app_class_global.isTablet()) {
            view = inflater.inflate(R.layout.usersettinglayout, container, false);
            module_communicator.FromQuiz(false);
        } else {
            view = inflater.inflate(R.layout.usersettinglayout_slab, container, false);
        }

        //SETTING SLIDER
        Global.slide_me.toggleRightDrawer();
        // Global.home is a view shared across screens, so this screen gives it a new click
        // listener that goes back to the zigzag module screen.
        module_communicator.setHeaderText("Setting");
        Global.home.setVisibility(View.VISIBLE);
        Global.home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                module_communicator.goToModuleZigzag();
            }
        });
        //HIDE PROGRESS BAR ON SETTING TAB
        Global.progresslayout.setVisibility(View.INVISIBLE);

        // Must follow the inflation above, because init() searches the view field.
        init();
        pdlg = new ProgressDialog(mycontext);
        pdlg.setTitle("Please Wait...");
        pdlg.setCanceledOnTouchOutside(false);

        // Starts a get-content request for any image type with request code 1, answered in
        // onActivityResult; a second listener set further down replaces this one and does the same
        // thing plus a log line.
        chooseImage = (ImageView) view.findViewById(R.id.chooseImage);
        chooseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, INTENT_REQUEST_CODE_BROWSE_PICTURE);
            }
        });

        // Tapping the round picture shows the picker icon; the name and password field handlers
        // below hide it again.
        bigImageCircle_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chooseImage.setVisibility(View.VISIBLE);
            }
        });

        usernameEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chooseImage.setVisibility(View.GONE);
            }
        });

        // hasFocus is not checked, so this runs both when the field gains focus and when it loses
        // it; the offset is five times the email field's bottom edge, and ScrollView clamps it to
        // the scroll range.
        usernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                chooseImage.setVisibility(View.GONE);
                // smoothScrollTo animates the move, while the other fields use scrollTo and jump
                // straight there.
                setting_scroll.smoothScrollTo(0, emailEditText.getBottom() * 5);
            }
        });

        // The factor of 100 makes the offset far larger than any content, so after clamping the
        // view simply scrolls to the end.
        userlastnameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                chooseImage.setVisibility(View.GONE);
                setting_scroll.scrollTo(0, emailEditText.getBottom() * 100);
            }
        });

        // Offset worked as eight email bottoms plus two more field bottoms plus 100; e.g. with
        // bottoms of 100, 200 and 300 px it is 800 + 200 + 300 + 100 = 1400 px.
        oldpasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                chooseImage.setVisibility(View.GONE);
                setting_scroll.scrollTo(0, emailEditText.getBottom() * 8 + passwordEditText.getBottom() + newpasswordEditText.getBottom() + 100);
            }
        });

        // Same sum as the old-password handler plus the confirm field's bottom, so the view lands
        // lower down for the later field.
        newpasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                chooseImage.setVisibility(View.GONE);
                setting_scroll.scrollTo(0, emailEditText.getBottom() * 8 + passwordEditText.getBottom() + newpasswordEditText.getBottom() + confirmpasswordEditText.getBottom() + 100);
            }
        });

        confirmpasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                chooseImage.setVisibility(View.GONE);
            }
        });

        // Toggles the password section: the first tap shows the three rows and scrolls toward
        // them, the next tap empties and hides them, so a started change can be dropped before
        // saving.
        change_password_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The scroll offset multiplies the summed bottoms by 80, which in practice scrolls
                // to the end once clamped.
                if (password_text_click == 0) {
                    tableRow4.setVisibility(View.VISIBLE);
                    tableRow5.setVisibility(View.VISIBLE);
                    tableRow6.setVisibility(View.VISIBLE);
                    setting_scroll.scrollTo(0, (emailEditText.getBottom() + passwordEditText.getBottom() + newpasswordEditText.getBottom() + confirmpasswordEditText.getBottom()) * 80);
                    password_text_click = 1;
                } else {
                    // The fields are cleared before they are hidden, so the save listener's
                    // empty-field checks treat the password change as abandoned.
                    oldpasswordEditText.setText("");
                    newpasswordEditText.setText("");
                    confirmpasswordEditText.setText("");
                    tableRow4.setVisibility(View.GONE);
                    tableRow5.setVisibility(View.GONE);
                    tableRow6.setVisibility(View.GONE);
                    password_text_click = 0;
                }
            }
        });

        //EMAIL
        userKey = sharedPreferences.getString("user_key", "");
        Log.d(" user key ", " " + userKey);
        // The email that is shown comes from "user_email_" + userKey, but the request later sends
        // the raw "user_key" value as EmailId.
        String emailText = sharedPreferences.getString("user_email_" + userKey, "");
        Log.d("emailText ", "emailText " + emailText);

        // Phones cut emails longer than 10 characters to their first 10 plus "..", e.g. a
        // 16-character address shows as 12 characters; tablets show the whole address.
        if (app_class_global.isTablet()) {
            emailEditText.setText(emailText);
        } else {
            if (emailText.length() > 10) {
                emailText = emailText.substring(0, 10);
                emailText = emailText + "..";
                emailEditText.setText(emailText);
            } else {
                emailEditText.setText(sharedPreferences.getString("user_email_" + userKey, ""));
            }
        }
        // Disabled, so the shortened display text can never be edited or saved back.
        emailEditText.setEnabled(false);

        usernameEditText.setText(sharedPreferences.getString("user_name_" + userKey, ""));
        // Moves the cursor to the end of the loaded name so typing continues after it.
        usernameEditText.setSelection(usernameEditText.getText().length());
        Log.e("", "name " + sharedPreferences.getString("user_last_name_" + userKey, ""));
        userlastnameEditText.setText(sharedPreferences.getString("user_last_name_" + userKey, ""));
        userlastnameEditText.setSelection(userlastnameEditText.getText().length());
        // Replaces the listener set earlier on the same icon; only this one runs.
        chooseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("chooseImage ", " ");
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, INTENT_REQUEST_CODE_BROWSE_PICTURE);
            }
        });

        // The stored picture is a Base64 string; an empty value means no picture and gives the
        // plain user_circlepic background.
        previouslyEncodedImage = sharedPreferences.getString("image_data_" + userKey, "");
        Log.d("bitmap  previouslyEncodedImage", "   " + previouslyEncodedImage);
        byte[] b;
        if (!previouslyEncodedImage.equalsIgnoreCase("")) {
            b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            // decodeByteArray returns null when the bytes are not a decodable image; in that case
            // user_imageView, not the container, gets the plain circle.
            if (bitmap != null) {
                bigImageCirclell_upper.setBackgroundResource(R.drawable.user_circle);
                Log.d("getRoundedShape(bitmap) ", "   " + getRoundedShape(bitmap));
                bigImageCircle_setting.setImageBitmap(getRoundedShape(bitmap));
            } else {
                user_imageView.setBackgroundResource(R.drawable.user_circlepic);
            }
        } else {
            bigImageCirclell_upper.setBackgroundResource(R.drawable.user_circlepic);
        }
        // Watches the activity's content view: a gap of more than 100 px between the root view and
        // the content view is taken to mean the soft keyboard is up, e.g. root 1920 and content
        // 1100 gives 820 and counts as open.
        final View activityRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        layoutRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff > 100) {
                            Log.d("onGlobalLayout ", "softKeyboardup");
                            // Acts only on the first layout pass after the keyboard opens: it
                            // scrolls down and hides the top and bottom bars to free space, and
                            // later passes while the keyboard stays open change nothing.
                            if (isOpened == false) {
                                setting_scroll.scrollTo(0, emailEditText.getBottom() * 10);
                                topll.setVisibility(View.GONE);
                                bottomll.setVisibility(View.GONE);
                            }
                            isOpened = true;
                        } else if (isOpened == true) {
                            // Restores the bars once when the gap drops back to 100 px or less
                            // after having been open.
                            isOpened = false;
                            topll.setVisibility(View.VISIBLE);
                            bottomll.setVisibility(View.VISIBLE);
                        }
                    }
                });

        settingParentsub = (LinearLayout) view.findViewById(R.id.settingParentsub);
        // Returning true consumes every touch on this layout, so the touch doesn't pass on to the
        // views behind it; only ACTION_DOWN is logged.
        settingParentsub.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("settingParentsub ", "   ");
                }
                return true;
            }
        });

        save_text.setOnClickListener(SaveListener);
        return view;
    }

    /**
     * Removes the keyboard listener from the activity's content view; without this it would keep
     * firing and touching this fragment's widgets after they are destroyed.
     */
    @Override
    public void onDestroyView() {
        // Both fields stay null when onCreateView never ran, so nothing is removed then.
        if (layoutRootView != null && keyboardLayoutListener != null) {
            layoutRootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Replaces & first so the ampersands inside the new entities are not escaped again, e.g.
     * "a<b&c" becomes "a&lt;b&amp;c"; quotes are left as they are.
     */
    private String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A first name passes (0) only when it is made of ASCII letters and spaces and does not start
     * with a space, e.g. "Ab cd" passes while " Ab" and "Ab1" fail (1); accented letters also
     * fail.
     */
    private void checkSpecialChar() {
        if (usernameEditText.getText().toString().length() >= 1) {
            String str = usernameEditText.getText().toString().substring(0, 1);

            Log.e("", "str " + str);
            // The regex allows an empty match, but the length check above already rules out the
            // empty case.
            if (usernameEditText.getText().toString().matches("[a-zA-Z ]*") && !str.equalsIgnoreCase(" ")) {
                isSpecialChar = 0;
            } else {
                isSpecialChar = 1;
            }
        } else {
            Log.e("", "Not Text");
        }
    }

    /**
     * Same rule as checkSpecialChar, applied to the last name and stored in isSpecialCharLastName.
     */
    private void checkSpecialCharLastName() {
        if (userlastnameEditText.getText().toString().length() >= 1) {
            String str = userlastnameEditText.getText().toString().substring(0, 1);
            Log.e("", "str " + str);
            if (userlastnameEditText.getText().toString().matches("[a-zA-Z ]*") && !str.equalsIgnoreCase(" ")) {
                isSpecialCharLastName = 0;
            } else {
                isSpecialCharLastName = 1;
            }
        } else {
            Log.e("", "Not Text");
        }
    }

    /**
     * Returns a new square bitmap with the input scaled to fill it and masked to a circle; the
     * input itself is only read, so callers may recycle it afterwards.
     */
    public Bitmap getRoundedShape(Bitmap bitmap) {
        int targetWidth;
        int targetHeight;

        // Screens over 6.5 and up to 7 inches get a 60 px square; all other sizes get 100 px.
        if (app_class_global.getScreenInches() <= 7.0 && app_class_global.getScreenInches() > 6.5) {
            targetWidth = 60;
            targetHeight = 60;
        } else {
            targetWidth = 100;
            targetHeight = 100;
        }

        // The full source is drawn into the whole square, so a non-square picture is stretched
        // rather than cropped.
        Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Only the alpha of this fill matters: SRC_IN later keeps source pixels where this opaque
        // shape was drawn.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, targetWidth, targetHeight);
        final RectF rectF = new RectF(rect);
        // A radius of 150 is more than half of either side (30 or 50), so the corners meet and the
        // rounded rect becomes a circle.
        float roundPx = 150;

        paint.setAntiAlias(true);
        // Clears the canvas to transparent, so everything outside the circle stays see-through
        // after the SRC_IN draw.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps only the parts of the picture that fall inside the opaque circle drawn just
        // before.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
        Log.d("output ", " " + output);
        return output;
    }

    /**
     * Capitalizes each space-separated word and lowercases the rest, e.g. "hELLO wORLD" becomes
     * "Hello World"; an empty input splits into one empty word and returns "".
     */
    private String TitleCase(String s) {
        StringBuilder ret = new StringBuilder(s.length());

        // split drops trailing empty strings, so trailing spaces in the input are not copied into
        // the result.
        for (String word : s.split(" ")) {
            if (!word.isEmpty()) {
                ret.append(word.substring(0, 1).toUpperCase());
                ret.append(word.substring(1).toLowerCase());
            }
            // Adds a space after each word until the output reaches the input's length, which
            // keeps a trailing space off; e.g. "a  b" splits into "a", "", "b" and is rebuilt as
            // "a  b", the empty word adding only a space.
            if (!(ret.length() == s.length()))
                ret.append(" ");
        }

        return ret.toString();
    }

    /**
     * Validates the form, writes the changes to preferences, shows the new picture, and starts the
     * upload when online; every rejected input ends in a toast and changes nothing.
     */
    View.OnClickListener SaveListener = new View.OnClickListener() {
        @Override

        public void onClick(View arg0) {

            // Hides the picker icon first, whatever happens next.
            chooseImage.setVisibility(View.GONE);
            Log.d("isUserImageShow ", " " + isUserImageShow);
            // Nothing is saved when both names match the stored ones ignoring case, the password
            // rows are hidden and no new picture is pending; so a change only in letter case
            // counts as no update.
            if (usernameEditText.getText().toString().equalsIgnoreCase(sharedPreferences.getString("user_name_" + userKey, "")) && userlastnameEditText.getText().toString().equalsIgnoreCase(sharedPreferences.getString("user_last_name_" + userKey, "")) && password_text_click == 0 && !isUserImageShow) {
                Toast.makeText(mycontext, "No update found", Toast.LENGTH_LONG).show();
            } else {
                // Both checks run before any branch reads their flags, so the flags always
                // describe the current text unless a field is empty.
                checkSpecialChar();
                checkSpecialCharLastName();
                if (isSpecialChar == 1) {
                    // Checks run in a fixed order: invalid characters first, then empty names,
                    // then the password field combinations.
                    Toast.makeText(mycontext, "Invalid first name", Toast.LENGTH_LONG).show();
                } else if (isSpecialCharLastName == 1) {
                    Toast.makeText(mycontext, "Invalid last name", Toast.LENGTH_LONG).show();
                } else if (usernameEditText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(mycontext, "Please enter your first name", Toast.LENGTH_LONG).show();
                } else if (userlastnameEditText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(mycontext, "Please enter your last name", Toast.LENGTH_LONG).show();
                } else if (!oldpasswordEditText.getText().toString().equalsIgnoreCase("") && newpasswordEditText.getText().toString().equalsIgnoreCase("") && !confirmpasswordEditText.getText().toString().equalsIgnoreCase("")) {
                    // Old and confirm password are filled but the new password is empty.
                    Toast.makeText(mycontext, "Please enter new password", Toast.LENGTH_LONG).show();
                } else if (oldpasswordEditText.getText().toString().equalsIgnoreCase("") && !newpasswordEditText.getText().toString().equalsIgnoreCase("") && !confirmpasswordEditText.getText().toString().equalsIgnoreCase("")) {
                    // New and confirm password are filled but the old password is empty.
                    Toast.makeText(mycontext, "Please enter old password", Toast.LENGTH_LONG).show();
                } else if (!oldpasswordEditText.getText().toString().equalsIgnoreCase("") && !newpasswordEditText.getText().toString().equalsIgnoreCase("") && confirmpasswordEditText.getText().toString().equalsIgnoreCase("")) {
                    // Old and new password are filled but the confirm field is empty.
                    Toast.makeText(mycontext, "Please enter confirm password", Toast.LENGTH_LONG).show();
                }  else if (!oldpasswordEditText.getText().toString().equalsIgnoreCase("") && !newpasswordEditText.getText().toString().equalsIgnoreCase("") && !confirmpasswordEditText.getText().toString().equalsIgnoreCase("") || password_text_click != 1) {

                    // The enclosing branch runs when all three password fields are filled or when
                    // the password rows are hidden, since && binds tighter than ||; with the rows
                    // shown and other mixes, such as all empty, the outer else asks for the
                    // information. This inner branch handles all three empty, which saves the
                    // names and keeps the current password.
                    if (oldpasswordEditText.getText().toString().equalsIgnoreCase("") && newpasswordEditText.getText().toString().equalsIgnoreCase("") && confirmpasswordEditText.getText().toString().equalsIgnoreCase("")) {
                        firstName = usernameEditText.getText().toString();
                        lastName = userlastnameEditText.getText().toString();
                        editor.putString("user_name_" + userKey, firstName);
                        editor.putString("user_last_name_" + userKey, lastName);
                        // Copies the current password into user_oldpassword_, because that key is
                        // what this branch sends in the Password element.
                        editor.putString("user_oldpassword_" + userKey, sharedPreferences.getString("user_password_" + userKey, ""));
                        // show() can throw if the window is gone; the exception is only logged so
                        // the save still goes ahead.
                        try {
                            pdlg.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("", "encodedImage .... " + encodedImage);
                        // A picked picture is stored and flagged as changed; without one the Photo
                        // element carries the previously stored string.
                        if (encodedImage != null) {
                            editor.putString("image_data_" + userKey, encodedImage);
                            editor.putBoolean("image_data_change" + userKey, true);
                            // The value read here is replaced at once by the new encoding, so the
                            // request carries the newly picked picture.
                            previouslyEncodedImage = sharedPreferences.getString("image_data_" + userKey, "");
                            previouslyEncodedImage = encodedImage;
                            byte[] b;
                            if (!previouslyEncodedImage.equalsIgnoreCase("")) {
                                try {
                                    b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
                                    Log.d("previouslyEncodedImage ", " " + previouslyEncodedImage);
                                    bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                                    Log.d("bitmap ", " " + bitmap);

                                    bigImageCirclell_upper.setBackgroundResource(R.drawable.user_circle);
                                    user_setting.setImageBitmap(getRoundedShape(bitmap));
                                    // The decoded bitmap is recycled after drawing except on API
                                    // levels 9 and 10; getRoundedShape draws into a new bitmap, so
                                    // the one recycled is not the one shown.
                                    if (Build.VERSION.SDK_INT < 9 || Build.VERSION.SDK_INT > 10) {
                                        bitmap.recycle();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The pending picture has now been used, so a later save with
                            // unchanged names counts as no update again.
                            isUserImageShow = false;
                        }
                        // Names and picture are committed before the network check, so local
                        // changes stay even when the upload cannot start.
                        editor.commit();
                        TitleCase(sharedPreferences.getString("user_name_" + userKey, "User"));
                        // The status string is read from app_class_global right after this call;
                        // only the text "Not connected to Internet", compared ignoring case, stops
                        // the upload.
                        NetworkStatus ns = new NetworkStatus();
                        ns.getConnectivityStatusString(mycontext);

                        if (!app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet")) {
                            // The sync flags are set as sent before the reply arrives;
                            // onPostExecute sets them back to unsent when the service does not
                            // report success.
                            editor.putBoolean("changeFromSetting_" + userKey, false);
                            editor.putBoolean("isRegDataSendToServer_" + userKey, true);
                            editor.putBoolean("isImageSendToServer_" + userKey, true);
                            editor.commit();
                            // Names go in as typed and the password through escapeXml; the Photo
                            // element holds Base64 text, which contains no markup characters.
                            UserRegString = "<UserRegistration><AppId>117</AppId><FirstName>" + usernameEditText.getText().toString() + "</FirstName>\n" +
                                    "\t<LastName>" + userlastnameEditText.getText().toString() + "</LastName>\n" +
                                    "\t<Platform>Android</Platform>\n" +
                                    "\t<UUID>" + app_class_global.getDeviceId_2() + "</UUID>\n" +
                                    "\t<EmailId>" + sharedPreferences.getString("user_key", "") + "</EmailId>\n"
                                    + "\t<Password>" + escapeXml(sharedPreferences.getString("user_oldpassword_" + userKey, "")) + "</Password>\n"
                                    + "\t<Photo>" + previouslyEncodedImage + "</Photo>\n"
                                    + "\t<OrganiztionName>" + sharedPreferences.getString("user_organization_" + userKey, "") + "</OrganiztionName>\n"
                                    + "\t<Location>" + app_class_global.getCountryName() + "</Location>\n" +
                                    "  <querytype>update</querytype>"
                                    + "\t</UserRegistration>";

                            // Encodes the whole document as text for the UserRegistrationXml
                            // element, & first so that e.g. "&amp;" from escapeXml becomes
                            // "&#38;amp;", then < and >; reading the envelope as XML gives back
                            // the inner document as a string.
                            progress1 = UserRegString.replaceAll("&", "&#38;").replaceAll("<", "&#60;");
                            UserRegStringFinal = progress1.replaceAll(">", "&#62;");
                            // An AsyncTask instance can run only once, so each save creates a new
                            // task.
                            new regAsynk1(mycontext).execute();
                        } else {
                            // Offline: the dialog is dismissed and the committed local values
                            // remain.
                            pdlg.dismiss();
                            Toast.makeText(mycontext, "Network not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // New and old password must differ ignoring case, so "Abcd" to "abcd" is
                        // rejected.
                        if (!(oldpasswordEditText.getText().toString().equalsIgnoreCase(newpasswordEditText.getText().toString()))) {

                            // At least four characters: "abc" is rejected and "abcd" accepted.
                            if (!(newpasswordEditText.getText().toString().length() < 4)) {
                                // New and confirm password must match exactly, case included.
                                if (newpasswordEditText.getText().toString().equals(confirmpasswordEditText.getText().toString())) {

                                    // The typed old password must equal the stored user_password_
                                    // value exactly before anything is written.
                                    if (sharedPreferences.getString("user_password_" + userKey, "").equals(oldpasswordEditText.getText().toString())) {
                                        firstName = usernameEditText.getText().toString();
                                        lastName = userlastnameEditText.getText().toString();
                                        newPass = newpasswordEditText.getText().toString();
                                        oldPass = oldpasswordEditText.getText().toString();
                                        editor.putString("user_name_" + userKey, firstName);
                                        editor.putString("user_last_name_" + userKey, lastName);
                                        // The old password goes to user_oldpassword_ and the new
                                        // one replaces user_password_, so later checks compare
                                        // against the new password.
                                        editor.putString("user_oldpassword_" + userKey, oldPass);
                                        editor.putString("user_password_" + userKey, newPass);
                                        try {
                                            pdlg.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Same picture handling as the names-only path, except
                                        // that the result is drawn into user_imageView and the
                                        // bitmap is not recycled.
                                        if (encodedImage != null) {
                                            editor.putString("image_data_" + userKey, encodedImage);
                                            editor.putBoolean("image_data_change" + userKey, true);
                                            previouslyEncodedImage = encodedImage;
                                            if (!previouslyEncodedImage.equalsIgnoreCase("")) {
                                                byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
                                                bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                                                bigImageCirclell_upper.setBackgroundResource(R.drawable.user_circle);

                                                user_imageView.setImageBitmap(getRoundedShape(bitmap));
                                            }
                                            isUserImageShow = false;
                                        }

                                        // Committed before the network check, so the new password
                                        // takes effect locally even when the upload cannot start.
                                        editor.commit();
                                        NetworkStatus ns = new NetworkStatus();
                                        ns.getConnectivityStatusString(mycontext);
                                        if (!app_class_global.getNetworkStatus().equalsIgnoreCase("Not connected to Internet")) {
                                            editor.putBoolean("changeFromSetting_" + userKey, false);
                                            editor.putBoolean("isRegDataSendToServer_" + userKey, true);
                                            editor.putBoolean("isImageSendToServer_" + userKey, true);
                                            editor.commit();
                                            // Same request as the names-only path, except that the
                                            // Password element carries the new password.
                                            UserRegString = "<UserRegistration><AppId>117</AppId><FirstName>" + usernameEditText.getText().toString() + "</FirstName>\n" +
                                                    "\t<LastName>" + userlastnameEditText.getText().toString() + "</LastName>\n" +
                                                    "\t<Platform>Android</Platform>\n" +
                                                    "\t<UUID>" + app_class_global.getDeviceId_2() + "</UUID>\n" +
                                                    "\t<EmailId>" + sharedPreferences.getString("user_key", "") + "</EmailId>\n"
                                                    + "\t<Password>" + escapeXml(newpasswordEditText.getText().toString()) + "</Password>\n"
                                                    + "\t<Photo>" + previouslyEncodedImage + "</Photo>\n"
                                                    + "\t<OrganiztionName>" + sharedPreferences.getString("user_organization_" + userKey, "") + "</OrganiztionName>\n"
                                                    + "\t<Location>" + app_class_global.getCountryName() + "</Location>\n" +
                                                    "  <querytype>update</querytype>"
                                                    + "\t</UserRegistration>";

                                            progress1 = UserRegString.replaceAll("&", "&#38;").replaceAll("<", "&#60;");
                                            UserRegStringFinal = progress1.replaceAll(">", "&#62;");
                                            // Refreshes the context from the current activity
                                            // before the task takes it.
                                            mycontext = getActivity();
                                            new regAsynk1(mycontext).execute();
                                        } else {
                                            // Offline: the local changes stay committed and only a
                                            // toast reports the missing connection.
                                            pdlg.dismiss();
                                            Toast.makeText(mycontext, "Internet not avialable ", Toast.LENGTH_SHORT).show();
                                        }
                                        TitleCase(sharedPreferences.getString("user_name_" + userKey, "User"));

                                        // Runs whether or not the upload started: the password
                                        // section is hidden, emptied and the toggle reset, so the
                                        // next save sees no password change.
                                        tableRow4.setVisibility(View.GONE);
                                        tableRow5.setVisibility(View.GONE);
                                        tableRow6.setVisibility(View.GONE);

                                        oldpasswordEditText.setText("");
                                        newpasswordEditText.setText("");
                                        confirmpasswordEditText.setText("");
                                        password_text_click = 0;
                                    } else {
                                        // The typed old password did not match the stored one;
                                        // nothing was written.
                                        Toast.makeText(mycontext, "Invalid password", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(mycontext, "Password doesn't match.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mycontext, "Password should be of at least four characters!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mycontext, "New password must be different from old password.", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Reached when the password rows are shown but the three fields are neither
                    // all filled nor in one of the partial mixes handled above, e.g. all empty.
                    Toast.makeText(mycontext, "Please enter the information", Toast.LENGTH_LONG).show();
                }
            }

        }
    };

    /**
     * Handles only request code 1 with RESULT_OK; any other result or code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            //IMAGE SELECTION
            case INTENT_REQUEST_CODE_BROWSE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Builds the preview and the upload thumbnail from the chosen content:
                        // decode it, scale it to 200 by 200, show a cropped preview, then encode a
                        // 50 by 50 thumbnail into encodedImage.
                        helper = new com.vellanex.learnkannada.models.ImageCropHelper();
                        // data.getData() is the content URI returned by the picker; failures
                        // opening or decoding it end in the catch blocks below, which only log
                        // them.
                        stream = getActivity().getContentResolver().openInputStream(data.getData());
                        originalImage = BitmapFactory.decodeStream(stream);
                        // Width and height are both 200, so their swapped order in the call below
                        // has no effect; the aspect ratio is not kept.
                        int h = 200;
                        int w = 200;
                        realImage = Bitmap.createScaledBitmap(originalImage, h, w, true);
                        // The preview is set before encoding, so it can show the new picture even
                        // if encoding fails.
                        bigImageCircle_setting.setImageBitmap(helper.getCroppedBitmap(realImage));
                        if (realImage != null) {
                            try {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // extractThumbnail scales and centre-crops to 50 by 50, so the
                                // uploaded picture is small whatever size was chosen.
                                Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(realImage, 50, 50);
                                ThumbImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] b = baos.toByteArray();
                                // Base64.DEFAULT wraps lines with newline characters; the string
                                // is stored and sent as produced.
                                encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                                // Marks a picture as pending so the next save counts as an update
                                // even with unchanged names.
                                isUserImageShow = true;
                                System.gc();
                                chooseImage.setVisibility(View.GONE);

                            } catch (OutOfMemoryError e) {
                                // On OutOfMemoryError the picture is still marked as pending and
                                // the picker icon hidden; encodedImage is not set on this path, so
                                // it keeps any earlier value.
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(realImage, 50, 50);
                                ThumbImage.compress(Bitmap.CompressFormat.JPEG, 10, baos);
                                isUserImageShow = true;
                                System.gc();
                                chooseImage.setVisibility(View.GONE);
                                Log.e("EWN", "Out of memory error catched");
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Reached only when the scaled bitmap is null; the pending flag is
                            // cleared so a save will not count a picture.
                            isUserImageShow = false;
                            Toast.makeText(getActivity(), "Please Select Only Image", Toast.LENGTH_LONG).show();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Posts UserRegStringFinal in a SOAP envelope with header credentials from Global, hands the
     * UserRegistrationResult value to onPostExecute and there updates the sync flags and the host
     * from the reply; it reads and writes the fragment's fields, so it relies on the fragment
     * staying attached.
     */
    public class regAsynk1 extends AsyncTask<Void, Void, String> {
        /**
         * Sent as the SOAPAction header on each request.
         */
        private static final String SOAP_ACTION = "www.XMLWebServiceSoapHeaderAuth.net/UserRegistration";
        /**
         * Filled in from the web_service_secured_link string resource at the start of
         * doInBackground.
         */
        private String URL = "";
        Context ctx;
        /**
         * Stays null if creating it in onPreExecute throws, which is why later cancels check it or
         * sit in a try.
         */
        transparentdialog dialog;

        public regAsynk1(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // Shows a transparent dialog with the enviant drawable that an outside touch can
                // close; any failure is logged so the request still runs.
                dialog = new transparentdialog(ctx, R.drawable.enviant);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {

            try {
                // Cancels the fragment's progress dialog, since this task's own dialog takes over
                // from here.
                pdlg.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getString resolves through the enclosing fragment, so the fragment must still be
            // attached when this runs.
            URL = getString(R.string.web_service_secured_link);
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(URL);
                // SOAP 1.1 envelope: the AuthSoapHd header carries the server credentials from
                // Global, and the body wraps the already-encoded request as the text of
                // UserRegistrationXml.
                String bodyOut =
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                                "  <soap:Header>\n" +
                                "    <AuthSoapHd xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n" +
                                "      <ServerUserName>" + Global.AuthUserName + "</ServerUserName>\n" +
                                "      <ServerPassword>" + Global.AuthPassword + "</ServerPassword>\n"
                                + "    </AuthSoapHd>\n" +
                                "  </soap:Header>\n" +
                                "  <soap:Body>\n" +
                                "    <UserRegistration xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">\n" +
                                "      <UserRegistrationXml>" + UserRegStringFinal + "</UserRegistrationXml>\n" +
                                "    </UserRegistration>\n" +
                                "  </soap:Body>\n" +
                                "</soap:Envelope>";
                // The body is encoded as UTF-8 and labelled text/xml, which SOAP 1.1 expects along
                // with the SOAPAction header.
                StringEntity se = new StringEntity(bodyOut, "UTF-8");
                se.setContentType("text/xml");

                httpPost.addHeader("SOAPAction", SOAP_ACTION);
                httpPost.setEntity(se);
                HttpResponse httpResponse = httpClient.execute(httpPost);

                HttpEntity resEntity = httpResponse.getEntity();
                String response = EntityUtils.toString(resEntity);
                // Passes the raw response and the tag name UserRegistrationResult to
                // XmlParser.getResult; its return value is what onPostExecute receives.
                responseText = new XmlParser().getResult(response, "UserRegistrationResult");
                Log.i("response from server reg ", " response.length  " + responseText.length() + " " + responseText);
                Log.i("done", "done");
                System.gc();
            } catch (Exception e) {
                // Any failure, network or parsing, gives a null result, closes both dialogs and
                // reports the error on the UI thread before onPostExecute runs.
                responseText = null;
                dialog.cancel();
                if (Global.pdlg != null) {
                    Global.pdlg.cancel();
                    Global.pdlg = null;
                }
                // Toasts must be shown from the UI thread
                ((Activity) mycontext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mycontext, "derver not available please try again", Toast.LENGTH_LONG).show();
                    }
                });
                e.printStackTrace();
            }
            // Returns the parsed text, or null after a failure.
            return responseText;
        }

        /**
         * Sorts the reply, compared ignoring case, into success, "Email Id is already registered"
         * or anything else; success keeps the flags as sent and updates the host, while the other
         * two mark the change as unsent and rebuild the request string.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Any exception in this method ends in the final catch, which only cancels
                // Global.pdlg.
                XmlParserNew.ResultBean ob = new XmlParserNew(mycontext).getResultSuccessOrFail(result);
                if (ob.getResponse().equalsIgnoreCase("success")) {
                    Log.d("user key  ", " " + sharedPreferences.getString("user_key", ""));
                    editor.putBoolean("changeFromSetting_" + userKey, false);
                    editor.putBoolean("isRegDataSendToServer_" + userKey, true);
                    editor.putBoolean("isImageSendToServer_" + userKey, true);
                    // Writes user_key back unchanged and stores the key itself as the user_email_
                    // value for that key.
                    editor.putString("user_key", sharedPreferences.getString("user_key", ""));
                    editor.putString("user_email_" + sharedPreferences.getString("user_key", ""), sharedPreferences.getString("user_key", ""));
                    editor.putString("user_last_name_" + email, lastName);
                    editor.putBoolean("is_user_login" + email, true);
                    editor.putString("image_data_" + email, previouslyEncodedImage);
                    if (sharedPreferences.getString("user_password_" + userKey, "").equals(oldpasswordEditText.getText().toString())) {
                    }
                    editor.commit();
                    // Passes the saved first name and encoded picture to the host.
                    module_communicator.setuserDetails(firstName);
                    module_communicator.setuserImage(previouslyEncodedImage);
                    if (Global.pdlg != null) {
                        Global.pdlg.cancel();
                        Global.pdlg = null;
                    }
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    Toast.makeText(mycontext, "Changes successfully saved", Toast.LENGTH_LONG).show();
                } else if (ob.getResponse().equalsIgnoreCase("Email Id is already registered")) {
                    if (Global.pdlg != null) {
                        Global.pdlg.cancel();
                        Global.pdlg = null;
                    }
                    // dialog.cancel() here is not null-checked.
                    dialog.cancel();
                    // Sets back the three flags that the save listener marked as sent before the
                    // request.
                    editor.putBoolean("changeFromSetting_" + userKey, true);
                    editor.putBoolean("isRegDataSendToServer_" + userKey, false);
                    editor.putBoolean("isImageSendToServer_" + userKey, false);
                    if (oldpasswordEditText.getText().toString().equalsIgnoreCase("") && newpasswordEditText.getText().toString().equalsIgnoreCase("")) {
                        // Builds the request for the names-only case with the stored password; in
                        // this rebuild only < and > are turned into references.
                        UserRegString = "<UserRegistration><FirstName>" + usernameEditText.getText().toString() + "</FirstName>\n" +
                                "\t<LastName>" + userlastnameEditText.getText().toString() + "</LastName>\n" +
                                "\t<Platform>Android</Platform>\n" +
                                "\t<UUID>" + app_class_global.getDeviceId_2() + "</UUID>\n" +
                                "\t<EmailId>" + sharedPreferences.getString("user_key", "") + "</EmailId>\n"
                                + "\t<Password>" + sharedPreferences.getString("user_password_" + userKey, "") + "</Password>\n"
                                + "\t<Photo>" + previouslyEncodedImage + "</Photo>\n"
                                + "\t<OrganiztionName>" + sharedPreferences.getString("user_organization_" + userKey, "") + "</OrganiztionName>\n"
                                + "\t<Location>" + app_class_global.getCountryName() + "</Location>\n" +
                                "  <querytype>update</querytype>"
                                + "\t</UserRegistration>";

                        // This result replaces UserRegStringFinal only; nothing is stored under
                        // dataSendToServer_ on this path.
                        progress1 = UserRegString.replaceAll("<", "&#60;");
                        UserRegStringFinal = progress1.replaceAll(">", "&#62;");
                    } else {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        UserRegString = "<UserRegistration><FirstName>" + usernameEditText.getText().toString() + "</FirstName>\n" +
                                "\t<LastName>" + userlastnameEditText.getText().toString() + "</LastName>\n" +
                                "\t<Platform>Android</Platform>\n" +
                                "\t<UUID>" + app_class_global.getDeviceId_2() + "</UUID>\n" +
                                "\t<EmailId>" + sharedPreferences.getString("user_key", "") + "</EmailId>\n"
                                + "\t<Password>" + newpasswordEditText.getText().toString() + "</Password>\n"
                                + "\t<Photo>" + previouslyEncodedImage + "</Photo>\n"
                                + "\t<OrganiztionName>" + sharedPreferences.getString("user_organization_" + userKey, "") + "</OrganiztionName>\n"
                                + "\t<Location>" + app_class_global.getCountryName() + "</Location>\n" +
                                "  <querytype>update</querytype>"
                                + "\t</UserRegistration>";

                        progress1 = UserRegString.replaceAll("<", "&#60;");
                        UserRegStringFinal = progress1.replaceAll(">", "&#62;");
                        // On the password path the rebuilt request is also saved under
                        // dataSendToServer_ + userKey.
                        editor.putString("dataSendToServer_" + userKey, UserRegStringFinal);
                    }
                    // A single commit saves the flags together with any stored request.
                    editor.commit();
                    Toast.makeText(mycontext, "This Email is already registered", Toast.LENGTH_LONG).show();
                } else {
                    // Wrapped in a try so a null dialog does not stop the flag updates below.
                    try {
                        dialog.cancel();
                        if (Global.pdlg != null) {
                            Global.pdlg.cancel();
                            Global.pdlg = null;
                        }
                    } catch (Exception e) {

                    }

                    // Marks the change as unsent, the same as in the already-registered branch.
                    editor.putBoolean("changeFromSetting_" + userKey, true);
                    editor.putBoolean("isRegDataSendToServer_" + userKey, false);
                    editor.putBoolean("isImageSendToServer_" + userKey, false);
                    // Same rebuild as the already-registered branch: the stored password when both
                    // password fields are empty, otherwise the typed new password, which is also
                    // saved under dataSendToServer_.
                    if (oldpasswordEditText.getText().toString().equalsIgnoreCase("") && newpasswordEditText.getText().toString().equalsIgnoreCase("")) {
                        UserRegString = "<UserRegistration><FirstName>" + usernameEditText.getText().toString() + "</FirstName>\n" +
                                "\t<LastName>" + userlastnameEditText.getText().toString() + "</LastName>\n" +
                                "\t<Platform>Android</Platform>\n" +
                                "\t<UUID>" + app_class_global.getDeviceId_2() + "</UUID>\n" +
                                "\t<EmailId>" + sharedPreferences.getString("user_key", "") + "</EmailId>\n"
                                + "\t<Password>" + sharedPreferences.getString("user_password_" + userKey, "") + "</Password>\n"
                                + "\t<Photo>" + previouslyEncodedImage + "</Photo>\n"
                                + "\t<OrganiztionName>" + sharedPreferences.getString("user_organization_" + userKey, "") + "</OrganiztionName>\n"
                                + "\t<Location>" + app_class_global.getCountryName() + "</Location>\n" +
                                "  <querytype>update</querytype>"
                                + "\t</UserRegistration>";

                        progress1 = UserRegString.replaceAll("<", "&#60;");
                        UserRegStringFinal = progress1.replaceAll(">", "&#62;");
                    } else {
                        UserRegString = "<UserRegistration><FirstName>" + usernameEditText.getText().toString() + "</FirstName>\n" +
                                "\t<LastName>" + userlastnameEditText.getText().toString() + "</LastName>\n" +
                                "\t<Platform>Android</Platform>\n" +
                                "\t<UUID>" + app_class_global.getDeviceId_2() + "</UUID>\n" +
                                "\t<EmailId>" + sharedPreferences.getString("user_key", "") + "</EmailId>\n"
                                + "\t<Password>" + newpasswordEditText.getText().toString() + "</Password>\n"
                                + "\t<Photo>" + previouslyEncodedImage + "</Photo>\n"
                                + "\t<OrganiztionName>" + sharedPreferences.getString("user_organization_" + userKey, "") + "</OrganiztionName>\n"
                                + "\t<Location>" + app_class_global.getCountryName() + "</Location>\n" +
                                "  <querytype>update</querytype>"
                                + "\t</UserRegistration>";

                        progress1 = UserRegString.replaceAll("<", "&#60;");
                        UserRegStringFinal = progress1.replaceAll(">", "&#62;");
                        editor.putString("dataSendToServer_" + userKey, UserRegStringFinal);
                    }
                    editor.commit();
                }
            } catch (Exception e) {
                // Only the shared progress dialog is closed here; this task's own dialog and the
                // preference flags are left as they are.
                e.printStackTrace();
                if (Global.pdlg != null) {
                    Global.pdlg.cancel();
                    Global.pdlg = null;
                }
            }
        }
    }
}
