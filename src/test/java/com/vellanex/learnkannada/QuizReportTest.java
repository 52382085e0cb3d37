package com.vellanex.learnkannada;

import static com.vellanex.learnkannada.AppRunner.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellanex.learnkannada.market.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import webstub.WebServiceStub;

/**
 * The quiz of the visual dictionary's first chapter, as a new user reaches it: welcome, guest, the quiz tile's
 * sign-in prompt, Google sign-in, the purchase screen, the quiz (visualdictionary_quiz_01: right options A, B, C,
 * D, A), the right/wrong dialogs, the timer, and the report card with its pass mark of 80%.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizReportTest {

	/**
	 * Option rows are tagged 1..4 for A..D. RIGHT follows the quiz's answers A, B, C, D, A; WRONG
	 * shifts each by one so no answer is right.
	 */
	private static final int[] RIGHT = {1, 2, 3, 4, 1};
	private static final int[] WRONG = {2, 3, 4, 1, 2};

	private WebServiceStub server;

	@Before
	public void startServer() throws Exception {
		// Port 8089 is the same address PurchaseTest reads payments from and the welcome video is
		// served from.
		server = WebServiceStub.start(8089);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void quizAnsweredAllRightPasses() throws Exception {
		Activity zig = openQuiz();
		assertEquals("Question 1 of 5", text(zig, R.id.pagecount));
		AppRunner.shot(zig, "quiz-1-question");
		for (int q = 0; q < 5; q++) {
			answer(zig, RIGHT[q]);
			assertEquals("Correct!", dialogText());
			// This lets the result dialog close and the next question load before the next answer.
			AppRunner.pump(1500);
		}
		AppRunner.shot(zig, "quiz-2-report-pass");
		assertEquals("Pass", text(zig, R.id.textView_pass_fail));
		assertTrue(text(zig, R.id.textView_answer_currect).endsWith("5/5"));
		assertTrue(text(zig, R.id.textView_per_currect).endsWith(" 100%"));
		assertEquals(View.GONE, zig.findViewById(R.id.btnContinue).getVisibility());
		SharedPreferences p = prefs();
		String user = p.getString("user_key", "");
		// The task key is Appid then module 0, chapter 0, task 1 (the Quiz tile). The quiz-done
		// key also carries the user.
		assertTrue(p.getBoolean("halfinnerdone" + Global.Appid + "001", false));
		assertTrue(p.getBoolean("isquizdone" + user + Global.Appid + "00", false));
		// one quiz of the twelve done: the header's progress moves to 8%
		assertEquals("8%", text(zig, R.id.txvSeekBarValue));
		// One of twelve quizzes: 100 / 12 = 8.33, kept as the whole number 8.
		assertEquals(8, p.getInt("totalincreasepercent_" + user, 0));
	}

	@Test
	public void quizAnsweredWrongFailsAndContinueRetries() throws Exception {
		Activity zig = openQuiz();
		for (int q = 0; q < 5; q++) {
			answer(zig, WRONG[q]);
			assertEquals("Wrong answer", dialogText());
			AppRunner.pump(1500);
		}
		AppRunner.shot(zig, "quiz-3-report-fail");
		assertEquals("Fail", text(zig, R.id.textView_pass_fail));
		assertTrue(text(zig, R.id.textView_answer_currect).endsWith("0/5"));
		assertTrue(text(zig, R.id.textView_per_currect).endsWith(" 0%"));
		String user = prefs().getString("user_key", "");
		// A failed quiz is not marked done.
		assertFalse(prefs().getBoolean("isquizdone" + user + Global.Appid + "00", false));
		View retry = zig.findViewById(R.id.btnContinue);
		assertEquals(View.VISIBLE, retry.getVisibility());
		retry.performClick();
		AppRunner.pump(1000);
		assertEquals("Question 1 of 5", text(zig, R.id.pagecount));
		// The retry starts over at question 1 with five option rows, four of them shown.
		assertEquals(5, optionTexts(zig));
	}

	/** Four right of five is exactly the pass mark; three right is below it. */
	@Test
	public void passMarkIsEightyPercent() throws Exception {
		Activity zig = openQuiz();
		// Three of five is 60%, under the pass mark.
		int[] threeRight = {RIGHT[0], WRONG[1], RIGHT[2], WRONG[3], RIGHT[4]};
		for (int q = 0; q < 5; q++) {
			answer(zig, threeRight[q]);
			AppRunner.pump(1500);
		}
		assertEquals("Fail", text(zig, R.id.textView_pass_fail));
		assertTrue(text(zig, R.id.textView_answer_currect).endsWith("3/5"));
		assertTrue(text(zig, R.id.textView_per_currect).endsWith(" 60%"));
		zig.findViewById(R.id.btnContinue).performClick();
		AppRunner.pump(1000);
		// Four of five is 80%, exactly the mark, so the mark itself passes.
		int[] fourRight = {RIGHT[0], RIGHT[1], WRONG[2], RIGHT[3], RIGHT[4]};
		for (int q = 0; q < 5; q++) {
			answer(zig, fourRight[q]);
			AppRunner.pump(1500);
		}
		assertEquals("Pass", text(zig, R.id.textView_pass_fail));
		assertTrue(text(zig, R.id.textView_answer_currect).endsWith("4/5"));
		assertTrue(text(zig, R.id.textView_per_currect).endsWith(" 80%"));
	}

	/** The timer counts down from 60; a question left until it runs out moves on and scores nothing. */
	@Test
	public void timerCountsDownAndTimeOutScoresNothing() throws Exception {
		Activity zig = openQuiz();
		// Polls up to 200 × 100 ms = 20 s of clock for "58", proving the countdown from 60 has
		// moved.
		for (int i = 0; i < 200 && !"58".equals(text(zig, R.id.timeText)); i++) AppRunner.pump(100);
		assertEquals("58", text(zig, R.id.timeText));
		assertEquals("Question 1 of 5", text(zig, R.id.pagecount));
		// run the clock down to its last second rather than waiting a real minute
		java.lang.reflect.Field left = com.vellanex.learnkannada.fragment.QuizFragment.class.getDeclaredField("timeVartoShow");
		left.setAccessible(true);
		left.setInt(null, 1);
		for (int i = 0; i < 200 && !"Question 2 of 5".equals(text(zig, R.id.pagecount)); i++) AppRunner.pump(100);
		assertEquals("Question 2 of 5", text(zig, R.id.pagecount));
		for (int q = 1; q < 5; q++) {
			answer(zig, RIGHT[q]);
			AppRunner.pump(1500);
		}
		// The timed-out first question scores nothing, so four right is 4/5 = 80%, still a pass.
		assertTrue(text(zig, R.id.textView_answer_currect).endsWith("4/5"));
		assertEquals("Pass", text(zig, R.id.textView_pass_fail));
	}

	// ---- the way there and the taps

	private static Activity openQuiz() throws Exception {
		return openBought("Quiz");
	}

	/** A new user: welcome, guest, the task's tile, sign in with Google, the tile again, buy, the tile. */
	static Activity openBought(String task) throws Exception {
		Activity zig = AppRunner.toMap();
		openTask(zig, task);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("Please login and purchase for further access!", dialogText());
		((android.app.AlertDialog) prompt).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.pump(100);
		Activity login = AppRunner.next(zig);
		login.findViewById(R.id.login_google).performClick();
		// Google sign-in finishes asynchronously. This polls up to 60 × 500 ms = 30 s until the
		// login screen starts the next activity.
		for (int i = 0; i < 60 && org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() == null; i++) AppRunner.pump(500);
		zig = AppRunner.next(login);
		openTask(zig, task);
		Activity buy = AppRunner.next(zig);
		// The SKU is marked bought on the purchase screen before okbtn, so the purchase succeeds
		// and the screen finishes.
		IabHelper.markBought(buy.getString(R.string.sku3));
		buy.findViewById(R.id.okbtn).performClick();
		AppRunner.pump(1000);
		assertTrue(buy.isFinishing());
		click(zig, textIs(task));
		AppRunner.pump(1000);
		return zig;
	}

	/** Module map tile 0 (visual dictionary), chapter 0, then the task tile. */
	static void openTask(Activity zig, String task) {
		AppRunner.pump(500);
		// Tile ids are their indexes, so id 0 with a click listener is the first module, then the
		// first chapter.
		click(zig, v -> v.getId() == 0 && v.hasOnClickListeners());
		AppRunner.pump(500);
		click(zig, v -> v.getId() == 0 && v.hasOnClickListeners());
		AppRunner.pump(500);
		click(zig, textIs(task));
		AppRunner.pump(500);
	}

	/** Lifts a finger on option row 1..4 (A..D), as the quiz listens for it. */
	private static void answer(Activity zig, int option) {
		View row = ((ViewGroup) zig.findViewById(R.id.addlayouthere2)).findViewWithTag(option);
		assertEquals(View.VISIBLE, row.getVisibility());
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		AppRunner.pump(100);
	}

	/** Number of option rows and how many of them show (five rows, the first one hidden). */
	private static int optionTexts(Activity zig) {
		ViewGroup opts = zig.findViewById(R.id.addlayouthere2);
		int shown = 0;
		for (int i = 0; i < opts.getChildCount(); i++) if (opts.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
		assertEquals(4, shown);
		return opts.getChildCount();
	}

	static Predicate<View> textIs(String s) {
		// Text is compared ignoring case, so the tile's caption may differ in case from the task
		// name.
		return v -> v instanceof TextView && s.equalsIgnoreCase(((TextView) v).getText().toString());
	}

	/** Clicks the first view under the content frame that matches, or its nearest clickable parent. */
	static void click(Activity a, Predicate<View> p) {
		View v = find(a.findViewById(R.id.content), p);
		if (v == null) throw new AssertionError("not on screen");
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
	}

	static View find(View v, Predicate<View> p) {
		if (v.isShown() && p.test(v)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = find(((ViewGroup) v).getChildAt(i), p);
				if (r != null) return r;
			}
		}
		return null;
	}

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// This takes the first non-empty text depth-first, so in a dialog with a title it returns
		// the title.
		TextView t = (TextView) find(d.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().length() > 0);
		return t.getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
