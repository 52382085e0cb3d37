/*
 * Holds process-wide state for the app and wraps Volley image loading. The Application subclass
 * keeps values handed between screens in static lists and in getter/setter pairs, some of which
 * write static fields. In onCreate it records itself in mInstance and builds the AwsLinkcall
 * helper that every bucket lookup needs. The request queue and image loader are created lazily on
 * first use. The image methods first look the URL up in the request queue's cache and decode those
 * bytes; on a miss they start CheckImageStatus, which probes the URL, and also fetch it through
 * the ImageLoader, showing a default drawable and toggling a ProgressBar by outcome.
 */
package com.vellanex.learnkannada;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.amazonaws.org.apache.http.HttpResponse;
import com.amazonaws.org.apache.http.client.HttpClient;
import com.amazonaws.org.apache.http.client.methods.HttpGet;
import com.amazonaws.org.apache.http.impl.client.DefaultHttpClient;
import com.android.volley.Cache;
import com.android.volley.Cache.Entry;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.plus.PlusClient;
import com.vellanex.learnkannada.adapter.MyCustomadapter_Search;
import com.vellanex.learnkannada.models.LruBitmapCache;
import com.vellanex.learnkannada.models.MyView;
import com.vellanex.learnkannada.models.QuizAndBean;
import com.vellanex.learnkannada.models.QuizDataBean;
import com.vellanex.learnkannada.models.SearchBean;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
	/**
	 * Static lists shared by every caller for the life of the process; nothing here clears them,
	 * so whoever fills them must also reset them before refilling.
	 */
	public static ArrayList<Object> allListsearchName = new ArrayList<Object>();
	public static ArrayList<Object> allListName = new ArrayList<Object>();
	public static ArrayList<Object> allListImage = new ArrayList<Object>();
	public static ArrayList<Object> allListType = new ArrayList<Object>();
	public static ArrayList<Object> allListIndex = new ArrayList<Object>();
	public static ArrayList<Object> allListCategory = new ArrayList<Object>();

	/**
	 * Quiz questions and answers are instance fields, reached through getInstance(); the setters
	 * replace the list reference rather than copying its contents.
	 */
	public ArrayList<QuizDataBean> myQuestionsList = new ArrayList<QuizDataBean>();
	public ArrayList<QuizAndBean> myAnswerList = new ArrayList<QuizAndBean>();

	int alphabetNumber;

	public int getAlphabetNumber() {
		return alphabetNumber;
	}

	public void setAlphabetNumber(int alphabetNumber) {
		this.alphabetNumber = alphabetNumber;
	}

	public ArrayList<QuizAndBean> getMyAnswerList() {
		return myAnswerList;
	}

	public void setMyAnswerList(ArrayList<QuizAndBean> myAnswerList) {
		this.myAnswerList = myAnswerList;
	}

	public ArrayList<QuizDataBean> getMyQuestionsList() {
		return myQuestionsList;
	}

	public void setMyQuestionsList(ArrayList<QuizDataBean> myQuestionsList) {
		this.myQuestionsList = myQuestionsList;
	}

	String personPhotoUrl;

	public String getPersonPhotoUrl() {
		return personPhotoUrl;
	}

	public void setPersonPhotoUrl(String personPhotoUrl) {
		this.personPhotoUrl = personPhotoUrl;
	}

	int totalquizcount;

	public int getTotalquizcount() {
		return totalquizcount;
	}

	public void setTotalquizcount(int totalquizcount) {
		this.totalquizcount = totalquizcount;
	}

	/**
	 * Parallel static lists grouped by the suffixes pb, vocab and vd; code that reads one list by
	 * index expects the matching lists to be filled in the same order and to the same length.
	 */
	public static ArrayList<String> mTitlepb = new ArrayList<String>();
	public static ArrayList<String> mTitlevocab = new ArrayList<String>();
	public static ArrayList<String> mTitlevd = new ArrayList<String>();
	public static ArrayList<String> mNamepb = new ArrayList<String>();
	public static ArrayList<String> mNamevd = new ArrayList<String>();
	public static ArrayList<String> mNamevocab = new ArrayList<String>();
	public static ArrayList<String> mImagevocab = new ArrayList<String>();
	public static ArrayList<String> mImagevd = new ArrayList<String>();
	public static ArrayList<String> mImagepb = new ArrayList<String>();
	public static ArrayList<Integer> mIndexpb = new ArrayList<Integer>();
	public static ArrayList<Integer> mIndexvd = new ArrayList<Integer>();
	public static ArrayList<Integer> mIndexVocab = new ArrayList<Integer>();
	public static ArrayList<String> mCategorypb = new ArrayList<String>();
	public static ArrayList<String> mCategoryvocab = new ArrayList<String>();
	public static ArrayList<String> mCategoryvd = new ArrayList<String>();

	/**
	 * Search results kept statically so they outlive any one screen; the two lists are independent
	 * and neither is filled here.
	 */
	public static List<SearchBean> MylistOfStrings = new ArrayList<SearchBean>();
	public static List<SearchBean> MylistOfStringsLocal = new ArrayList<SearchBean>();

	String secretKey;
	String accessId;

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getAccessId() {
		return accessId;
	}

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	String forgetPasswordEmailOtp;

	public String getForgetPasswordEmailOtp() {
		return forgetPasswordEmailOtp;
	}

	public void setForgetPasswordEmailOtp(String forgetPasswordEmailOtp) {
		this.forgetPasswordEmailOtp = forgetPasswordEmailOtp;
	}

	String newforgetPasswordotp;
	String generateOtp;

	public String getNewforgetPasswordotp() {
		return newforgetPasswordotp;
	}

	public void setNewforgetPasswordotp(String newforgetPasswordotp) {
		this.newforgetPasswordotp = newforgetPasswordotp;
	}

	public String getGenerateOtp() {
		return generateOtp;
	}

	public void setGenerateOtp(String generateOtp) {
		this.generateOtp = generateOtp;
	}

	/**
	 * A boxed Boolean starting at true; reading it with auto-unboxing is fine unless someone
	 * assigns null.
	 */
	public static Boolean tab = true;

	int density;

	public int getDensity() {
		return density;
	}

	public void setDensity(int density) {
		this.density = density;
	}

	private String CountryName;

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		this.CountryName = countryName;
	}

	private double screenInches;
	private boolean isTablet;
	private boolean isSlabWithHighResolution;
	private boolean isSlabVaryWithHighResolution;

	public double getScreenInches() {
		return screenInches;
	}

	public void setScreenInches(double screenInches) {
		this.screenInches = screenInches;
	}

	public boolean isTablet() {
		return isTablet;
	}

	public void setTablet(boolean isTablet) {
		this.isTablet = isTablet;
	}

	public boolean isSlabWithHighResolution() {
		return isSlabWithHighResolution;
	}

	public void setSlabWithHighResolution(boolean isSlabWithHighResolution) {
		this.isSlabWithHighResolution = isSlabWithHighResolution;
	}

	public boolean isSlabVaryWithHighResolution() {
		return isSlabVaryWithHighResolution;
	}

	public void setSlabVaryWithHighResolution(
			boolean isSlabVaryWithHighResolution) {
		this.isSlabVaryWithHighResolution = isSlabVaryWithHighResolution;
	}

	/**
	 * These static fields are written through instance setters such as setCategories, so a value
	 * set on one reference is the value every caller sees.
	 */
	private static int moduletag_Id;
	public static String categories;
	public static String subCategories;
	public int categoriesSize;
	private static int halfCircleOuterSize;
	private static int halfCircleInnerSize;
	public static String[] titlesArrayforOuterHalfCircle;
	public static String[] titlesArrayforInnerHalfCircle;
	public static ArrayList<String> subMenuImagename;

	public static ArrayList<String> subMenuNames;

	public String getCategories() {
		return categories;
	}

	public void setCategories(String categories) {
		App.categories = categories;
	}

	public String getSubCategories() {
		return subCategories;
	}

	public void setSubCategories(String subCategories) {
		App.subCategories = subCategories;
	}

	public int getCategoriesSize() {
		return categoriesSize;
	}

	public void setCategoriesSize(int categoriesSize) {
		this.categoriesSize = categoriesSize;
	}

	public int getHalfCircleOuterSize() {
		return halfCircleOuterSize;
	}

	public void setHalfCircleOuterSize(int halfCircleOuterSize) {
		App.halfCircleOuterSize = halfCircleOuterSize;
	}

	public int gethalfCircleInnerSize() {
		return halfCircleInnerSize;
	}

	public void sethalfCircleInnerSize(int halfCircleInnerSize) {
		App.halfCircleInnerSize = halfCircleInnerSize;
	}

	public String[] getTitlesArrayforOuterHalfCircle() {
		return titlesArrayforOuterHalfCircle;
	}

	public void setTitlesArrayforOuterHalfCircle(
			String textArrayforOuterHalfCircle[]) {
		titlesArrayforOuterHalfCircle = textArrayforOuterHalfCircle;
	}

	public String[] gettitlesArrayforInnerHalfCircle() {
		return titlesArrayforInnerHalfCircle;
	}

	public void settitlesArrayforInnerHalfCircle(
			String titlesArrayforInnerHalfCircle[]) {
		App.titlesArrayforInnerHalfCircle = titlesArrayforInnerHalfCircle;
	}

	private static int half_outer_TagId;
	private static int taskid;
	private static int itemid;

	public static int getItemid() {
		return itemid;
	}

	public static void setItemid(int itemid) {
		App.itemid = itemid;
	}

	private static int half_inner_Tag_Id;
	private static String tasktitle;

	public static int getTaskid() {
		return taskid;
	}

	public static void setTaskid(int taskid) {
		App.taskid = taskid;
	}

	public static String getTasktitle() {
		return tasktitle;
	}

	public static void setTasktitle(String tasktitle) {
		App.tasktitle = tasktitle;
	}

	public static int getModuletag_Id() {
		return moduletag_Id;
	}

	public static void setModuletag_Id(int moduletag_Id) {
		App.moduletag_Id = moduletag_Id;
	}

	public int getHalf_outer_TagId() {
		return half_outer_TagId;
	}

	public void setHalf_outer_TagId(int half_outer_TagId) {
		App.half_outer_TagId = half_outer_TagId;
	}

	public int getHalf_inner_Tag_Id() {
		return half_inner_Tag_Id;
	}

	public static void setHalf_inner_Tag_Id(int half_inner_Tag_Id) {
		App.half_inner_Tag_Id = half_inner_Tag_Id;
	}

	private int totalNumberOfQuiz;
	private int totalCurrectQuiz;

	public int getTotalNumberOfQuiz() {
		return totalNumberOfQuiz;
	}

	public void setTotalNumberOfQuiz(int totalNumberOfQuiz) {
		this.totalNumberOfQuiz = totalNumberOfQuiz;
	}

	public int getTotalCurrectQuiz() {
		return totalCurrectQuiz;
	}

	public void setTotalCurrectQuiz(int totalCurrectQuiz) {
		this.totalCurrectQuiz = totalCurrectQuiz;
	}

	/**
	 * The Google+ client is stored statically, so it is kept after the activity that created it is
	 * gone until the process ends or it is replaced.
	 */
	private static PlusClient mPlusClient1;
	public static String AuthUserName, AuthPassword;
	public static boolean fromReportCard;
	public static String globalTitle;
	public static ArrayList<String> Totaltitles;
	public static short flagForStopHandler;
	public static int totalCount;
	private static Boolean fromSearch = false;

	/**
	 * Default Volley request tag, used when a caller passes no tag so all such requests can be
	 * cancelled together.
	 */
	public static final String TAG = App.class.getSimpleName();
	/**
	 * @param isLogin
	 *            the isLogin to set
	 */
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	/**
	 * @return the isLogin
	 */
	public boolean isLogin() {
		return isLogin;
	}

	private int task_id;
	private boolean isLogin;
	private int searchId;
	private int totalxmlcount;

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public int getSearchId() {
		return searchId;
	}

	public void setSearchId(int searchId) {
		this.searchId = searchId;
	}

	public int gettotalxmlcount() {
		return totalxmlcount;
	}

	public void settotalxmlcount(int totalxmlcount) {
		this.totalxmlcount = totalxmlcount;
	}

	public static Boolean getFromSearch() {
		return fromSearch;
	}

	public static void setFromSearch(Boolean fromSearch) {
		App.fromSearch = fromSearch;
	}

	private String DeviceId;

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.DeviceId = deviceId;
	}

	/**
	 * @return the deviceId
	 */
	public String getDeviceId_2() {
		return DeviceId;
	}

	private String networkStatus;

	/**
	 * @param networkStatus
	 *            the networkStatus to set
	 */
	public void setNetworkStatus(String networkStatus) {
		this.networkStatus = networkStatus;
	}

	/**
	 * @return the networkStatus
	 */
	public String getNetworkStatus() {
		return networkStatus;
	}

	/**
	 * @return the selectSearchId
	 */
	public int getselectSearchId() {
		return selectSearchId;
	}

	/**
	 * @param selectSearchId
	 *            the selectSearchId to set
	 */
	public void setselectSearchId(int selectSearchId) {
		App.selectSearchId = selectSearchId;
	}

	/**
	 * Static even though its getter and setter are instance methods, so every reader sees the
	 * latest value written.
	 */
	private static int selectSearchId;

	/**
	 * @return the mPlusClient1
	 */
	public PlusClient getmPlusClient1() {
		return mPlusClient1;
	}

	/**
	 * @param mPlusClient1
	 *            the mPlusClient1 to set
	 */
	public void setmPlusClient1(PlusClient mPlusClient1) {
		App.mPlusClient1 = mPlusClient1;
	}

	private boolean comeFromMax;
	private boolean videoPlayForMaxMin;
	private String currentVideoName;
	private int currentVideoSeekTime;
	private String updateOrReset;

	public boolean isComeFromMax() {
		return comeFromMax;
	}

	public void setComeFromMax(boolean comeFromMax) {
		this.comeFromMax = comeFromMax;
	}

	public boolean isVideoPlayForMaxMin() {
		return videoPlayForMaxMin;
	}

	public void setVideoPlayForMaxMin(boolean videoPlayForMaxMin) {
		this.videoPlayForMaxMin = videoPlayForMaxMin;
	}

	public String getCurrentVideoName() {
		return currentVideoName;
	}

	public void setCurrentVideoName(String currentVideoName) {
		this.currentVideoName = currentVideoName;
	}

	public int getCurrentVideoSeekTime() {
		return currentVideoSeekTime;
	}

	public void setCurrentVideoSeekTime(int currentVideoSeekTime) {
		this.currentVideoSeekTime = currentVideoSeekTime;
	}

	public String getUpdateOrReset() {
		return updateOrReset;
	}

	public void setUpdateOrReset(String updateOrReset) {
		this.updateOrReset = updateOrReset;
	}

	int isAlphabetlistFiiled, isNumberlistFiiled;

	public int getIsAlphabetlistFiiled() {
		return isAlphabetlistFiiled;
	}

	public void setIsAlphabetlistFiiled(int isAlphabetlistFiiled) {
		this.isAlphabetlistFiiled = isAlphabetlistFiiled;
	}

	public int getIsNumberlistFiiled() {
		return isNumberlistFiiled;
	}

	public void setIsNumberlistFiiled(int isNumberlistFiiled) {
		this.isNumberlistFiiled = isNumberlistFiiled;
	}

	/**
	 * Assigned in onCreate; getInstance returns null until then, and getRoundedCornerBitmap and
	 * getCroppedBitmap dereference it directly.
	 */
	private static App mInstance;
	/**
	 * Created on first call to getRequestQueue; cancelPendingRequests checks it for null because
	 * it may not exist yet.
	 */
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	/**
	 * Built in onCreate with this Application; every image method that calls getBucketName depends
	 * on it.
	 */
	AwsLinkcall awsobj;
	int isDownload;
	/**
	 * URL lists for the alphabet and number sets in plain, writer and card forms; each setter
	 * swaps in the caller's list object.
	 */
	ArrayList<String> imageurlAlphabet = new ArrayList<String>();
	ArrayList<String> imageurlNumber = new ArrayList<String>();
	ArrayList<String> imageurlAlphabetWriter = new ArrayList<String>();
	ArrayList<String> imageurlNumberWriter = new ArrayList<String>();
	ArrayList<String> imageurlAlphabetCard = new ArrayList<String>();
	ArrayList<String> imageurlNumberCard = new ArrayList<String>();

	/**
	 * @return the imageurlAlphabetCard
	 */
	public ArrayList<String> getImageurlAlphabetCard() {
		return imageurlAlphabetCard;
	}

	/**
	 * @param imageurlAlphabetCard
	 *            the imageurlAlphabetCard to set
	 */
	public void setImageurlAlphabetCard(ArrayList<String> imageurlAlphabetCard) {
		this.imageurlAlphabetCard = imageurlAlphabetCard;
	}

	/**
	 * @return the imageurlNumberCard
	 */
	public ArrayList<String> getImageurlNumberCard() {
		return imageurlNumberCard;
	}

	/**
	 * @param imageurlNumberCard
	 *            the imageurlNumberCard to set
	 */
	public void setImageurlNumberCard(ArrayList<String> imageurlNumberCard) {
		this.imageurlNumberCard = imageurlNumberCard;
	}

	/**
	 * @return the imageurlAlphabetWriter
	 */
	public ArrayList<String> getImageurlAlphabetWriter() {
		return imageurlAlphabetWriter;
	}

	/**
	 * @param imageurlAlphabetWriter
	 *            the imageurlAlphabetWriter to set
	 */
	public void setImageurlAlphabetWriter(
			ArrayList<String> imageurlAlphabetWriter) {
		this.imageurlAlphabetWriter = imageurlAlphabetWriter;
	}

	/**
	 * @return the imageurlNumberWriter
	 */
	public ArrayList<String> getImageurlNumberWriter() {
		return imageurlNumberWriter;
	}

	/**
	 * @param imageurlNumberWriter
	 *            the imageurlNumberWriter to set
	 */
	public void setImageurlNumberWriter(ArrayList<String> imageurlNumberWriter) {
		this.imageurlNumberWriter = imageurlNumberWriter;
	}

	public ArrayList<String> getImageurlAlphabet() {
		return imageurlAlphabet;
	}

	public void setImageurlAlphabet(ArrayList<String> imageurlAlphabet) {
		this.imageurlAlphabet = imageurlAlphabet;
	}

	public ArrayList<String> getImageurlNumber() {
		return imageurlNumber;
	}

	public void setImageurlNumber(ArrayList<String> imageurlNumber) {
		this.imageurlNumber = imageurlNumber;
	}

	public int getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}

	/**
	 * The application object is created before any activity, so these assignments run before any
	 * screen can call getInstance or the image methods.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// Must follow the mInstance assignment, since the helper receives mInstance.
		awsobj = new AwsLinkcall(mInstance);
	}

	public static synchronized App getInstance() {
		return mInstance;
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so either falls back to TAG; for example tag
	 * "" gives a request tagged with App's simple class name.
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	/**
	 * Adds the specified request to the global queue using the default TAG.
	 * 
	 * @param req
	 */
	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	/**
	 * Cancels all pending requests by the specified TAG, it is important to
	 * specify a TAG so that the pending/ongoing requests can be cancelled.
	 * 
	 * @param tag
	 */
	public void cancelPendingRequests(Object tag) {
		// If no request has ever been queued the queue was never created, so there is nothing to
		// cancel; cancelling does not create the queue.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	/**
	 * Looks only at the mobile and then the Wi-Fi network; any other network type, such as
	 * Ethernet, leaves status false.
	 */
	public boolean isNetworkOnline() {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo returns null when the device has no network of that type, hence the
			// null checks before reading the state.
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
					status = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure of the connectivity query, for example a missing permission, is treated as
			// offline rather than thrown.
			return false;
		}
		return status;
	}

	/**
	 * Lazily builds the Volley queue on the application context so it is not tied to an activity;
	 * Volley.newRequestQueue also starts its worker threads and its disk cache.
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		// Called for its side effect so mRequestQueue is non-null before the ImageLoader is
		// constructed with it.
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(this.mRequestQueue, new LruBitmapCache());
		}
		return this.mImageLoader;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// On low memory the cached image responses are dropped, so later image calls miss the
		// cache and go to the network again.
		removeAllCache();
	}

	/**
	 * Unlike isNetworkOnline, this scans every network the system reports and returns true at the
	 * first one in CONNECTED state, whatever its type.
	 */
	public boolean getNetworkCheck() {
		boolean status = false;
		NetworkInfo[] info;
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						status = true;
						break;
					}
				}
			}
		}
		return status;
	}

	/**
	 * Goes through getInstance and getRequestQueue, so it creates the queue if needed and fails
	 * with a null pointer if onCreate has not run.
	 */
	public void removeAllCache() {
		getInstance().getRequestQueue().getCache().clear();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setImage(String url, final ImageView mainView, final ProgressBar loader) {
		// Copied into a final local so the anonymous listener below can capture it.
		final ImageView main = mainView;

		Cache cache = getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(url);
		// A hit means Volley already stored the raw response bytes under this URL, so they are
		// decoded here without any network call.
		if (entry != null) {

			try {
				// A decode or other failure is swallowed, leaving the view's previous background
				// in place.
				main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));
			} catch (Exception e) {
			}
		} else {
			// On a miss Volley's ImageLoader may call onResponse at once with a null bitmap
			// (isImmediate true) and later again with the decoded bitmap.
			getInstance().getImageLoader().get(url, new ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					main.setBackgroundResource(R.drawable.default_image_100);
				}

				@SuppressWarnings("deprecation")
				@Override
				public void onResponse(ImageContainer response, boolean isImmediate) {
					// The null check skips that first immediate callback, so the background
					// changes only when a real bitmap arrives.
					if (response.getBitmap() != null) {
						main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
					}
				}

			});
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setImage(String url, final ImageView mainView, final String name, final String alldone, final ProgressBar myloader) {
		// Uses the URL inside the log tag and an empty message.
		Log.d(" inside set image url is   " + url, "");
		final ImageView main = mainView;
		final String imageName = name;
		final ProgressBar loader1 = myloader;
		Cache cache = getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(url);
		// Cache hit: the loader is hidden (4 is View.INVISIBLE) before decoding; a null loader is
		// allowed here.
		if (entry != null) {
			try {
				if (loader1 != null) {
					loader1.setVisibility(4);
				}
				// alldone chooses the look: "no" sets the plain image as background, "yes" sets a
				// ringed, circle-clipped copy as the image drawable, and any other value changes
				// nothing beyond hiding the loader.
				if (alldone.equalsIgnoreCase("no")) {
					Log.d("all done for outer", " " + alldone);
					main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));
				} else if (alldone.equalsIgnoreCase("yes")) {
					Log.d("all done for outer", " " + alldone);
					Bitmap icon = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
					main.setImageBitmap(getRoundedCornerBitmap(icon, Color.parseColor("#03bc03")));
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else {
			// The bucket is looked up for the "tile" module regardless of the caller, and
			// CheckImageStatus uses it only if the probe does not answer 200.
			String bucketName = awsobj.getBucketName(imageName, "tile");
			// From API 11 the default AsyncTask executor is serial, so the probe is sent to the
			// thread pool to run alongside other probes.
			if (Build.VERSION.SDK_INT >= 11) {
				CheckImageStatus firstAsync = new CheckImageStatus();
				firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, bucketName, imageName);
				Log.d(" in thread pool", "  ");
			} else {
				CheckImageStatus firstAsync = new CheckImageStatus();
				firstAsync.execute(bucketName, imageName);
				Log.d(" in thread pool", "  else not ");
			}

			// The Volley fetch starts right after the probe and does not wait for it; both use the
			// same URL.
			ImageLoader imageLoader = getInstance().getImageLoader();
			imageLoader.get(url, new ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					main.setBackgroundResource(R.drawable.default_image_100);
					if (loader1 != null) {
						loader1.setVisibility(4);
					}

				}

				@SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
				@Override
				public void onResponse(ImageContainer response, boolean isImmediate) {
					if (response.getBitmap() != null) {
						if (loader1 != null) {
							loader1.setVisibility(4);
						}
						main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
					} else {
						if (loader1 != null) {
							loader1.setVisibility(0);
						}
						main.setBackgroundResource(R.drawable.default_image_100);
					}
				}

			});
		}
	}

	/**
	 * Like the five-argument setImage, but the caller names the module for the bucket lookup and
	 * the level chooses the fallback drawable; loader must not be null because it is used without
	 * a check.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setImageloader(String url, final ImageView mainView, final String level, final String alldone, final ProgressBar loader, String imagenme,
			String module) {
		Log.d(" inside set image ", " " + alldone + "    imagenme       " + imagenme);
		final ImageView main = mainView;
		final String level1 = level;
		final ProgressBar loader1 = loader;
		final String alldone1 = alldone;
		final String imageName = imagenme;
		final String Module = module;

		Cache cache = getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(url);
		if (entry != null) {
			try {
				// Cache hit: alldone "no" sets a plain background and "yes" a ringed,
				// circle-clipped image drawable; decode failures are printed and ignored.
				loader.setVisibility(4);
				if (alldone.equalsIgnoreCase("no")) {
					Log.d("all done for outer", " " + alldone);
					main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));
				} else if (alldone.equalsIgnoreCase("yes")) {
					Log.d("all done for outer", " " + alldone);
					Bitmap icon = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
					main.setImageBitmap(getRoundedCornerBitmap(icon, Color.parseColor("#03bc03")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Bucket name comes from the caller's image name and module, and is passed to
			// CheckImageStatus together with the URL and image name.
			String bucketName = awsobj.getBucketName(imageName, Module);
			if (Build.VERSION.SDK_INT >= 11) {
				CheckImageStatus firstAsync = new CheckImageStatus();
				firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, bucketName, imageName);
				Log.d(" in thread pool", "  ");
			} else {
				CheckImageStatus firstAsync = new CheckImageStatus();
				firstAsync.execute(bucketName, imageName);
				Log.d(" in thread pool", "  else not ");
			}

			ImageLoader imageLoader = getInstance().getImageLoader();
			imageLoader.get(url, new ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// On a load error the loader is hidden, then level picks the fallback: "outer"
					// gets default_image, "inner" and "module" get default_image_100, and any
					// other level keeps the current background.
					loader1.setVisibility(4);
					if (level1.equalsIgnoreCase("outer")) {
						Log.d("onErrorResponse", "onErrorResponse");
						main.setBackgroundResource(R.drawable.default_image);
					} else if (level1.equalsIgnoreCase("inner")) {
						main.setBackgroundResource(R.drawable.default_image_100);
					} else if (level1.equalsIgnoreCase("module")) {

						main.setBackgroundResource(R.drawable.default_image_100);
					}

				}

				@SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
				@Override
				public void onResponse(ImageContainer response, boolean isImmediate) {
					if (response.getBitmap() != null) {
						loader1.setVisibility(4);
						Log.d("on response calles", "inside on response");
						main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));

						// For "yes" the ringed bitmap goes on top as the image drawable while the
						// plain bitmap stays as background underneath.
						if (alldone1.equalsIgnoreCase("no")) {

							main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
						} else if (alldone1.equalsIgnoreCase("yes")) {

							Bitmap icon = response.getBitmap();
							main.setImageBitmap(getRoundedCornerBitmap(icon, Color.parseColor("#03bc03")));
						}

					} else {
						// The null-bitmap branch is the immediate in-progress callback, so the
						// level's default drawable is shown and the loader made visible until the
						// loaded bitmap arrives.
						if (level1.equalsIgnoreCase("outer")) {
							Log.d("onErrorResponse", "onErrorResponse");
							main.setBackgroundResource(R.drawable.default_image);
						} else if (level1.equalsIgnoreCase("inner")) {
							main.setBackgroundResource(R.drawable.default_image_100);
						} else if (level1.equalsIgnoreCase("module")) {

							main.setBackgroundResource(R.drawable.default_image_100);
						}

						loader1.setVisibility(0);
					}
				}

			});
		}
	}

	/**
	 * Works on any View; the bucket name is computed before the cache lookup, so getBucketName
	 * runs even on a cache hit.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setImageView(String url, View mainView, final String level, final ProgressBar loader, final String imagenme, String module) {
		final View main = mainView;

		final String level1 = level;
		final ProgressBar imageloader = loader;
		Cache cache = getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(url);
		Log.e("entry   " + entry, "data  ");
		String bucketName = awsobj.getBucketName(imagenme, module);
		if (entry != null) {
			try {
				main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));
				// 8 is View.GONE, so on a cache hit the loader gives up its layout space, whereas
				// the network path below only hides it with INVISIBLE.
				imageloader.setVisibility(8);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				if (Build.VERSION.SDK_INT >= 11) {
					CheckImageStatus firstAsync = new CheckImageStatus();
					firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, bucketName, imagenme);
					Log.d(" in thread pool", "  ");
				} else {
					CheckImageStatus firstAsync = new CheckImageStatus();
					firstAsync.execute(bucketName, imagenme);
					Log.d(" in thread pool", "  else not ");
				}
				ImageLoader imageLoader = getInstance().getImageLoader();
				imageLoader.get(url, new ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Level "writer" sets no fallback drawable, leaving the view as it was;
						// only "outer" and "inner" get a default image.
						if (level1.equalsIgnoreCase("outer")) {
							Log.d("onErrorResponse", "onErrorResponse");
							main.setBackgroundResource(R.drawable.default_image);
						} else if (level1.equalsIgnoreCase("inner")) {
							main.setBackgroundResource(R.drawable.default_image_100);
						} else if (level1.equalsIgnoreCase("writer")) {
						}
						// On error the loader is left visible, so the spinner keeps showing for a
						// failed image.
						imageloader.setVisibility(0);
					}

					@SuppressLint("NewApi")
					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(ImageContainer response, boolean isImmediate) {
						if (response.getBitmap() != null) {

							Log.d("on response calles", "inside on response");
							main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
							// A loaded bitmap hides the loader as INVISIBLE, keeping its space in
							// the layout.
							imageloader.setVisibility(4);

						} else {
							if (level1.equalsIgnoreCase("outer")) {
								Log.d("onErrorResponse", "onErrorResponse");
								main.setBackgroundResource(R.drawable.default_image);
							} else if (level1.equalsIgnoreCase("inner")) {
								main.setBackgroundResource(R.drawable.default_image_100);
							} else if (level1.equalsIgnoreCase("writer")) {
							}
							imageloader.setVisibility(0);

						}

					}

				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Chosen over the View overload when the argument's static type is ImageView; the cache path
	 * and callbacks are the same, without a loader or URL probe.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setImageView(String url, final ImageView mainView) {
		final View main = mainView;

		Cache cache = getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(url);
		if (entry != null) {
			try {
				main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));
			} catch (Exception e) {
			}
		} else {
			ImageLoader imageLoader = getInstance().getImageLoader();
			imageLoader.get(url, new ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.d("onErrorResponse", "onErrorResponse");
					// A failed load gets default_image, while the immediate null-bitmap callback
					// below gets default_image_100, so the two fallbacks differ.
					main.setBackgroundResource(R.drawable.default_image);

				}

				@SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
				@Override
				public void onResponse(ImageContainer response, boolean isImmediate) {
					if (response.getBitmap() != null) {
						Log.d("on response calles", "inside on response");
						main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
					} else {
						main.setBackgroundResource(R.drawable.default_image_100);
					}
				}

			});
		}

	}

	/**
	 * Same flow as the ImageView overload for a plain View: cache bytes if present, otherwise an
	 * ImageLoader fetch with the two default drawables.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setImageView(String url, final View mainView) {
		final View main = mainView;

		Cache cache = getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(url);
		if (entry != null) {

			try {
				main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));
			} catch (Exception e) {
			}
		} else {
			ImageLoader imageLoader = getInstance().getImageLoader();
			imageLoader.get(url, new ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.d("onErrorResponse", "onErrorResponse");
					main.setBackgroundResource(R.drawable.default_image);

				}

				@SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
				@Override
				public void onResponse(ImageContainer response, boolean isImmediate) {
					if (response.getBitmap() != null) {
						Log.d("on response calles", "inside on response");
						main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
					} else {
						main.setBackgroundResource(R.drawable.default_image_100);
					}
				}

			});
		}

	}

	/**
	 * Cache hit: alldone "no" circle-crops the image; "yes" first adds the coloured ring with
	 * getRoundedCornerBitmap and then crops the result; any other value does nothing.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setImageBitmap(String url, final MyView mainView, final String alldone) {
		final MyView main = mainView;

		Cache cache = getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(url);
		if (entry != null) {
			try {
				if (alldone.equalsIgnoreCase("no")) {
					Log.d("alldone ", "alldone " + alldone);
					Bitmap icon = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);

					main.setBt(getCroppedBitmap(icon));
				} else if (alldone.equalsIgnoreCase("yes")) {
					Log.d("alldone ", "alldone " + alldone);
					Bitmap icon = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
					// Ringing before cropping means getCroppedBitmap scales the larger, bordered
					// bitmap into the fixed square.
					icon = getRoundedCornerBitmap(icon, Color.parseColor("#03bc03"));
					main.setBt(getCroppedBitmap(icon));
				}

			} catch (Exception e) {
			}
		} else {
			ImageLoader imageLoader = getInstance().getImageLoader();
			imageLoader.get(url, new ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// The fallback drawable is found by name at runtime through getIdentifier and
					// decoded into a bitmap.
					int imageId = getResources().getIdentifier("default_image_100.png", "drawable", getApplicationContext().getPackageName());

					Bitmap icon = BitmapFactory.decodeResource(getResources(), imageId);

					main.setBt(icon);
				}

				@SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
				@Override
				public void onResponse(ImageContainer response, boolean isImmediate) {
					// Unlike the cache path, a loaded bitmap is applied as the view background,
					// without ring or crop.
					if (response.getBitmap() != null) {

						main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
					} else {
						int imageId = getResources().getIdentifier("default_image_100", "drawable", getPackageName());

						Bitmap icon = BitmapFactory.decodeResource(getResources(), imageId);

						main.setBt(icon);
					}
				}

			});
		}
	}

	/**
	 * Quiz variant of setImageAdapter; besides loading the image it resets Global.flagforImage to
	 * 0 on a cache hit and on every onResponse call, but not on an error.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setImageAdapterQuiz(String url, final ImageView mainView, final ProgressBar loader, String imagenme, String module) {
		Log.e("setImageAdapter quiz", "Global.timer1  " + Global.timer1);
		final ImageView main = mainView;

		final ProgressBar imageloader = loader;
		String bucketName = awsobj.getBucketName(imagenme, module);

		Cache cache = getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(url);
		Log.e("setImageAdapter", "entry..................." + entry);
		if (entry != null) {

			try {
				// Reset before decoding, so the flag is 0 even if decoding then throws.
				Global.flagforImage = 0;
				main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));

				// On a cache hit the loader is removed from layout with GONE.
				imageloader.setVisibility(8);
			} catch (Exception e) {
				Log.e("Inside catch", e.getMessage());

				e.printStackTrace();
			}

		} else {

			try {
				if (Build.VERSION.SDK_INT >= 11) {
					CheckImageStatus firstAsync = new CheckImageStatus();
					firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, bucketName, imagenme);
					Log.d(" in thread pool", "  ");
				} else {
					CheckImageStatus firstAsync = new CheckImageStatus();
					firstAsync.execute(bucketName, imagenme);
					Log.d(" in thread pool", "  else not ");
				}

				Log.e("entry in else \t", "Testing .....");
				ImageLoader imageLoader = getInstance().getImageLoader();
				imageLoader.get(url, new ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						main.setBackgroundResource(R.drawable.default_image_100);
						// On error the default image is shown and the loader left visible.
						imageloader.setVisibility(0);

					}

					@SuppressLint("NewApi")
					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(ImageContainer response, boolean isImmediate) {
						if (response.getBitmap() != null) {
							Log.d("on response calles", "inside on response");
							main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
							imageloader.setVisibility(4);
							Global.flagforImage = 0;
						} else {
							main.setBackgroundResource(R.drawable.default_image_100);
							imageloader.setVisibility(0);
							Global.flagforImage = 0;
						}
					}

				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Clips the bitmap to a circle inside a canvas 10 pixels larger each way and strokes a ring in
	 * the given color. Example: w=100, h=80 gives radius min(40,50)=40, a 110x90 output and a
	 * filled circle centred at (54,44).
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color) {
		Bitmap output = null;
		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			int radius = Math.min(h / 2, w / 2);
			// ARGB_8888 keeps an alpha channel, so pixels outside the circle stay transparent
			// after the clear below.
			output = Bitmap.createBitmap(w + 10, h + 10, Config.ARGB_8888);

			Paint p = new Paint();
			p.setAntiAlias(true);

			Canvas c = new Canvas(output);
			c.drawARGB(0, 0, 0, 0);
			p.setStyle(Style.FILL);

			c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

			// SRC_IN keeps the bitmap's pixels only where the circle was just drawn, producing the
			// circular crop; the bitmap is offset by 4 to match the circle's centre.
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			c.drawBitmap(bitmap, 4, 4, p);
			// The transfer mode is cleared so the ring is painted normally over the clipped image.
			p.setXfermode(null);
			p.setStyle(Style.STROKE);
			p.setColor(color);

			// Ring width is 9 on tablets and 7 otherwise, read from the shared instance's isTablet
			// flag.
			if (mInstance.isTablet()) {
				p.setStrokeWidth(9);
			} else {
				p.setStrokeWidth(7);

			}

			c.drawCircle((w / 2) + 6, (h / 2) + 4, radius, p);
			Log.d("color border ", "draw circle");

		} catch (Exception e) {
			// Any failure, including a null input bitmap, is logged and the method returns
			// whatever output holds: null if creation failed, or a partly drawn bitmap.
			Log.e("", "In catch getRoundedCornerBitmap of ScrollAdapter class");
		}

		return output;
	}

	/**
	 * Scales the source into a fixed square, 250 on tablets and 200 otherwise, and masks it with a
	 * rounded rectangle; aspect ratio is not kept, so a 400x300 source is squeezed to 200x200.
	 */
	public Bitmap getCroppedBitmap(Bitmap bitmap) {
		int targetWidth, targetHeight;
		if (mInstance.isTablet()) {
			targetWidth = 250;
			targetHeight = 250;
		} else {
			targetWidth = 200;
			targetHeight = 200;

		}

		Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, targetWidth, targetHeight);
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// A corner radius of 150 is more than half of either side (125 or 100), so the corners are
		// rounded to the full extent the square allows.
		canvas.drawRoundRect(rectF, 150, 150, paint);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		Bitmap sourceBitmap = bitmap;
		// The whole source rectangle is mapped onto the whole target; with SRC_IN only pixels
		// inside the rounded mask remain.
		canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new Rect(0, 0, targetWidth, targetHeight), paint);
		return output;
	}

	/**
	 * Same flow as the five-argument setImageAdapter, but also refreshes the given search adapter
	 * after each outcome so its list redraws with the new image.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setImageAdapter(String url, final ImageView mainView, final ProgressBar loader, String imagenme, String module,
			final MyCustomadapter_Search adapter) {

		final ImageView main = mainView;
		final ProgressBar imageloader1 = loader;
		String bucketName = awsobj.getBucketName(imagenme, module);

		Cache cache = getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(url);
		if (entry != null) {
			try {
				main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));
				// A null adapter is allowed; the refresh is then skipped.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// loader must not be null here or in the callbacks; it is used without a check.
				imageloader1.setVisibility(8);
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else {

			try {
				if (Build.VERSION.SDK_INT >= 11) {
					CheckImageStatus firstAsync = new CheckImageStatus();
					firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, bucketName, imagenme);
					Log.d(" in thread pool", "  ");
				} else {
					CheckImageStatus firstAsync = new CheckImageStatus();
					firstAsync.execute(bucketName, imagenme);
					Log.d(" in thread pool", "  else not ");
				}

				Log.e("entry in else \t", "Testing .....");
				ImageLoader imageLoader = getInstance().getImageLoader();
				imageLoader.get(url, new ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						main.setBackgroundResource(R.drawable.default_image_100);

						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

						imageloader1.setVisibility(0);

					}

					@SuppressLint("NewApi")
					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(ImageContainer response, boolean isImmediate) {
						if (response.getBitmap() != null) {
							Log.d("on response calles", "inside on response");
							main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
							imageloader1.setVisibility(4);

						} else {
							main.setBackgroundResource(R.drawable.default_image_100);
							imageloader1.setVisibility(0);
						}
						// Runs for both branches, including the immediate null-bitmap callback, so
						// the adapter may be refreshed more than once per image.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}

				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Loads one list image: cache bytes as background with the loader removed, otherwise a URL
	 * probe plus an ImageLoader fetch that shows default_image_100 and a visible loader until a
	 * bitmap arrives.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setImageAdapter(String url, final ImageView mainView, final ProgressBar loader, String imagenme, String module) {

		final ImageView main = mainView;
		final ProgressBar imageloader1 = loader;
		String bucketName = awsobj.getBucketName(imagenme, module);

		Cache cache = getInstance().getRequestQueue().getCache();
		Entry entry = cache.get(url);
		if (entry != null) {
			try {
				main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));

				imageloader1.setVisibility(8);
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else {

			try {
				if (Build.VERSION.SDK_INT >= 11) {
					CheckImageStatus firstAsync = new CheckImageStatus();
					firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, bucketName, imagenme);
					Log.d(" in thread pool", "  ");
				} else {
					CheckImageStatus firstAsync = new CheckImageStatus();
					firstAsync.execute(bucketName, imagenme);
					Log.d(" in thread pool", "  else not ");
				}

				Log.e("entry in else \t", "Testing .....");
				ImageLoader imageLoader = getInstance().getImageLoader();
				imageLoader.get(url, new ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						main.setBackgroundResource(R.drawable.default_image_100);

						imageloader1.setVisibility(0);

					}

					@SuppressLint("NewApi")
					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(ImageContainer response, boolean isImmediate) {
						if (response.getBitmap() != null) {
							Log.d("on response calles", "inside on response");
							main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
							imageloader1.setVisibility(4);

						} else {
							main.setBackgroundResource(R.drawable.default_image_100);
							imageloader1.setVisibility(0);
						}
					}

				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Takes the same steps as setImageloader, posted to the main thread from doInBackground. The
	 * URL comes from the first execute argument, not from the constructor.
	 */
	class SetImageloader extends AsyncTask<String, String, Void> {

		ImageView main;
		String level1;
		ProgressBar loader1;
		String alldone, imagenme, module;
		/**
		 * Set inside the posted Runnable from the first execute argument, so it is empty until
		 * that Runnable runs.
		 */
		String url;

		/**
		 * Only stores the view, level, loader, alldone flag, image name and module for the later
		 * run; no loading happens here.
		 */
		public SetImageloader(ImageView mainView, String level, String alldone, ProgressBar loader, String imagenme, String module) {

			Log.d(" inside set image ", "");
			main = mainView;
			level1 = level;
			loader1 = loader;
			this.alldone = alldone;
			this.imagenme = imagenme;
			this.module = module;

		}

		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(final String... params) {
			// All the work is posted to Global.mHandler, so views are touched on that handler's
			// thread rather than on the background thread.
			Global.mHandler.post(new Runnable() {
			@Override
			public void run() {
			try {
				// params[0] must be present; a missing argument throws and is caught and printed
				// by the handler below.
				url = params[0];

				Cache cache = getInstance().getRequestQueue().getCache();
				Entry entry = cache.get(url);
				if (entry != null) {
					try {
						loader1.setVisibility(4);
						if (alldone.equalsIgnoreCase("no")) {
							Log.d("all done for outer", " " + alldone);
							main.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length)));
						} else if (alldone.equalsIgnoreCase("yes")) {
							Log.d("all done for outer", " " + alldone);
							Bitmap icon = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
							main.setImageBitmap(getRoundedCornerBitmap(icon, Color.parseColor("#03bc03")));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					String bucketName = awsobj.getBucketName(imagenme, module);
					if (Build.VERSION.SDK_INT >= 11) {
						CheckImageStatus firstAsync = new CheckImageStatus();
						firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, bucketName, imagenme);
						Log.d(" in thread pool", "  ");
					} else {
						CheckImageStatus firstAsync = new CheckImageStatus();
						firstAsync.execute(bucketName, imagenme);
						Log.d(" in thread pool", "  else not ");
					}

					ImageLoader imageLoader = getInstance().getImageLoader();
					imageLoader.get(url, new ImageListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							loader1.setVisibility(4);
							if (level1.equalsIgnoreCase("outer")) {
								Log.d("onErrorResponse", "onErrorResponse");
								main.setBackgroundResource(R.drawable.default_image);
							} else if (level1.equalsIgnoreCase("inner")) {
								main.setBackgroundResource(R.drawable.default_image_100);
							} else if (level1.equalsIgnoreCase("module")) {

								main.setBackgroundResource(R.drawable.default_image_100);
							}

						}

						@SuppressLint("NewApi")
						@SuppressWarnings("deprecation")
						@Override
						public void onResponse(ImageContainer response, boolean isImmediate) {
							if (response.getBitmap() != null) {
								loader1.setVisibility(4);
								Log.d("on response calles", "inside on response");
								main.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
							} else {
								if (level1.equalsIgnoreCase("outer")) {
									Log.d("onErrorResponse", "onErrorResponse");
									main.setBackgroundResource(R.drawable.default_image);
								} else if (level1.equalsIgnoreCase("inner")) {

									main.setBackgroundResource(R.drawable.default_image_100);
								} else if (level1.equalsIgnoreCase("module")) {

									main.setBackgroundResource(R.drawable.default_image_100);
								}

								loader1.setVisibility(0);
							}
						}

					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			});
			// Returns at once; the posted work may not have run yet when the task is marked
			// finished.
			return null;

		}

	}

	// Requests the image URL and, if it does not answer with 200, asks for a new link to the image.
	class CheckImageStatus extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			try {
				// A blocking GET on the task's background thread; params[0] is the URL, params[1]
				// the bucket name and params[2] the image name.
				HttpClient Client = new DefaultHttpClient();
				String URL = params[0].toString();
				HttpGet httpget = new HttpGet(URL);
				HttpResponse response = Client.execute(httpget);
				int responseCode = response.getStatusLine().getStatusCode();
				Log.e("responseCode is " + responseCode, "  ");
				if (responseCode != 200) {
					// The image name gets ".png" appended before the new link is requested from
					// AwsLinkcall for the given bucket.
					awsobj.getMyLink(params[1], params[2] + ".png");
					// Global.adapter1 is refreshed only when a new link was requested, and only if
					// an adapter is currently registered, on the main thread.
					if (Global.adapter1 != null) {
						Global.mHandler.post(new Runnable() {
							@Override
							public void run() {
								Global.adapter1.notifyDataSetChanged();
							}
						});
					}
				}
				Log.e("responseCode ", " " + responseCode);
			} catch (Exception e) {
				// Connection failures and missing arguments end up here, so no new link is
				// requested when the probe cannot reach the server.
				e.printStackTrace();
			}
			return null;
		}
	}

}
