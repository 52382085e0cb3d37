/*
 * Runs a timed four-option quiz for the current chapter. A background task reads the chapter's
 * question XML, from external storage in combo mode or from the app assets otherwise, and builds
 * one question bean and one answer bean per question, which are stored on the App object before
 * the first question is shown. generateQuestion fills the question and option panels. A tap on an
 * option opens a correct or wrong dialog, and one second later that dialog moves on to the next
 * question or hands the totals to the report card screen. Two timers share Global state:
 * Global.timer polls the side menu and search panel every second and pauses or resumes the quiz
 * through timeStopOnsettingBtnHandle, while Global.timer1 drives the per-question countdown
 * through Global.handler. The three paths that advance the quiz write the new index to both
 * currentQuestion and Global.currentQuestionGlobal.
 */
package com.vellanex.learnkannada.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazonaws.org.apache.http.HttpResponse;
import com.amazonaws.org.apache.http.client.HttpClient;
import com.amazonaws.org.apache.http.client.methods.HttpGet;
import com.amazonaws.org.apache.http.impl.client.DefaultHttpClient;
import com.android.volley.Cache;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.activity.SplashScreen;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.AnswerBeen;
import com.vellanex.learnkannada.models.QuizAndBean;
import com.vellanex.learnkannada.models.QuizBean;
import com.vellanex.learnkannada.models.QuizDataBean;
import com.vellanex.learnkannada.models.VisualDictionaySubBean;
import com.vellanex.learnkannada.models.transparentdialog;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class QuizFragment extends Fragment {

	/**
	 * Activity context set in onAttach; the parse dialog and the AwsLinkcall helpers are built
	 * from it.
	 */
	Context cont;
	/**
	 * Containers that generateQuestion empties and refills for each question: the question panel
	 * goes into questionScreen and the option rows into optionScreen.
	 */
	LinearLayout optionScreen, questionScreen;
	View view;
	View quizview;
	/**
	 * Static so that the countdown handler and the dialog runnables can reach them as
	 * QuizFragment.pagecount; they point at the views from the most recent onCreateView.
	 */
	public static TextView questionTextView, pagecount;
	public static TextView timeleftText;
	public static TextView questionTextView1;
	RelativeLayout optionrel;
	RelativeLayout quizrel;
	LinearLayout imagelayout;
	ImageView defaultquizimage;
	/**
	 * Scrolled back to the top before each new question is shown.
	 */
	public static ScrollView msv;
	Handler handler1;
	/**
	 * Seconds left on the current question. The main-thread handler decrements it once per timer1
	 * tick. The timer thread resets it to TIMEFORQUIZ once it drops below 1, and quizOrOptionTouch
	 * resets it for each new question.
	 */
	private static int timeVartoShow;
	/**
	 * Per-question time in seconds; quizOrOptionTouch writes 60 into it again before each use.
	 */
	private static int TIMEFORQUIZ = 60;
	public static TextView option;
	Runnable runnable1;
	QuizBean quzb;
	QuizAndBean qab;
	ImageButton optionImg;
	AnswerBeen asb, ansbeen;
	SharedPreferences.Editor editor;
	/**
	 * Set to 1 when the poller asks for a pause or the countdown reaches the last question, and
	 * back to 0 when the poller asks for a resume.
	 */
	public static int flagForStopHandler;

	/**
	 * currentQuestion is the zero-based index of the question on screen. parseXml.onPostExecute
	 * resets it to 0 before the first question is rendered.
	 */
	int currentQuestion, currentIndex, flagforImage;
	int lastQuiz;
	/**
	 * Answer marks checked as quizPlayArray[currentQuestion]: 0 lets a tap be scored, and 1 means
	 * this question has already been answered. generateQuestion rebuilds the array with max(total,
	 * 4) slots and copies the four QuizAndBean option values into slots 0 to 3. With 10 questions,
	 * question index 6 reads a fresh 0, while index 2 reads that question's getThirdOption().
	 */
	int[] quizPlayArray;
	/**
	 * The correct letter read from the XML correctoption element. The touch listeners compare it,
	 * ignoring case, with TotalOptionArray.
	 */
	String correctAns;
	App app_class_global;

	/**
	 * myQuestionsList holds the parsed questions; QuizAnsBeanList holds one QuizAndBean per
	 * question in the same order, and both are also handed to the App object.
	 */
	ArrayList<QuizBean> quizIndex = new ArrayList<QuizBean>();
	private ArrayList<QuizDataBean> myQuestionsList = new ArrayList<QuizDataBean>();
	private ArrayList<AnswerBeen> myAnsweredList = new ArrayList<AnswerBeen>();
	private ArrayList<QuizAndBean> QuizAnsBeanList;
	ProgressBar progressloader;
	int temp = 0;
	int QZcurrent1 = 0;
	ModuleCommunicator module_communicator;

	SharedPreferences sharedPreferences;
	boolean isAnswered = true;
	ImageView seperator, question_image;
	int[] totalCountArray = new int[10];
	/**
	 * totalPagesinquiz is the number of parsed questions, and the quiz ends when currentQuestion
	 * reaches it. totalCurrectAns counts the questions answered correctly and goes to the App
	 * object at the end.
	 */
	int currentItemIndex, totalPagesinquiz, totalCurrectAns;
	/**
	 * Cleared in quizOrOptionTouch and written to the log by generateQuestion.
	 */
	int flag = 0;

	/**
	 * Turns an option row tag from 1 to 4 into its letter through index tag-1, so the row tagged 3
	 * maps to "c".
	 */
	String[] TotalOptionArray = { "a", "b",
			"c", "d" };

	/**
	 * The host activity must implement ModuleCommunicator and its application must be App,
	 * otherwise these casts throw ClassCastException. The editor kept here is used later by
	 * GetAllLink.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		module_communicator = (ModuleCommunicator) activity;
		app_class_global = (App) activity.getApplicationContext();
		cont = activity;
		sharedPreferences = getActivity().getSharedPreferences(
				"GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();
	}

	/**
	 * Inflates the layout that fits the device, wires the shared views, starts the XML parse and
	 * creates the pause/resume handler and the one-second poller. The view is returned before any
	 * question has been parsed, so the first question appears later, in parseXml.onPostExecute.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Global.flagForSettingSide = 0;
		// Tablets under 9 inches use the small-tablet layout and larger tablets use the full
		// layout. Phones use the slab layout, the only one from which defaultquizimage is looked
		// up, which is why only the phone path of generateQuestion hides it.
		if (app_class_global.isTablet()) {
			if (app_class_global.getScreenInches() < 9.0) {
				view = inflater.inflate(R.layout.quizscreenlayout_smalltab,
						container, false);
				module_communicator.FromQuiz(true);
			} else {
				view = inflater.inflate(R.layout.quizscreenlayout, container,
						false);
				module_communicator.FromQuiz(true);

			}
		} else {
			view = inflater.inflate(R.layout.quizlayout_slab, container, false);
			defaultquizimage = (ImageView) view
					.findViewById(R.id.defaultquizimage);
			module_communicator.FromSearch(true);

		}
		// init runs before the quiz views are found, because it only starts the image-link task
		// and does not touch any views.
		init();
		quzb = new QuizBean();
		QuizAnsBeanList = new ArrayList<QuizAndBean>();
		questionScreen = (LinearLayout) view.findViewById(R.id.addlayouthere1);
		optionScreen = (LinearLayout) view.findViewById(R.id.addlayouthere2);
		questionTextView = (TextView) view.findViewById(R.id.questionTextView);
		timeleftText = (TextView) view.findViewById(R.id.timeText);
		msv = (ScrollView) view.findViewById(R.id.quizscroll);
		pagecount = (TextView) view.findViewById(R.id.pagecount);
		module_communicator.FromQuiz(true);
		// The shared progress layout is shown and the home button hidden; the click listener is
		// still set, so the button works again wherever it is made visible.
		Global.progresslayout.setVisibility(View.VISIBLE);

		Global.home.setVisibility(View.INVISIBLE);
		Global.home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				module_communicator.goToModuleZigzag();
			}
		});

		currentItemIndex = app_class_global.getHalf_outer_TagId();
		// isInterpt is cleared here so that the poller does not send a pause on its very first
		// tick.
		Global.isInterpt = false;
		Log.d("tag after parse", " fom quit " + Global.fromQuit);
		Log.d(" mira currentIndex", "currentItemIndex " + currentItemIndex);
		url = "http://content.example/subject/117/Xml/Android1/";
		// Gets the quiz XML name, without its extension, from the first quiz entry of the current
		// chapter under the current module. parseXml adds ".xml" to it.
		String quizviewdes = ((SplashScreen.QuizList) ((SplashScreen.SubItemList) Global.xmlArray
				.get(App.getModuletag_Id()).getChepterlist()
				.get(app_class_global.getHalf_outer_TagId())).getQuizList()
				.get(0)).getquizview();
		Log.d("mira", "view xml " + quizviewdes);
		// The XML is parsed off the main thread and the first question is rendered when the parse
		// finishes.
		new parseXml(cont).execute(quizviewdes);

		// The handler is bound to the main thread because it is created here in onCreateView. "No"
		// only sets flagForStopHandler; the countdown itself is stopped by the poller cancelling
		// timer1. "Yes" clears both flags and restarts the countdown. timeVartoShow is not reset
		// on resume, so a question paused at 23 seconds carries on from 23.
		Global.timeStopOnsettingBtnHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				Log.e("Tobin", "in timeStopOnsettingBtnHandle "
						+ b.getString("isRun"));
				if (b.getString("isRun").equalsIgnoreCase("No")) {
					Log.e("Tobin", "in handleMessage flagForStopHandler b "
							+ flagForStopHandler);
					flagForStopHandler = 1;
					Log.e("Tobin", "in handleMessage flagForStopHandler a "
							+ flagForStopHandler);
				} else {
					flagForStopHandler = 0;
					Global.flagForSettingSide = 0;
					callForSixtySecond();
				}
			}
		};

		int delay = 0; // delay for 0 sec.
		int period = 1000; // repeat every sec.
		// polls the side menu and search panel every second to pause or resume the question timer
		Global.timer = new Timer();
		// The poller runs on the Timer's own thread, so it changes no views itself. It decides
		// between pause and resume and posts a message to timeStopOnsettingBtnHandle for the main
		// thread to handle.
		Global.timer.scheduleAtFixedRate(new TimerTask() {

			public void run() {
				System.out.println("done");
				Log.e("Global.search_position", "Global.search_position    "
						+ Global.search_position);

				// While a question image is loading (flagforImage 1), each tick cancels any
				// countdown so the clock does not run before the picture is shown. The image
				// callbacks clear the flag and start the countdown.
				if (Global.flagforImage == 1) {
					Log.d("Global.flagforImage  ", "true  "
							+ Global.flagforImage);
					if (Global.timer1 != null) {
						Global.timer1.cancel();
						Global.timer1 = null;
					}
				}

				// On phones, search_position records whether the global search panel is open (1)
				// or closed (0), and it picks which panel the next block watches.
				if (!app_class_global.isTablet()) {
					if (!Global.globalSearch.isClosed()) {
						Global.search_position = 1;

					} else {
						Global.search_position = 0;

					}
				}
				Log.e("", "MyThread " + Global.slide_me.isShown() + " "
						+ Global.slide_me.isActivated() + " "
						+ Global.slide_me.isClosed() + " "
						+ Global.slide_me.isFocusable() + " "
						+ Global.flagForSettingSide + " " + Global.isInterpt);

				// Phones with the search panel closed watch slide_me, and phones with it open
				// watch globalSearch. Tablets skip this block and watch only slide_me.
				if (!app_class_global.isTablet()) {
					if (Global.search_position != 1) {
						// While isInterpt is set, a "No" is sent on every tick, whatever state the
						// menus are in.
						if (Global.isInterpt) {
							Message m1 = new Message();
							Bundle b = new Bundle();
							b.putString("isRun", "No");
							m1.setData(b);

							// On the phone slide_me path a failed send is swallowed; the other
							// paths send without a try block.
							try {
								Global.timeStopOnsettingBtnHandle
										.sendMessage(m1);
							} catch (Exception e) {
							}

						} else {
							// Trace: the menu opens, so flagForSettingSide becomes 1, timer1 is
							// cancelled and a "No" follows. On each tick while the menu is open,
							// "No" is sent again. On the first tick after it closes, "Yes" is
							// sent, and the handler clears the flag so the following ticks send
							// nothing.
							if (Global.slide_me.isClosed() == false) {
								Global.flagForSettingSide = 1;
								if (Global.timer1 != null) {
									Global.timer1.cancel();
									Global.timer1 = null;
								}
							}

							if (Global.slide_me.isClosed() == true)
								;

							if ((Global.slide_me.isClosed() == false)
									&& Global.flagForSettingSide == 1) {
								Message m1 = new Message();
								Bundle b = new Bundle();
								b.putString("isRun", "No");
								m1.setData(b);

								try {
									Global.timeStopOnsettingBtnHandle
											.sendMessage(m1);
								} catch (Exception e) {
								}

							}

							if (Global.slide_me.isClosed() == true
									&& Global.flagForSettingSide == 1) {
								Message m1 = new Message();
								Bundle b = new Bundle();
								b.putString("isRun", "Yes");
								m1.setData(b);

								try {
									Global.timeStopOnsettingBtnHandle
											.sendMessage(m1);
								} catch (Exception e) {
								}

							}
						}
					} else {
						// Same pause and resume steps as above, driven by the open or closed state
						// of the global search panel instead of the side menu.
						if (Global.isInterpt) {
							Message m1 = new Message();
							Bundle b = new Bundle();
							b.putString("isRun", "No");
							m1.setData(b);
							Global.timeStopOnsettingBtnHandle.sendMessage(m1);

						} else {

							if (Global.globalSearch.isClosed() == false) {
								Global.flagForSettingSide = 1;
								if (Global.timer1 != null) {
									Global.timer1.cancel();
									Global.timer1 = null;
								}
							}
							if (Global.globalSearch.isClosed() == true)
								;

							if (Global.globalSearch.isClosed() == false
									&& Global.flagForSettingSide == 1) {
								Message m1 = new Message();
								Bundle b = new Bundle();
								b.putString("isRun", "No");
								m1.setData(b);
								Global.timeStopOnsettingBtnHandle.sendMessage(m1);

							}

							if (Global.globalSearch.isClosed() == true
									&& Global.flagForSettingSide == 1) {
								Message m1 = new Message();
								Bundle b = new Bundle();
								b.putString("isRun", "Yes");
								m1.setData(b);
								Global.timeStopOnsettingBtnHandle.sendMessage(m1);

							}
						}
					}
				} else if (Global.isInterpt) {
					// Tablet path: the same interrupt, pause and resume steps as on phones,
					// watching only the side menu.
					Message m1 = new Message();
					Bundle b = new Bundle();
					b.putString("isRun", "No");
					m1.setData(b);
					Global.timeStopOnsettingBtnHandle.sendMessage(m1);

				} else {
					if (Global.slide_me.isClosed() == false) {
						Global.flagForSettingSide = 1;
						if (Global.timer1 != null) {
							Global.timer1.cancel();
							Global.timer1 = null;
						}
					}
					if (Global.slide_me.isClosed() == true)
						;

					if (Global.slide_me.isClosed() == false
							&& Global.flagForSettingSide == 1) {
						Message m1 = new Message();
						Bundle b = new Bundle();
						b.putString("isRun", "No");
						m1.setData(b);
						Global.timeStopOnsettingBtnHandle.sendMessage(m1);

					}
					if (Global.slide_me.isClosed() == true
							&& Global.flagForSettingSide == 1) {
						Message m1 = new Message();
						Bundle b = new Bundle();
						b.putString("isRun", "Yes");
						m1.setData(b);
						Global.timeStopOnsettingBtnHandle.sendMessage(m1);

					}

				}

			}

		}, delay, period);

		module_communicator.setHeaderText("Quiz");

		return view;
	}

	/**
	 * Cancels the poller and the countdown and drops any queued pause/resume messages, so that no
	 * tick or message reaches this fragment's views after they are gone. The timer fields are not
	 * nulled, and calling cancel again on a Timer that is already cancelled has no effect.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (Global.timer != null) {
			Global.timer.cancel();
		}
		if (Global.timeStopOnsettingBtnHandle != null) {
			Global.timeStopOnsettingBtnHandle.removeCallbacksAndMessages(null);
		}
		if (Global.timer1 != null) {
			Global.timer1.cancel();
		}
	}

	/**
	 * Only a visual-dictionary module in combo mode starts GetAllLink, which fetches image links
	 * in the background.
	 */
	public void init() {
		if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
				.equalsIgnoreCase("visualdictionary") && Global.comboornot) {
			new GetAllLink().execute();
		}
	}

	/**
	 * Starts or restarts the per-question countdown. It replaces Global.handler with a new
	 * main-thread handler, cancels any earlier timer1 and schedules a new one that ticks every
	 * second from now. Any exception while setting this up is only logged.
	 */
	public void callForSixtySecond() {
		try {

			Log.d("new handler ", "new runnable");

			Global.handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Bundle b = msg.getData();
					Log.e("Tobin",
							"in timeStopOnsettingBtnHandle "
									+ b.getString("isTimer"));
					// "Yes" means time ran out: the countdown is stopped, the index advances in
					// both fields, and the quiz either finishes or shows the next question.
					if (b.getString("isTimer").equalsIgnoreCase("Yes")) {
						if (null != Global.timer1) {
							Global.timer1.cancel();

						}
						msv.fullScroll(ScrollView.FOCUS_UP);
						Log.d("currentQuestion in call fro sixty second before",
								" currentQuestion  " + currentQuestion);

						// The index is taken from Global.currentQuestionGlobal, not from the
						// field, so that the field and the global stay equal after the advance.
						currentQuestion = Global.currentQuestionGlobal;
						currentQuestion += 1;
						Global.currentQuestionGlobal = currentQuestion;
						Log.d("currentQuestion in call fro sixty second after ",
								" currentQuestion  " + currentQuestion + "Global.currentQuestionGlobal"+Global.currentQuestionGlobal);

						// Trace: with 5 questions, running out of time on index 4 makes the index
						// 5, which equals the total, so the totals go to App and the report card
						// screen opens instead of a sixth question.
						if (totalPagesinquiz == currentQuestion) {

							Log.e("", totalPagesinquiz + " " + currentQuestion
									+ " " + totalCurrectAns);
							app_class_global = (App) getActivity()
									.getApplicationContext();
							app_class_global
									.setTotalNumberOfQuiz(totalPagesinquiz);
							app_class_global
									.setTotalCurrectQuiz(totalCurrectAns);
							Log.e("Tobin", "in 13 flagForStopHandler a "
									+ flagForStopHandler);
							flagForStopHandler = 1;
							Log.e("Tobin", "in 13 flagForStopHandler b "
									+ flagForStopHandler);

							module_communicator.gotToReportCardFragment();

						} else {
							Log.e("currentQuestion", "currentQuestion call else "
									+ currentQuestion);
							generateQuestion(Global.currentQuestionGlobal);
							// The label is one-based: index 2 of 5 shows "Question 3 of 5".
							QuizFragment.pagecount.setText("Question "
									+ (currentQuestion + 1) + " of "
									+ totalPagesinquiz);
							lastQuiz = currentQuestion;
						}
					} else {
						// "No" shows the current value and then takes one off it. Starting from
						// 60, the ticks show 60 down to 1, and the tick after that finds 0 and
						// sends "Yes".
						Log.e("Tobin", "In else");
						timeleftText.setText(String.valueOf(timeVartoShow));
						timeVartoShow = timeVartoShow - 1;

					}

				}
			};
			int delay = 0; // delay for 0 sec.
			int period = 1000; // repeat every sec.
			// Any earlier countdown is cancelled first, so only one timer1 is ever sending ticks
			// to Global.handler.
			if (null != Global.timer1) {

				Global.timer1.cancel();
				Global.timer1 = null;

			}

			Global.timer1 = new Timer();
			Global.timer1.scheduleAtFixedRate(new TimerTask() {

				public void run() {
					Log.e("Tobin", "In timer1 timeVartoShow " + timeVartoShow);
					if (timeVartoShow < 1) {
						Log.e("Tobin", "In timer1 if ");
						Message m1 = new Message();
						Bundle b = new Bundle();
						b.putString("isTimer", "Yes");
						m1.setData(b);
						Global.handler.sendMessage(m1);
						// The reset happens on the timer thread right after "Yes" is posted, so
						// the next question starts again from TIMEFORQUIZ.
						timeVartoShow = TIMEFORQUIZ;
					} else {
						Log.e("Tobin", "In timer1 else");
						Message m1 = new Message();
						Bundle b = new Bundle();
						b.putString("isTimer", "No");
						m1.setData(b);
						Global.handler.sendMessage(m1);

					}

				}
			}, delay, period);

		} catch (Exception b) {
			b.printStackTrace();
		}

	}

	/**
	 * Renders one question according to the module's task title. visualdictionary shows the
	 * question text with a picture; Vocabulary and Phrasebook show the second question text
	 * without a picture; any other title renders nothing and starts no countdown. Each call
	 * rebuilds both panels and the answer marks.
	 */
	public void generateQuestion(int currentIndex) {
		Log.d("generateQuestion", "from quiz " + Global.fromQuit + " flag "
				+ Global.globalFlagforQuiz + "timer count " + Global.timerCount
				+ " " + currentIndex + " " + timeVartoShow + " " + flag
				+ " currentIndex  " + currentIndex);
		// Both fields already hold the same index when this method is called, from onPostExecute
		// (0) or after an advance, so the visual branch indexing by the global and the vocabulary
		// branch indexing by currentIndex reach the same question.
		Global.currentQuestionGlobal = currentQuestion;
		if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
				.equalsIgnoreCase("visualdictionary")) {
			if (questionScreen != null || optionScreen != null) {
				questionScreen.removeAllViews();
				optionScreen.removeAllViews();
			}
			Log.d(" mira myQuestionsList", "myQuestionsList"
					+ myQuestionsList.size());
			// The total is taken from this fragment's parsed list before the list is replaced by
			// the one kept on the App object.
			totalPagesinquiz = myQuestionsList.size();
			pagecount.setText("Question " + (Global.currentQuestionGlobal + 1)
					+ " of " + totalPagesinquiz);
			myQuestionsList = app_class_global.getMyQuestionsList();
			QuizAnsBeanList = app_class_global.getMyAnswerList();
			QuizDataBean qdata = myQuestionsList
					.get(Global.currentQuestionGlobal);
			String givenquestion1 = qdata.getQuestionText1();
			String questionImage = qdata.getQuestionImage();
			Log.d("questionImage", "questionImage" + questionImage);
			String[] option_array = { qdata.getOption1(), qdata.getOption2(),
					qdata.getOption3(), qdata.getOption4() };
			QuizAndBean qab = QuizAnsBeanList.get(Global.currentQuestionGlobal);
			Log.i("the finala image here", "yhe " + QuizAnsBeanList.size()
					+ "  1 " + qab.getFirstOption() + " 2 "
					+ qab.getSecondOption() + " 3 " + qab.getThirdOption()
					+ " 4 " + qab.getFourthOption());
			quizPlayArray = new int[Math.max(totalPagesinquiz, 4)];
			quizPlayArray[0] = qab.getFirstOption();
			quizPlayArray[1] = qab.getSecondOption();
			quizPlayArray[2] = qab.getThirdOption();
			quizPlayArray[3] = qab.getFourthOption();

			qab.isAtleastOneOptionTouch();
			// Despite the getter name, this value is the correct-option letter that parseXml
			// stored with setOptionImage.
			correctAns = qdata.getOptionImage();
			Log.d("ansoption---", "correctAns---" + correctAns);
			LayoutInflater inflay = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The option layout follows the same screen-size choice as onCreateView.
			if (app_class_global.isTablet()) {
				if (app_class_global.getScreenInches() < 9.0) {
					quizview = inflay.inflate(R.layout.quizoption1_smalltab,
							null);
				} else {
					quizview = inflay.inflate(R.layout.quizoption1, null);
				}
			} else {
				quizview = inflay.inflate(R.layout.quizoption1_slab, null);

			}
			quizrel = (RelativeLayout) quizview.findViewById(R.id.optionpan);
			question_image = (ImageView) quizview.findViewById(R.id.quizimage);
			questionTextView1 = (TextView) quizview
					.findViewById(R.id.questionoption);
			questionTextView1.setVisibility(View.VISIBLE);
			imagelayout = (LinearLayout) quizview
					.findViewById(R.id.optionimage_lay);
			TextView question = (TextView) quizview.findViewById(R.id.option);
			question.setTypeface(Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Roboto-Light_0.ttf"));
			questionTextView1.setText(givenquestion1);
			question_image.setVisibility(View.VISIBLE);
			progressloader = (ProgressBar) quizview
					.findViewById(R.id.progressloader1);
			question.setVisibility(View.GONE);
			// In combo mode, the image URL is looked up in preferences under the image name plus
			// ".png", with "" when it is missing. setImageAdapterQuiz loads the picture and starts
			// the countdown once the picture is shown.
			if (Global.comboornot) {

				String url = sharedPreferences.getString(questionImage + ".png",
						"");
				Log.e("url ***************", "   " + url);
				setImageAdapterQuiz(url, question_image, progressloader,
						questionImage, "image");

			} else {
				// Outside combo mode the picture is a drawable resource with the same name as
				// questionImage, found by name through getIdentifier.
				int imageid = getActivity().getResources().getIdentifier(
						questionImage, "drawable",
						getActivity().getPackageName());
				question_image.setImageResource(imageid);
			}
			questionScreen.addView(quizrel);

			// Builds five rows with tags 0 to 4. Row 0 is hidden, and rows 1 to 4 show options a
			// to d with option_array[tag-1]. The tag is what the touch listener later uses to look
			// up the letter.
			for (int i = 0; i <= option_array.length; i++) {
				View optionview = inflay.inflate(R.layout.quizoption2, null);

				optionrel = (RelativeLayout) optionview
						.findViewById(R.id.optionpan);
				optionrel.setTag(i);

				optionImg = (ImageButton) optionview.findViewById(R.id.opimg);

				optionImg.setTag(i);
				optionImg.setId(i);

				TextView optiontext = (TextView) optionview.findViewById(R.id.option);
				optiontext
						.setTypeface(Typeface.createFromAsset(getActivity()
								.getAssets(), "fonts/Lohit-Gujarati.ttf"));
				optiontext.setId(i);

				if (i == 1) {
					optionrel.setVisibility(View.VISIBLE);

					optiontext.setText(option_array[0]);
					optionImg.setImageResource(getResources().getIdentifier(
							"a", "drawable", getActivity().getPackageName()));
				} else if (i == 2) {
					optionrel.setVisibility(View.VISIBLE);
					optiontext.setText(option_array[1]);
					optionImg.setImageResource(getResources().getIdentifier(
							"b", "drawable", getActivity().getPackageName()));
				} else if (i == 3) {
					optionrel.setVisibility(View.VISIBLE);
					optiontext.setText(option_array[2]);
					optionImg.setImageResource(getResources().getIdentifier(
							"c", "drawable", getActivity().getPackageName()));
				} else if (i == 4) {
					optionrel.setVisibility(View.VISIBLE);
					optiontext.setText(option_array[3]);
					optionImg.setImageResource(getResources().getIdentifier(
							"d", "drawable", getActivity().getPackageName()));
				} else {
					optionrel.setVisibility(View.GONE);
				}
				optionScreen.addView(optionrel);
				// Called after each row, so the listeners go onto the optionrel and optionImg
				// fields as they stand at that moment, which is the row just built. Each call also
				// resets the countdown to 60 seconds.
				quizOrOptionTouch();
			}
			// Outside combo the picture is set at once, so the question timer starts here (combo
			// starts it when the picture has loaded).
			if (!Global.comboornot) {
				callForSixtySecond();
			}
			Log.d("Global.currentQuestionGlobal inside generate question",
					" " + Global.currentQuestionGlobal);
		} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
				.equalsIgnoreCase("Vocabulary")
				|| Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()
						.equalsIgnoreCase("Phrasebook")) {
			// Text-only layout: the picture views and the shared question text are hidden, and the
			// option text view shows the question's second text line.
			LayoutInflater inflay1 = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			questionScreen.removeAllViews();
			optionScreen.removeAllViews();
			if (app_class_global.isTablet()) {
				if (app_class_global.getScreenInches() < 9.0) {
					quizview = inflay1.inflate(R.layout.quizoption1_smalltab,
							null);
				} else {
					quizview = inflay1.inflate(R.layout.quizoption1, null);
				}
			} else {
				quizview = inflay1.inflate(R.layout.quizoption1_slab, null);
				// defaultquizimage exists only in the phone layout, so it is hidden only on this
				// path.
				defaultquizimage.setVisibility(View.GONE);
			}
			quizrel = (RelativeLayout) quizview.findViewById(R.id.optionpan);
			question_image = (ImageView) quizview.findViewById(R.id.quizimage);
			question_image.setVisibility(View.GONE);
			if (app_class_global.isTablet())
				question_image.setVisibility(View.GONE);

			option = (TextView) quizview.findViewById(R.id.option);
			option.setVisibility(View.VISIBLE);
			questionTextView.setVisibility(View.GONE);
			questionTextView1 = (TextView) quizview
					.findViewById(R.id.questionoption);
			questionTextView1.setTypeface(Typeface.createFromAsset(
					getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
			option.setTypeface(Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/Lohit-Gujarati.ttf"));
			Log.d(" mira myQuestionsList", "myQuestionsList"
					+ myQuestionsList.size());
			totalPagesinquiz = myQuestionsList.size();
			pagecount.setText("Question " + (Global.currentQuestionGlobal + 1)
					+ " of " + totalPagesinquiz);
			QuizDataBean qdata = myQuestionsList.get(currentIndex);
			String givenquestion1 = qdata.getQuestionText1();
			String givenquestion2 = qdata.getQuestionText2();
			String questionImage = qdata.getQuestionImage();
			Log.d("questionImage", "questionImage" + questionImage);
			String[] option_array = { qdata.getOption1(), qdata.getOption2(),
					qdata.getOption3(), qdata.getOption4() };
			QuizAndBean qab = QuizAnsBeanList.get(currentIndex);
			quizPlayArray = new int[Math.max(totalPagesinquiz, 4)];
			quizPlayArray[0] = qab.getFirstOption();
			quizPlayArray[1] = qab.getSecondOption();
			quizPlayArray[2] = qab.getThirdOption();
			quizPlayArray[3] = qab.getFourthOption();

			qab.isAtleastOneOptionTouch();
			Log.i("the finala image here",
					"yhe " + givenquestion1 + "givenquestion2" + givenquestion2);
			correctAns = qdata.getOptionImage();
			Log.d("ansoption---", "correctAns---" + correctAns + "str2  "
					+ givenquestion2 + "    str1  " + givenquestion1);
			LayoutInflater inflay = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// questionText2 from the XML fills this view; parseXml reads it only for modules that
			// are not visual dictionaries.
			option.setText(givenquestion2);
			questionScreen.addView(quizrel);

			// Same five-row build as in the visual branch: row 0 hidden, rows 1 to 4 show options
			// a to d, each tagged with its index.
			for (int i = 0; i <= option_array.length; i++) {
				View optionview = inflay.inflate(R.layout.quizoption2, null);

				optionrel = (RelativeLayout) optionview
						.findViewById(R.id.optionpan);
				optionrel.setTag(i);

				optionImg = (ImageButton) optionview.findViewById(R.id.opimg);

				optionImg.setTag(i);
				optionImg.setId(i);

				TextView optiontext = (TextView) optionview.findViewById(R.id.option);
				optiontext
						.setTypeface(Typeface.createFromAsset(getActivity()
								.getAssets(), "fonts/Lohit-Gujarati.ttf"));
				optiontext.setId(i);

				if (i == 1) {
					optionrel.setVisibility(View.VISIBLE);

					optiontext.setText(option_array[0]);
					optionImg.setImageResource(getResources().getIdentifier(
							"a", "drawable", getActivity().getPackageName()));
				} else if (i == 2) {
					optionrel.setVisibility(View.VISIBLE);
					optiontext.setText(option_array[1]);
					optionImg.setImageResource(getResources().getIdentifier(
							"b", "drawable", getActivity().getPackageName()));
				} else if (i == 3) {
					optionrel.setVisibility(View.VISIBLE);
					optiontext.setText(option_array[2]);
					optionImg.setImageResource(getResources().getIdentifier(
							"c", "drawable", getActivity().getPackageName()));
				} else if (i == 4) {
					optionrel.setVisibility(View.VISIBLE);
					optiontext.setText(option_array[3]);
					optionImg.setImageResource(getResources().getIdentifier(
							"d", "drawable", getActivity().getPackageName()));
				} else {
					optionrel.setVisibility(View.GONE);
				}
				optionScreen.addView(optionrel);
				quizOrOptionTouch();

			}

			// There is no picture to wait for, so the countdown always starts here.
			callForSixtySecond();
		}
		Log.d("optionTouch", "optionTouchmsg");
	}

	/**
	 * Resets the per-question time and attaches the answer listeners to the option row and option
	 * button built last. Both listeners score a tap the same way, and both return true so every
	 * touch event is consumed.
	 */
	public void quizOrOptionTouch() {
		flag = 0;
		TIMEFORQUIZ = 60;
		timeVartoShow = TIMEFORQUIZ;

		optionrel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The tag set in generateQuestion, from 1 to 4 on the visible rows.
				int id = (Integer) v.getTag();

				Log.d("ansoption---", "dfds-------quizPlayArray[currentQuestion]"
						+ quizPlayArray[currentQuestion] + "------"
						+ v.getTag().toString());

				int action = event.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_UP:

					if (1 == action) {
						// A tap counts only while this question's slot is 0, so only the first
						// release on an option is scored.
						if (quizPlayArray[currentQuestion] == 0) {

							Log.d("quizPlayArray[currentQuestion]", "true--------"
									+ v.getTag() + "correctAns--" + correctAns
									+ "---TotalOptionArray[id-1]---"
									+ TotalOptionArray[id - 1]);
							// Trace: the row tagged 2 maps to TotalOptionArray[1] = "b", and a
							// correctAns of "B" matches it when case is ignored, so the correct
							// dialog is shown.
							if (!(correctAns
									.equalsIgnoreCase(TotalOptionArray[id - 1]))) {
								for (int x = 1; !(correctAns
										.equalsIgnoreCase(TotalOptionArray[x - 1])); x++) {

								}
								callAlertForWrong(getActivity());

							} else {

								Log.d(" 11111111 quizPlayArray[currentQuestion]",
										"true");
								// The correct count goes up before the dialog appears, so it is
								// already included by the time the dialog's runnable checks for
								// the last question.
								totalCurrectAns++;
								Log.d("", "");

								callAlertforCurrect(getActivity());

							}
							// Marking the slot 1 blocks further scoring on this question until
							// generateQuestion rebuilds the array for the next one.
							quizPlayArray[currentQuestion] = 1;
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:

					break;
				}

				return true;
			}
		});

		// Same scoring as the row listener, so a tap on the letter button and a tap elsewhere on
		// the row are handled alike.
		optionImg.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int id = (Integer) v.getTag();

				Log.d("ansoption---", "dfds-------quizPlayArray[currentQuestion]"
						+ quizPlayArray[currentQuestion] + "------"
						+ v.getTag().toString());

				int action = event.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_UP:

					if (1 == action) {
						if (quizPlayArray[currentQuestion] == 0) {

							Log.d("quizPlayArray[currentQuestion]", "true--------"
									+ v.getTag() + "correctAns--" + correctAns
									+ "---TotalOptionArray[id-1]---"
									+ TotalOptionArray[id - 1]);
							if (!(correctAns
									.equalsIgnoreCase(TotalOptionArray[id - 1]))) {
								for (int x = 1; !(correctAns
										.equalsIgnoreCase(TotalOptionArray[x - 1])); x++) {

								}
								callAlertForWrong(getActivity());

							} else {

								Log.d(" 11111111 quizPlayArray[currentQuestion]",
										"true");
								totalCurrectAns++;
								Log.d("", "");

								callAlertforCurrect(getActivity());

							}
							quizPlayArray[currentQuestion] = 1;
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:

					break;
				}

				return true;
			}
		});

	}

	/**
	 * Stops the countdown, shows the correct-answer dialog and, one second later, moves on. Any
	 * exception while building the dialog is logged and the quiz does not advance.
	 */
	public void callAlertforCurrect(final Context context) {

		try {

			try {
				// The countdown is stopped and its queued messages are dropped so that a pending
				// tick cannot show a new time or advance the quiz while the dialog is open.
				if (Global.timer1 != null) {
					Global.timer1.cancel();
				}
				Global.handler.removeCallbacks(Global.runnable);
				Global.handler.removeCallbacksAndMessages(null);

			} catch (Exception b) {
				b.printStackTrace();

			}

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.quiz_currect_without_description_dialog);
			// Touches outside the dialog do not close it; the dialog stays until the delayed
			// runnable dismisses it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			handler1 = new Handler();
			runnable1 = new Runnable() {

				@Override
				public void run() {
					dialog.dismiss();
					msv.fullScroll(ScrollView.FOCUS_UP);

					// The index advances by one from the field and is copied to
					// Global.currentQuestionGlobal, the value the next generateQuestion call
					// reads.
					currentQuestion += 1;
					Global.currentQuestionGlobal = currentQuestion;
					Log.e("count", "callAlertforWrong.. " + totalPagesinquiz
							+ " " + currentQuestion);

					// On the last question the totals are stored on App and the poller is
					// cancelled before the report card screen opens.
					if (totalPagesinquiz == currentQuestion) {
						Log.e("", "callAlertforWrong " + totalPagesinquiz
								+ " " + currentQuestion + " " + totalCurrectAns);
						app_class_global.setTotalNumberOfQuiz(totalPagesinquiz);
						app_class_global.setTotalCurrectQuiz(totalCurrectAns);

						Global.handler.removeCallbacks(Global.runnable);
						Global.timer.cancel();
						module_communicator.gotToReportCardFragment();
					} else {

						generateQuestion(Global.currentQuestionGlobal);
						QuizFragment.pagecount.setText("Question "
								+ (Global.currentQuestionGlobal + 1) + " of "
								+ totalPagesinquiz);
						lastQuiz = currentQuestion;
					}
				}
			};
			// The one-second delay is how long the dialog stays on screen before the next step.
			handler1.postDelayed(runnable1, 1000);

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same steps as callAlertforCurrect with the wrong-answer layout. On the last question it also
	 * sets Global.flagForStopHandler before opening the report card.
	 */
	public void callAlertForWrong(final Context context) {
		try {
			// Stopping the countdown here keeps a queued "Yes" from advancing the quiz a second
			// time while the wrong dialog is showing.
			if (Global.timer1 != null) {
				Global.timer1.cancel();
			}
			Global.handler.removeCallbacks(Global.runnable);
			Global.handler.removeCallbacksAndMessages(null);

		} catch (Exception b) {
			b.printStackTrace();

		}

		// setting custom layout to dialog
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.quiz_wrong_dialog);

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		handler1 = new Handler();
		runnable1 = new Runnable() {

			@Override
			public void run() {
				dialog.dismiss();
				msv.fullScroll(ScrollView.FOCUS_UP);

				currentQuestion += 1;
				Global.currentQuestionGlobal = currentQuestion;
				Log.e("count", "callAlertforWrong.. " + totalPagesinquiz + " "
						+ currentQuestion);

				if (totalPagesinquiz == currentQuestion) {
					Log.e("", "callAlertforWrong " + totalPagesinquiz + " "
							+ currentQuestion + " " + totalCurrectAns);
					app_class_global.setTotalNumberOfQuiz(totalPagesinquiz);
					app_class_global.setTotalCurrectQuiz(totalCurrectAns);

					Global.handler.removeCallbacks(Global.runnable);

					Global.timer.cancel();
					// This writes the Global flag, not the static field of this class that the
					// pause handler sets.
					Global.flagForStopHandler = 1;
					module_communicator.gotToReportCardFragment();
				} else {

					generateQuestion(Global.currentQuestionGlobal);
					QuizFragment.pagecount.setText("Question "
							+ (Global.currentQuestionGlobal + 1) + " of "
							+ totalPagesinquiz);
					lastQuiz = currentQuestion;
				}
			}

		};
		// Dismissing the dialog and advancing both happen one second after the tap.
		handler1.postDelayed(runnable1, 1000);

	}

	String url, finalxml;
	Cursor cursor = null;
	int downloadImageTime = 0;

	/**
	 * Parses the quiz XML in the background while a transparent dialog covers the screen. It then
	 * renders the first question, or only closes the dialog when no question was read.
	 */
	private class parseXml extends AsyncTask<String, Void, Void> {
		transparentdialog dialog;
		Context cont;

		public parseXml(Context context) {
			cont = context;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new transparentdialog(cont, R.drawable.enviant);
			dialog.show();

		}

		/**
		 * Clears both lists, opens the XML and builds one QuizDataBean, one AnswerBeen and one
		 * blank QuizAndBean for each question element. Malformed-URL, parser, SAX and IO errors
		 * are only logged, which leaves whatever questions had been added before the error.
		 */
		@Override
		protected Void doInBackground(String... Url) {
			try {
				try {
					if (myQuestionsList.size() > 0)
						myQuestionsList.removeAll(myQuestionsList);
				} catch (Exception e) {

				}
				try {
					if (myAnsweredList.size() > 0)
						myAnsweredList.removeAll(myAnsweredList);
				} catch (Exception e) {

				}

				InputStream stream = null;
				File dir = null;

				// Combo mode reads from external storage: the storage root, then the package name
				// with dots and at signs removed (so "com.example.app" becomes "comexampleapp"),
				// then "/android/" and the file name plus ".xml".
				if (Global.comboornot) {
					String devicedir = Environment
							.getExternalStorageDirectory().getAbsolutePath();
					dir = new File(devicedir
							+ "/"
							+ getActivity().getPackageName().replaceAll(
									"[@.]*", "") + "/android/" + Url[0]
							+ ".xml");
					// When the file is missing, its parent folder is created, but the
					// FileInputStream that follows still throws FileNotFoundException. That is
					// caught as an IOException, the list stays empty and onPostExecute stops
					// without showing a question.
					if (!dir.exists())
						dir.getParentFile().mkdirs();
					stream = new FileInputStream(dir.getPath());
				} else {
					// Outside combo mode the file is opened from the app assets by its plain file
					// name.
					AssetManager assetManager = cont.getAssets();
					String filename = Url[0] + ".xml";
					stream = assetManager.open(filename);
					Log.d("filename ", " " + filename);
				}
				Log.d("filename ", " " + dir);

				DocumentBuilderFactory dbf;
				DocumentBuilder db;
				Document dom = null;
				dbf = DocumentBuilderFactory.newInstance();
				db = dbf.newDocumentBuilder();
				dom = db.parse(stream);

				Element root = dom.getDocumentElement();
				dom.getDocumentElement().normalize();

				// Only question elements are read; within each one, child element names are
				// matched ignoring case.
				NodeList items = root.getElementsByTagName("question");
				Log.d("tag node item length", " " + items.getLength());
				for (int i = 0; i < items.getLength(); i++) {
					QuizDataBean appcont = new QuizDataBean();
					Node item = items.item(i);
					String optionImage = null, option1 = null, option2 = null, option3 = null, option4 = null, correctAns = null, questionImage = null, questionText1 = null, questionText2 = null;
					NodeList properties = item.getChildNodes();
					for (int j = 0; j < properties.getLength(); j++) {
						Node property = properties.item(j);
						String name = property.getNodeName();
						if (name.equalsIgnoreCase("questionText1")) {
							Log.i("",
									"" + property.getFirstChild().getNodeValue());
							questionText1 = property.getFirstChild()
									.getNodeValue();
							Log.i("Value of ", "questionImage " + questionText1);
						}

						if (name.equalsIgnoreCase("questionImage")) {
							Log.i("",
									"" + property.getFirstChild().getNodeValue());
							questionImage = property.getFirstChild()
									.getNodeValue().toString();
						}
						// questionText2 is read only for modules that are not visual dictionaries,
						// so it stays null for visual dictionary questions.
						if (!(Global.xmlArray
								.get(App.getModuletag_Id())
								.getTaskTitle()
								.equalsIgnoreCase("visualdictionary"))) {
							if (name.equalsIgnoreCase("questionText2")) {
								Log.i("questionText2",
										""
												+ property.getFirstChild()
														.getNodeValue());
								questionText2 = property.getFirstChild()
										.getNodeValue().toString();
							}
						}
						if (name.equalsIgnoreCase("option1")) {
							Log.i("", "" + property.getFirstChild().getNodeValue());
							option1 = property.getFirstChild().getNodeValue()
									.toString();
						}

						if (name.equalsIgnoreCase("option2")) {
							Log.i("", "" + property.getFirstChild().getNodeValue());
							option2 = property.getFirstChild().getNodeValue()
									.toString();
						}

						if (name.equalsIgnoreCase("option3")) {
							Log.i("", "" + property.getFirstChild().getNodeValue());
							option3 = property.getFirstChild().getNodeValue()
									.toString();
						}
						if (name.equalsIgnoreCase("option4")) {
							Log.i("", "" + property.getFirstChild().getNodeValue());
							option4 = property.getFirstChild().getNodeValue()
									.toString();
						}
						// The correct-option letter is stored as the option image and later read
						// back through getOptionImage as correctAns.
						if (name.equalsIgnoreCase("correctoption")) {
							Log.i("optionImage",
									"" + property.getFirstChild().getNodeValue());
							optionImage = property.getFirstChild().getNodeValue()
									.toString();
						}
					}

					appcont.setCorrectAns(correctAns);
					appcont.setOptionImage(optionImage);
					appcont.setQuestionText1(questionText1);
					appcont.setQuestionImage(questionImage);
					appcont.setQuestionText2(questionText2);
					appcont.setOption1(option1);
					appcont.setOption2(option2);
					appcont.setOption3(option3);
					appcont.setOption4(option4);
					myQuestionsList.add(appcont);
					Log.d("myQuestionsList", "myQuestionsList  "
							+ myQuestionsList.size());

					// The App object gets the lists after every question, so it always holds what
					// has been parsed so far.
					app_class_global.setMyQuestionsList(myQuestionsList);
					asb = new AnswerBeen();
					appcont.setQuestionText1(questionText1);
					appcont.setQuestionText2(questionText2);
					asb.setCurrentAns(optionImage);
					asb.setAnswered(false);
					asb.setIssekeeped(false);
					asb.setUserAns(0);
					// Converts the letter to a one-based number, so "C" gives 3. Any other letter
					// leaves the question answer unset.
					if (optionImage.equalsIgnoreCase("A")) {
						asb.setQuestionAns(1);
					} else if (optionImage.equalsIgnoreCase("B")) {
						asb.setQuestionAns(2);
					} else if (optionImage.equalsIgnoreCase("C")) {
						asb.setQuestionAns(3);
					} else if (optionImage.equalsIgnoreCase("D")) {
						asb.setQuestionAns(4);

					}
					myAnsweredList.add(asb);
					// One blank QuizAndBean is added per question, keeping QuizAnsBeanList
					// index-aligned with myQuestionsList.
					QuizAndBean quizAnsBean = new QuizAndBean();
					QuizAnsBeanList.add(quizAnsBean);
					app_class_global.setMyAnswerList(QuizAnsBeanList);
					Log.d("QuizAnsBeanList", "QuizAnsBeanList"
							+ QuizAnsBeanList.size());
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the main thread: sets the total, starts from question 0 and closes the dialog on
		 * both paths.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Log.d("myQuestionsList.size() ", " " + myQuestionsList.size()
					+ " currentQuestion " + currentQuestion);

			totalPagesinquiz = myQuestionsList.size();
			currentQuestion = 0;
			// With no questions, the dialog is closed and nothing is rendered, so no countdown
			// starts.
			if (myQuestionsList.isEmpty()) {
				dialog.cancel();
				return;
			}
			generateQuestion(currentQuestion);
			dialog.cancel();
		}

	}

	/**
	 * Requests an image link for each sub item of the current chapter in Global.vdsubclasslist,
	 * then records in preferences that this chapter's images were requested.
	 */
	class GetAllLink extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// The application context is used so that the helper does not hold on to the activity
			// while it runs in the background.
			AwsLinkcall awscalllinkobj = new AwsLinkcall(
					cont.getApplicationContext());
			Log.e("Global.vdsubclasslist.size() ", ""
					+ Global.vdsubclasslist.size());
			for (int i = 0; i < Global.vdsubclasslist
					.get(app_class_global.getHalf_outer_TagId()).getvdsublist()
					.size(); i++) {
				awscalllinkobj
						.getMyLink(
								Global.imageurl,
								((VisualDictionaySubBean) Global.vdsubclasslist
										.get(app_class_global
												.getHalf_outer_TagId())
										.getvdsublist().get(i)).getimagename()
										+ ".png");
			}
			// Two keys are written: with module 2 and chapter 5 they are "dictionarylistimage25"
			// and "dictionarylistimage5".
			editor.putBoolean("dictionarylistimage"
					+ App.getModuletag_Id()
					+ app_class_global.getHalf_outer_TagId(), true);
			editor.putBoolean("dictionarylistimage"
					+ app_class_global.getHalf_outer_TagId(), true);
			// commit writes synchronously, which is acceptable here because this runs on the
			// background thread.
			editor.commit();
			return null;
		}

	}

	/**
	 * Shows a downloaded bitmap, clears the image-loading flag, hides the shared loader and starts
	 * the countdown. Any exception is ignored, and the countdown then does not start.
	 */
	void loadImage(Bitmap b1) {
		try {
			Log.e("on loadImage", "****************");
			question_image.setImageBitmap(b1);
			Global.flagforImage = 0;
			Global.progressloader.setVisibility(View.INVISIBLE);
			callForSixtySecond();
		} catch (Exception e) {

		}
	}

	/**
	 * Downloads a bitmap from the given URL and hands it to loadImage on the main thread.
	 * onPreExecute raises the image-loading flag, so the poller keeps the countdown off until
	 * loadImage clears it.
	 */
	private class DownloadXML extends AsyncTask<String, Void, Bitmap> {
		protected void onPreExecute() {
			Global.flagforImage = 1;
			Log.e("on pre execute", "****************");
			super.onPreExecute();

		}

		Bitmap bitmap = null;

		/**
		 * On any failure the bitmap stays null and loadImage is called with null.
		 */
		@Override
		protected Bitmap doInBackground(String... location) {
			try {
				URL imageURL = null;
				String url = location[0];
				try {
					imageURL = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				try {
					HttpURLConnection connection = (HttpURLConnection) imageURL
							.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream inputStream = connection.getInputStream();
					bitmap = BitmapFactory.decodeStream(inputStream);
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		/**
		 * The bitmap field passed here is the same object that doInBackground returned.
		 */
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			try {
				loadImage(bitmap);
			} catch (Exception ex) {

			}
		}

	}

	/**
	 * Shows a question picture from the Volley cache or the network. The countdown starts only
	 * once a real bitmap is on screen. Until then the image flag keeps the poller cancelling
	 * timer1.
	 */
	@SuppressLint("NewApi")
	public void setImageAdapterQuiz(String url, final ImageView main1,
			final ProgressBar loader, String imagenme, String module) {

		// The flag is raised and any running countdown cancelled before loading starts, so the new
		// question's time starts only once its picture appears.
		Global.flagforImage = 1;
		Log.e("setImageAdapter quiz", "Global.timer1  " + Global.timer1);
		if (null != Global.timer1) {
			Global.timer1.cancel();

		}

		final AwsLinkcall awsobj = new AwsLinkcall(cont);
		final ProgressBar imageloader = loader;
		final ImageView main = main1;
		final String bucketName = awsobj.getBucketName(imagenme, module);
		// A disk-cache hit is decoded straight into the background drawable, then the loader is
		// hidden and the countdown starts right away.
		Cache cache = App.getInstance().getRequestQueue().getCache();
		Cache.Entry entry = cache.get(url);
		Log.e("setImageAdapter", "entry..................." + entry);
		if (entry != null) {
			try {
				Global.flagforImage = 0;
				main.setBackgroundDrawable(new BitmapDrawable(
						BitmapFactory.decodeByteArray(entry.data, 0,
								entry.data.length)));
				imageloader.setVisibility(View.GONE);
				callForSixtySecond();
			} catch (Exception e) {
				Log.e("Inside catch", e.getMessage());
				e.printStackTrace();
			}

		} else {

			try {
				// On API 11 and above the status check runs on the shared thread pool, so it does
				// not wait behind other AsyncTasks.
				if (Build.VERSION.SDK_INT >= 11) {
					CheckImageStatus firstAsync = new CheckImageStatus();
					firstAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] { url, bucketName, imagenme });
					Log.d(" in thread pool", "  ");
				} else {
					CheckImageStatus firstAsync = new CheckImageStatus();
					firstAsync.execute(new String[] { bucketName, imagenme });
					Log.d(" in thread pool", "  else not ");
				}
				Log.e("entry in else \t", "Testing .....");

				ImageLoader imageLoader = App.getInstance().getImageLoader();
				// Volley calls onResponse at once with a null bitmap when the image is not in
				// memory, which shows the default image and clears the flag. The real bitmap
				// arrives in a later onResponse call.
				imageLoader.get(url, new ImageLoader.ImageListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On error the default image is shown with the loader still visible, and
						// no countdown is started here.
						main.setBackgroundResource(R.drawable.default_image_100);
						imageloader.setVisibility(View.VISIBLE);

					}

					@SuppressLint("NewApi")
					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
						// Only a non-null bitmap starts the countdown; a null one leaves timer1
						// stopped.
						if (response.getBitmap() != null) {
							Log.d("on response calles", "inside on response");
							main.setBackgroundDrawable(new BitmapDrawable(
									response.getBitmap()));

							imageloader.setVisibility(View.INVISIBLE);
							Global.flagforImage = 0;
							callForSixtySecond();
						} else {
							main.setBackgroundResource(R.drawable.default_image_100);
							imageloader.setVisibility(View.VISIBLE);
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
	 * Sends an HTTP GET to params[0]. If the status is not 200, it requests a new link with
	 * params[1] and params[2] plus ".png". Any exception is logged and the task ends.
	 */
	class CheckImageStatus extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			try {
				HttpClient Client = new DefaultHttpClient();
				String URL = params[0].toString();
				HttpGet httpget = new HttpGet(URL);

				HttpResponse response = Client.execute(httpget);

				int responseCode = response.getStatusLine().getStatusCode();

				Log.e("responseCode is " + responseCode, "  ");

				// Only a status other than 200 triggers the new link request; a 200 response does
				// nothing further.
				if (responseCode != 200) {

					AwsLinkcall awsobj = new AwsLinkcall(cont);
					awsobj.getMyLink(params[1], params[2] + ".png");
				}
				Log.e("responseCode ", " " + responseCode);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

	}

}
