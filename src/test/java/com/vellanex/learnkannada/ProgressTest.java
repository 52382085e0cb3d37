/*
 * Checks the video task and what finished tasks unlock, against a local web service stub that is
 * started before each test and stopped after it. Progress is set up on the server first:
 * signInWithProgress registers and logs in a Google user over HTTP and posts the done task ids
 * with the returned token. It then walks the app from the splash through the welcome page and the
 * side menu's Sign In to Google sign-in, so the app takes that progress as a returning user. tasks
 * reads task ids from the content the splash parsed into Global.xmlArray, so the splash must run
 * first. Screen checks walk view trees by id, by class and by click listener.
 */
package com.vellanex.learnkannada;

import static com.vellanex.learnkannada.AppRunner.prefs;
import static com.vellanex.learnkannada.QuizReportTest.click;
import static com.vellanex.learnkannada.QuizReportTest.find;
import static com.vellanex.learnkannada.QuizReportTest.openBought;
import static com.vellanex.learnkannada.QuizReportTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.vellanex.learnkannada.activity.SplashScreen;
import com.vellanex.learnkannada.fragment.CertificateFragment;
import com.vellanex.learnkannada.fragment.Congratulation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import webstub.WebServiceStub;

/**
 * The video task, and what done tasks lead to: the module tracker's percentages, the module's congratulation and
 * the certificate. A returning user's progress comes from the web service when they sign in, as on a second phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {

	/**
	 * Used both to register and log in over HTTP here and, through the stub, by the app's own
	 * sign-in, so the progress posted here is the progress the app fetches.
	 */
	private static final String EMAIL = "asha.rao@example.com"; // the Google account in stubs/signin.properties

	private WebServiceStub server;

	@Before
	public void startServer() throws Exception {
		// Starts a new stub on the port that the video URL and the HTTP helpers use.
		server = WebServiceStub.start(8089);
	}

	@After
	public void stopServer() {
		// Stopped after each test, so the next test can bind the same port again.
		server.stop();
	}

	@Test
	public void videoPlaysChaptersVideoAndCompletionMarksTaskDone() throws Exception {
		// openBought opens the Video task of a bought module, and the video fragment is added
		// under its tag.
		Activity zig = openBought("Video");
		assertNotNull(zig.getFragmentManager().findFragmentByTag("video_fragment"));
		VideoView video = Global.video_view;
		ShadowVideoView sv = shadowOf(video);
		assertEquals("http://127.0.0.1:8089/video/visualdictionary_01.mp4", sv.getVideoURIString());
		// The stub must really serve the file the view points at, answering 200.
		HttpURLConnection c = (HttpURLConnection) new URL(sv.getVideoURIString()).openConnection();
		assertEquals(200, c.getResponseCode());
		c.disconnect();
		// Waits up to 100 pumps of 100 ms, ten seconds in all, for playback to start.
		for (int i = 0; i < 100 && !video.isPlaying(); i++) AppRunner.pump(100);
		assertTrue(video.isPlaying());
		// Robolectric neither prepares nor finishes media, so the listeners the app registered are
		// fired by hand: prepared first, then completion.
		sv.getOnPreparedListener().onPrepared(null);
		AppRunner.pump(300);
		AppRunner.shot(zig, "video-1-playing");
		sv.getOnCompletionListener().onCompletion(null);
		AppRunner.pump(1000);
		// Completion stores the done flag under halfinnerdone plus the app id plus 000 and returns
		// to the task picker.
		assertTrue(prefs().getBoolean("halfinnerdone" + Global.Appid + "000", false));
		assertNotNull(zig.getFragmentManager().findFragmentByTag("half_inner"));
		AppRunner.shot(zig, "video-2-done");
		String progress = "";
		// The progress upload runs in the background, so the server's progress list is polled up
		// to 50 times, 100 ms apart, until it holds task 111.
		for (int i = 0; i < 50 && !progress.contains("111"); i++) {
			AppRunner.pump(100);
			progress = get("/progress", prefs().getString("token", ""));
		}
		assertTrue(progress, progress.contains("\"task_id\":111"));
	}

	@Test
	public void trackerShowsEachModulesPercentage() throws Exception {
		Activity splash = AppRunner.launch();
		AppRunner.pump(3000);
		// done elsewhere: the visual dictionary's first chapter (3 of its 36 tasks) and all of the alphabets
		List<Integer> done = new ArrayList<>(tasks(0, 0));
		// tasks(1, -1) adds every alphabets task, so that module is complete while the dictionary
		// has 3 of its 36 tasks done.
		done.addAll(tasks(1, -1));
		Activity zig = signInWithProgress(splash, done);
		// on the map, the finished alphabets' tile has its green ring
		Global.home.performClick();
		AppRunner.pump(500);
		// Tile 1 is the alphabets tile; its bitmap is sampled four pixels down at (width - 10) / 2
		// + 4 across, for example x 54 on a tile 110 pixels wide.
		Bitmap tile = ((BitmapDrawable) ((ImageView) ModuleMapTest.moduleTile(zig, 1)).getDrawable()).getBitmap();
		assertEquals(Color.rgb(3, 188, 3), tile.getPixel((tile.getWidth() - 10) / 2 + 4, 4));
		zig.findViewById(R.id.setting).performClick();
		zig.findViewById(R.id.track).performClick();
		AppRunner.pump(1000);
		AppRunner.shot(zig, "tracker-1");
		List<String> shown = new ArrayList<>();
		// collect walks the tree in pre-order, so the percentages come out in module order: 3 of
		// 36 is 8.3 and shows as 8%, all alphabets show 100%, and numbers 0%.
		collect(zig.findViewById(R.id.content), R.id.percentage_bottomText, shown);
		assertEquals(List.of("8%", "100%", "0%"), shown);
		// not all modules done: the trophy says so and stays put
		trophy(zig).performClick();
		AppRunner.pump(300);
		assertEquals("Please Complete all the Modules", ShadowToast.getTextOfLatestToast());
		assertNotNull(zig.getFragmentManager().findFragmentByTag("moduletracker"));
	}

	/** A German-language device writes decimals with a comma: two of the alphabets' three tasks show 67%. */
	@Test
	@Config(qualifiers = "de-rDE")
	public void trackerRoundsAPartPercentageOnADeviceInGerman() throws Exception {
		Activity splash = AppRunner.launch();
		AppRunner.pump(3000);
		// Only the first two alphabets task ids are posted: 2 of 3 is 66.67, which must show as
		// 67%.
		Activity zig = signInWithProgress(splash, tasks(1, -1).subList(0, 2));
		zig.findViewById(R.id.setting).performClick();
		zig.findViewById(R.id.track).performClick();
		AppRunner.pump(1000);
		List<String> shown = new ArrayList<>();
		collect(zig.findViewById(R.id.content), R.id.percentage_bottomText, shown);
		assertEquals(List.of("0%", "67%", "0%"), shown);
	}

	@Test
	public void allDoneGivesCongratulationAndCertificate() throws Exception {
		Activity splash = AppRunner.launch();
		AppRunner.pump(3000);
		List<Integer> done = new ArrayList<>();
		// Every module's tasks are posted, so every module is complete.
		for (int m = 0; m < Global.xmlArray.size(); m++) done.addAll(tasks(m, -1));
		Activity zig = signInWithProgress(splash, done);
		// the module's chapter picker: its badge opens the congratulation
		click(zig, v -> v.getId() == 0 && v.hasOnClickListeners());
		AppRunner.pump(500);
		View badge = null;
		ViewGroup grid = zig.findViewById(R.id.content);
		// clickables lists the shown views in pre-order, so the loop ends holding the last one.
		for (View v : clickables(grid)) badge = v; // the last tile is the badge
		badge.performClick();
		AppRunner.pump(500);
		assertTrue(zig.getFragmentManager().findFragmentById(R.id.content) instanceof Congratulation);
		AppRunner.shot(zig, "congratulation");
		// the module map's trophy opens the certificate with the user's name and today's date
		Global.home.performClick();
		AppRunner.pump(500);
		trophy(zig).performClick();
		AppRunner.pump(500);
		assertTrue(zig.getFragmentManager().findFragmentById(R.id.content) instanceof CertificateFragment);
		assertEquals("Asha Rao", text(zig, R.id.userNameOnCertificate).trim());
		// The expected date is today's on the test machine, in month/day/year form.
		assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), text(zig, R.id.userDateOnCertificate));
		AppRunner.shot(zig, "certificate");
	}

	// ---- helpers

	/** The welcome page's Next, then the side menu's Sign In and Google sign-in; the server holds the done tasks. */
	private Activity signInWithProgress(Activity splash, List<Integer> done) throws Exception {
		// Registration comes before login so that the login finds the account; the registration
		// response is ignored.
		post("/user/register/google", "user_email=" + EMAIL + "&first_name=Asha&last_name=Rao", "");
		String login = post("/user/login/google", "user_email=" + EMAIL, "");
		// Pulls the token out of the login JSON; if the field is missing, replaceAll matches
		// nothing and the whole body is returned.
		String token = login.replaceAll(".*\"Authentication Token\":\"([^\"]+)\".*", "$1");
		StringBuilder json = new StringBuilder("{\"progress\":[");
		// The builder starts with 13 characters, so a comma goes only before the second and later
		// entries; each task is posted as done with 60 seconds spent.
		for (int t : done) json.append(json.length() > 13 ? "," : "").append("{\"task_id\":").append(t).append(",\"status\":1,\"spent_time\":60}");
		post("/progress", "progress_json=" + URLEncoder.encode(json + "]}", "UTF-8"), token);
		// The caller has already pumped the splash, so its next activity is the welcome page.
		Activity welcome = AppRunner.next(splash);
		welcome.findViewById(R.id.next_imageView).performClick();
		Activity zig = AppRunner.next(welcome);
		zig.findViewById(R.id.setting).performClick();
		// For a guest the signout entry reads Sign In and opens the login screen.
		zig.findViewById(R.id.signout).performClick();
		AppRunner.pump(100);
		Activity loginScreen = AppRunner.next(zig);
		loginScreen.findViewById(R.id.login_google).performClick();
		// Polls up to 60 times, 500 ms apart (thirty seconds), for Google sign-in to finish and
		// start the next activity.
		for (int i = 0; i < 60 && org.robolectric.Shadows.shadowOf(loginScreen).peekNextStartedActivity() == null; i++) AppRunner.pump(500);
		zig = AppRunner.next(loginScreen);
		AppRunner.pump(500);
		return zig;
	}

	/** Task ids of module m's chapter (all chapters when -1), from the parsed content. */
	private static List<Integer> tasks(int m, int chapter) {
		List<Integer> ids = new ArrayList<>();
		// Global.xmlArray is filled when the splash parses the content, so this needs a launched
		// app.
		ArrayList<SplashScreen.SubItemList> chapters = Global.xmlArray.get(m).getChepterlist();
		for (int j = 0; j < chapters.size(); j++) {
			// Any negative chapter keeps every chapter; otherwise only the chapter at that index
			// is read.
			if (chapter >= 0 && j != chapter) continue;
			SplashScreen.SubItemList c = chapters.get(j);
			// Ids are gathered per chapter in the order video, quiz, flash card, writing, and the
			// German tracker test's subList relies on that order.
			for (SplashScreen.VideoList v : c.getVideolist()) ids.add(v.gettaskId());
			for (SplashScreen.QuizList q : c.getQuizList()) ids.add(q.gettaskId());
			for (SplashScreen.FlashCardList f : c.getFlashCardList()) ids.add(f.gettaskId());
			for (SplashScreen.WriterList w : c.getwriterlist()) ids.add(w.getwritertaskId());
		}
		return ids;
	}

	private static View trophy(Activity zig) {
		// The trophy is the clickable ImageView with no id under the content container.
		return find(zig.findViewById(R.id.content), v -> v instanceof ImageView && v.getId() == View.NO_ID && v.hasOnClickListeners());
	}

	private static List<View> clickables(View v) {
		List<View> out = new ArrayList<>();
		// Only views on screen with a click listener are kept, in pre-order, so later siblings and
		// deeper tiles come last.
		if (v.isShown() && v.hasOnClickListeners()) out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(clickables(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	private static void collect(View v, int id, List<String> out) {
		// A match is cast to TextView, and the search still goes on into children so that every
		// match is collected.
		if (v.getId() == id) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
	}

	private static String post(String path, String form, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		// The token goes in an Authentication header, which is empty for the register and login
		// calls.
		c.setRequestProperty("Authentication", token);
		try (OutputStream o = c.getOutputStream()) {
			o.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response completes the request; an error status makes getInputStream throw,
		// which fails the test.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String get(String path, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + path).openConnection();
		// Sends the same header as post, and GET is HttpURLConnection's default method.
		c.setRequestProperty("Authentication", token);
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
