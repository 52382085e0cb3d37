/*
 * Static state shared by the app's screens and background tasks; no instance is ever created. The
 * constants at the top set this build's identity, and Appid and inappkey also go into preference
 * keys. The mutable fields pass data between steps. A form copies what the user typed into the
 * strings and flags, creates the shared progress dialog, and then starts a task that receives only
 * the activity. Every field lives for the whole process, so a value stays until something
 * overwrites it, and any screen sees another's write.
 */
package com.vellanex.learnkannada;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.navdrawer.SimpleSideDrawer;
import com.vellanex.learnkannada.activity.SplashScreen;
import com.vellanex.learnkannada.adapter.ScrollAdapter;
import com.vellanex.learnkannada.models.AlphabetBean;
import com.vellanex.learnkannada.models.BucketPathBean;
import com.vellanex.learnkannada.models.SearchXmlClass;
import com.vellanex.learnkannada.models.VisualDictionaryuBean;
import com.vellanex.learnkannada.models.VisualDictionaySubBean;

import java.util.ArrayList;
import java.util.Timer;

/**
 * State shared by the whole app. The first block holds the constants that choose this build:
 * content from the assets, the visual dictionary category and the Google Play purchase screen.
 */
public class Global {

	public static boolean comboornot = false;
	public static String filecategory = "vd";
	public static String market = "google";
	/**
	 * Appid is joined into preference keys. The tests read "halfinnerdone" + Appid + "002" as a
	 * task's done flag and inappkey + Appid as the purchase flag, so changing it moves every such
	 * key and leaves stored flags behind under the old ones.
	 */
	public static String Appid = "117";
	/**
	 * Prefix of the purchase flag key; with Appid "117" the key is "inapp_117".
	 */
	public static String inappkey = "inapp_";
	// equal to R.string.subject_key_writing / _dictionary / _vocab
	public static String subject_key_writing = "learnkannada_writing";
	public static String subject_key_dictionary = "learnkannada_dictionary";
	public static String subject_key_vocab = "learnkannada_vocab";
	public static String amount = "0.99";
	public static String validityday = "365";
	public static String payment_provider = "google";
	public static String palatfrom = "android";

	public static ArrayList<Integer> totalquizcount = new ArrayList<Integer>();
	public static ArrayList<AlphabetBean> xmlalphabetArray = new ArrayList<AlphabetBean>();
	public static ArrayList<AlphabetBean> xmlNumberArray = new ArrayList<AlphabetBean>();
	/**
	 * Built when Global is first loaded. The no-argument Handler constructor binds to the current
	 * thread's Looper, so Global must first be touched on a thread that has one, such as the main
	 * thread.
	 */
	public static Handler mHandler = new Handler();

	public static ArrayList<SplashScreen.XmlItem> xmlArray;
	public static ArrayList<BucketPathBean> bucketlist;
	public static ArrayList<VisualDictionaryuBean> vdsubclasslist;
	public static ArrayList<VisualDictionaySubBean> vdsubclasslist1;
	public static ArrayList<VisualDictionaryuBean> phrasesubclasslist;
	public static ArrayList<VisualDictionaySubBean> phrasesubclasslist1;
	public static ArrayList<VisualDictionaryuBean> vocabsubclasslist;
	public static ArrayList<VisualDictionaySubBean> vocabsubclasslist1;
	public static SearchXmlClass.Mainlist mainobj;
	public static ScrollAdapter adapter1;

	/**
	 * These strings stay null until a screen sets them. The e-mail login fills emailId and
	 * password, and registration also fills firstName, lastName and organistn, each before its
	 * task starts.
	 */
	public static String access_token;
	public static String AuthUserName;
	public static String AuthPassword;
	public static String UserRegStringFinal;
	public static String emailId;
	public static String password;
	public static String firstName;
	public static String lastName;
	public static String organistn;
	public static String photoString;
	/**
	 * Set to "google" or "facebook" by LoginFragment just before the matching sign-in starts.
	 */
	public static String loginFrom;
	/**
	 * The address typed into the forgot-password dialog, stored together with forget_dialog before
	 * ForgotPasswordAsynkJson runs.
	 */
	public static String forgetEmailtext;
	public static String transectionid;
	public static String imageurl;
	public static String tileimageUrl;
	public static String soundUrl;
	public static String xmlurl;

	/**
	 * Each entry point writes all three flags: e-mail login sets fromLogin, and registration sets
	 * newRegister, with the other two false. A flag that an entry point skipped would keep its
	 * value from an earlier attempt.
	 */
	public static boolean forgetflag;
	public static boolean fromLogin;
	public static boolean newRegister;
	public static boolean isInterpt;
	public static boolean isPurchased;
	public static boolean inapp1;
	public static boolean inapp2;
	public static boolean inapp3;
	public static boolean inapp4;

	public static int currentQuestionGlobal;
	public static int flagforImage;
	public static int flagForSettingSide;
	public static int flagForStopHandler;
	public static int fromDelete;
	public static int FromQiuzBackCount;
	public static int fromQuit;
	public static int globalFlagforQuiz;
	public static int listClickedId;
	public static int search_position;
	public static int slideOpen;
	public static int timerCount;
	public static int width;
	public static double onecent;

	/**
	 * One progress dialog for the whole app. Each form replaces it with a new one before starting
	 * its task, and the earlier dialog is then no longer reachable through Global.
	 */
	public static ProgressDialog pdlg;
	public static AlertDialog dialogQuit;
	public static Dialog forget_dialog;
	public static Dialog mydialog;
	public static Handler handler;
	public static Handler timeStopOnsettingBtnHandle;
	public static Runnable runnable;
	public static Timer timer;
	public static Timer timer1;
	public static MediaPlayer player;

	public static SimpleSideDrawer slide_me;
	public static SimpleSideDrawer globalSearch;
	public static Button globalsearch_button;
	public static ImageView home;
	public static EditText editTextLB;
	public static ListView search_list;
	public static LinearLayout progresslayout;
	public static ProgressBar progressloader;
	public static VideoView video_view;
	public static SeekBar songProgressBar;
	public static TextView songCurrentDurationLabel;
	public static TextView songTotalDurationLabel;
}
