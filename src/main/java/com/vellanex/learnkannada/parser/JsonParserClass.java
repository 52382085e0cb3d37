/*
 * Turns a server progress reply into stored completion flags and a progress percentage. jsonparser
 * builds a map from task id to status, then setprogress walks the categories, chapters and tasks
 * in Global.xmlArray and writes one boolean per item into the GLB_sharedPreferences file.
 * settaskColor and setmoduleprogress roll those item flags up to chapter and category flags, and
 * setprogresspercentage counts per-chapter quiz flags into a stored percentage. All methods share
 * one preferences editor and commit after each write. The roll-ups need setprogress to have
 * written the item flags first.
 */
package com.vellanex.learnkannada.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.activity.SplashScreen;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An instance captures the preferences file, its editor and the user key when it is built, and its
 * methods read and write progress through those fields plus the shared Global data.
 */
public class JsonParserClass {
    String result;
    Context ctx;
    /**
     * Task id to Status from the latest reply. It is recreated by each jsonparser call and is null
     * until the first one, so setprogress must run after jsonparser.
     */
    HashMap<Integer, Integer> statusmap;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused by every method and each put is followed by commit, which writes
     * synchronously, so flags committed before an exception stay saved.
     */
    SharedPreferences.Editor editor;
    App app_class_global;
    /**
     * Read once in the constructor, so a user key saved later is not seen by this instance; it is
     * part of the quiz-done key and both total keys.
     */
    String userKey;

    /**
     * Besides wiring fields, building an instance changes shared state, because it adds to
     * Global.onecent.
     */
    public JsonParserClass(Context ctx) {
        this.ctx = ctx;
        // The cast throws ClassCastException if the application object is not an App.
        app_class_global = (App) this.ctx.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = ctx.getSharedPreferences("GLB_sharedPreferences",
                0);
        editor = sharedPreferences.edit();
        // Held as a double so the next line divides in floating point even if the width and the
        // count are integers.
        double totalquiz = app_class_global.getTotalquizcount();
        // This adds rather than assigns, so every new instance raises the shared value again; for
        // example, width 800 and 40 quizzes add 20.0 each time.
        Global.onecent = Global.onecent + Global.width / totalquiz;
        Log.d("new value ", " totalquiz " + totalquiz + "  "
                + Global.onecent);
        userKey = sharedPreferences.getString("user_key", "");
    }

    /**
     * Expects an object with a string "percent" and, unless percent is NOT EXIST in any letter
     * case, an array "progress" of objects with integer Status and task_id. Any failure is caught
     * and only printed, whether it is malformed JSON, a missing key, or an exception thrown inside
     * setprogress. Preferences committed before the failure stay written.
     */
    @SuppressWarnings("deprecation")
    public void jsonparser(String jsonstring) {
        result = jsonstring;
        try {
            // A fresh map on every call, so statuses from an earlier reply never mix into this
            // one.
            statusmap = new HashMap<Integer, Integer>();
            JSONObject jsonobj = new JSONObject(result);
            String percent = jsonobj.getString("percent");
            Log.i("percent", "percent" + percent);
            // When the server reports NOT EXIST nothing is stored or recomputed, and all earlier
            // flags stay as they were.
            if (!percent.equalsIgnoreCase("NOT EXIST")) {
                JSONArray useraaray = jsonobj.getJSONArray("progress");
                for (int i = 0; i < useraaray.length(); i++) {
                    JSONObject jObject = useraaray.getJSONObject(i);
                    int status = jObject.getInt("Status");
                    int task_id = jObject.getInt("task_id");
                    // A repeated task_id keeps the status of its last occurrence, since put
                    // replaces the earlier value.
                    statusmap.put(task_id, status);
                }
                // Called inside the try, so an exception from the walk or the roll-ups ends here
                // too.
                setprogress();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Maps the stored statuses onto "halfinnerdone" keys for category i, chapter j and task k. The
     * body uses k only in a log, so the same writes repeat once per task in the chapter, and a
     * chapter with an empty task list gets no writes. Each get(0) throws if that chapter's writer,
     * video, flashcard or quiz list is empty, which stops the walk and skips the three roll-ups
     * called at the end.
     */
    public void setprogress() {
        Log.d("app_class_global.getCategoriesSize() ",
                " " + app_class_global.getCategoriesSize());
        // The count comes from App but the index goes into Global.xmlArray, so xmlArray must hold
        // at least that many categories.
        for (int i = 0; i < app_class_global
                .getCategoriesSize(); i++) {
            Log.d("",
                    " "
                            + Global.xmlArray.get(i)
                            .getChepterlist().size()
                            + " i="
                            + i
                            + " Global.xmlArray.get(i).getTaskTitle() "
                            + Global.xmlArray
                            .get(i).getTaskTitle());
            int key = 0;
            int value = 0;
            for (int j = 0; j < Global.xmlArray
                    .get(i).getChepterlist().size(); j++) {
                int sublength = Global.xmlArray
                        .get(i).getChepterlist().get(j)
                        .getTasklist().size();
                Log.d(" sublength is", " " + sublength);
                int containerid = Global.xmlArray
                        .get(i).getChepterlist().get(j)
                        .getContainerId();
                Log.d(" map contains this container id", " "
                        + containerid);
                for (int k = 0; k < sublength; k++) {
                    // Alphabets and numbers use keys without a chapter index, built as
                    // "halfinnerdone" + Appid + i + (orderNo - 1); for example, Appid A, category
                    // 0 and orderNo 3 give halfinnerdoneA02.
                    if (Global.xmlArray.get(i).getTaskTitle()
                            .equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers")) {

                        // The writer task id is read from chapter 0, while its order number comes
                        // from chapter j.
                        key = Global.xmlArray.get(i)
                                .getChepterlist().get(0)
                                .getwriterlist().get(0)
                                .getwritertaskId();
                        value = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getwriterlist().get(0)
                                .getwriterorderNo();

                        // Only status 1 marks an item done and any other status writes false. A
                        // task id missing from the reply leaves its stored flag unchanged.
                        if (statusmap.containsKey(key)) {
                            if ((statusmap.get(key).intValue() == 1)) {
                                Log.d("  title is  "
                                        + Global.xmlArray
                                        .get(i).getTaskTitle(),
                                        "" + " i=" + i + "  j="
                                                + j + "  taskid "
                                                + key
                                                + "order id "
                                                + value);
                                // The parentheses make value - 1 integer arithmetic before it is
                                // appended, so orderNo 1 becomes index 0, which is the k index
                                // that the roll-up methods read back.
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i
                                        + (value - 1), true);
                                editor.commit();

                            } else {
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i
                                        + (value - 1), false);
                                editor.commit();
                            }
                        }
                        // Writer, video and flashcard items share one key pattern, so items with
                        // the same order number land on the same key and the last write wins.
                        key = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getVideolist().get(0)
                                .gettaskId();
                        value = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getVideolist().get(0)
                                .getorderNo();

                        if (statusmap.containsKey(key)) {
                            if ((statusmap.get(key).intValue() == 1)) {
                                Log.d("  title is  "
                                        + Global.xmlArray
                                        .get(i).getTaskTitle(),
                                        "" + " i=" + i + "  j="
                                                + j + "  taskid "
                                                + key
                                                + "order id "
                                                + value);
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i
                                        + (value - 1), true);
                                editor.commit();
                            } else {
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i
                                        + (value - 1), false);
                                editor.commit();
                            }
                        }

                        value = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getFlashCardList().get(0)
                                .getorderNo();
                        key = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getFlashCardList().get(0)
                                .gettaskId();

                        if (statusmap.containsKey(key)) {
                            if ((statusmap.get(key).intValue() == 1)) {
                                Log.d("  title is  "
                                        + Global.xmlArray.get(i)
                                        .getChepterlist().get(j)
                                        .getTasklist().get(k),
                                        "" + " i=" + i + "  j="
                                                + j + "  taskid "
                                                + key
                                                + "order id "
                                                + value);
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i
                                        + (value - 1), true);
                                editor.commit();
                            } else {
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i
                                        + (value - 1), false);
                                editor.commit();
                            }
                        }
                    } else if (Global.xmlArray.get(i).getTaskTitle()
                            .equalsIgnoreCase("Vocabulary")) {

                        // Vocabulary uses only the flashcard and video items, and its keys include
                        // the chapter: "halfinnerdone" + Appid + i + j + (orderNo - 1), so
                        // category 2, chapter 1, orderNo 3 appends 212.
                        key = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getFlashCardList().get(0)
                                .gettaskId();
                        value = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getFlashCardList().get(0)
                                .getorderNo();

                        if (statusmap.containsKey(key)) {
                            Log.d("  title is  "
                                    + Global.xmlArray
                                    .get(i).getTaskTitle(),
                                    "" + " i=" + i + "  j="
                                            + j + "  taskid "
                                            + key
                                            + "order id "
                                            + value);
                            if ((statusmap.get(key).intValue() == 1)) {
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + (value - 1), true);
                                editor.commit();
                            } else {
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + (value - 1), false);
                                editor.commit();
                            }
                        }

                        key = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getVideolist().get(0)
                                .gettaskId();
                        value = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getVideolist().get(0)
                                .getorderNo();

                        if (statusmap.containsKey(key)) {
                            Log.d("  title is  "
                                    + Global.xmlArray
                                    .get(i).getTaskTitle(),
                                    "" + " i=" + i + "  j="
                                            + j + "  taskid "
                                            + key
                                            + "order id "
                                            + value);
                            if ((statusmap.get(key).intValue() == 1)) {
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + (value - 1), true);
                                editor.commit();
                            } else {
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + (value - 1), false);
                                editor.commit();
                            }
                        }
                    } else {
                        // Every other title handles the flashcard, video and quiz items in that
                        // order, all on the per-chapter key pattern.
                        key = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getFlashCardList().get(0)
                                .gettaskId();
                        value = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getFlashCardList().get(0)
                                .getorderNo();

                        if (statusmap.containsKey(key)) {
                            Log.d("  title is  "
                                    + Global.xmlArray
                                    .get(i).getTaskTitle(),
                                    "" + " i=" + i + "  j="
                                            + j + "  taskid "
                                            + key
                                            + "order "
                                            + " id "
                                            + value);
                            if ((statusmap.get(key).intValue() == 1)) {
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + (value - 1), true);
                                editor.commit();
                            } else {
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + (value - 1), false);
                                editor.commit();
                            }
                        }

                        key = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getVideolist().get(0)
                                .gettaskId();
                        value = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getVideolist().get(0)
                                .getorderNo();

                        if (statusmap.containsKey(key)) {
                            if ((statusmap.get(key).intValue() == 1)) {
                                Log.d("  title is  "
                                        + Global.xmlArray
                                        .get(i).getTaskTitle(),
                                        "" + " i=" + i + "  j="
                                                + j + "  taskid "
                                                + key
                                                + "order id "
                                                + value);
                                Log.d(" key ishalfinnerdone"
                                                + Global.Appid + i,
                                        " ");
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + (value - 1), true);
                                editor.commit();
                            } else {
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + (value - 1), false);
                                editor.commit();
                            }
                        }

                        // The quiz item also drives the per-chapter quiz flag that
                        // setprogresspercentage counts.
                        key = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getQuizList().get(0)
                                .gettaskId();
                        value = Global.xmlArray.get(i)
                                .getChepterlist().get(j)
                                .getQuizList().get(0)
                                .getorderNo();

                        if (statusmap.containsKey(key)) {
                            if ((statusmap.get(key).intValue() == 1)) {
                                Log.d("  title is  "
                                        + Global.xmlArray
                                        .get(i).getTaskTitle(),
                                        "" + " i=" + i + "  j="
                                                + j + "  taskid "
                                                + key
                                                + "server id "
                                                + statusmap.get(key));
                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + (value - 1), true);

                                // Set only on status 1 and never cleared in this class, so a
                                // chapter's quiz stays counted once the server has reported it
                                // done.
                                editor.putBoolean("isquizdone"+userKey+ Global.Appid
                                        + i + j, true);

                                Log.d("tester 1111111111111"," isquizdone"
                                        + Global.Appid + i + j);

                                // One commit saves both the item flag and the quiz flag.
                                editor.commit();

                            } else {

                                editor.putBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + (value - 1), false);
                                editor.commit();
                            }
                        }
                    }
                }
            }
        }
        // The roll-ups run after the item flags are committed, and setmoduleprogress comes after
        // settaskColor, so its writes of true or false can replace the true-only writes made by
        // settaskColor.
        settaskColor();
        setmoduleprogress();
        setprogresspercentage();
    }

    /**
     * Marks a chapter done when its task flags for k from 0 up to the task count minus one are all
     * true; for alphabets and numbers it marks the whole category instead. It stops at the first
     * unset flag and never writes false.
     */
    public void settaskColor() {
        int alldonecount = 0;

        for (int i = 0; i < app_class_global
                .getCategoriesSize(); i++) {
            Log.d("@@@@@@@@@@@@",
                    " "
                            + Global.xmlArray.get(i)
                            .getChepterlist().size()
                            + " i="
                            + i
                            + " Global.xmlArray.get(i).getTaskTitle() "
                            + Global.xmlArray
                            .get(i).getTaskTitle());
            for (int j = 0; j < Global.xmlArray
                    .get(i).getChepterlist().size(); j++) {
                int sublength = Global.xmlArray
                        .get(i).getChepterlist().get(j)
                        .getTasklist().size();
                Log.d(" sublength is", " " + sublength);
                int containerid = Global.xmlArray
                        .get(i).getChepterlist().get(j)
                        .getContainerId();
                Log.d(" map contains this container id", " "
                        + containerid);
                for (int k = 0; k < sublength; k++) {
                    if (Global.xmlArray.get(i).getTaskTitle()
                            .equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers")) {
                        // Alphabets and numbers read keys without a chapter index, so every
                        // chapter of such a category checks the same category-wide flags.
                        if ((sharedPreferences.getBoolean(
                                "halfinnerdone" + Global.Appid + i + k,
                                false))) {
                            Log.d(" Alphabet looop  ", "  " + j);
                            alldonecount = 1;
                        } else {
                            alldonecount = 0;
                            break;
                        }
                    } else {
                        // Same key shape that setprogress wrote, with k standing for orderNo - 1;
                        // for example, flags ending 0, 1 and 2 must all be true for a three-task
                        // chapter.
                        if ((sharedPreferences
                                .getBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + k, false))) {
                            alldonecount = 1;
                        } else {
                            alldonecount = 0;
                            break;
                        }
                    }
                }
                // Reaching this with 1 means the task loop ran to its end without meeting an unset
                // flag.
                if (alldonecount == 1) {
                    if (Global.xmlArray.get(i).getTaskTitle()
                            .equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers")) {

                        Log.d(" Alphabet ", "  " + alldonecount);
                        // alphabets and numbers are tracked at category level
                        editor.putBoolean("allhalfouterdone"
                                + Global.Appid + i, true);
                        editor.commit();

                    } else {
                        // other categories are tracked per chapter
                        editor.putBoolean("allhalfinnerdone"
                                + Global.Appid + i + j, true);
                        editor.commit();
                        Log.d(" all half done alldonecount ",
                                " true");
                    }

                }
            }
        }

    }

    /**
     * Counts the chapters whose quiz flag is set for this user and stores that count as a rounded
     * percentage of TotalQuizCount, along with the whole-number part of Global.onecent.
     */
    public void setprogresspercentage() {

        // Reads the total saved under TotalQuizCount, not the App count used in the constructor,
        // and gets 0 if that total was never saved.
        double totalquiz = sharedPreferences.getInt("TotalQuizCount", 0);
        Log.d("***************totalquiz ", " " + totalquiz);
        // A second addition to the shared value, on top of the one made by the constructor.
        Global.onecent = Global.onecent + Global.width / totalquiz;
        int allhalfoutercount = 0;
        Log.d("app_class_global.getCategoriesSize() ",
                " " + app_class_global.getCategoriesSize());
        for (int i = 0; i < app_class_global
                .getCategoriesSize(); i++) {
            for (int j = 0; j < Global.xmlArray.get(i).getChepterlist()
                    .size(); j++) {
                Log.d(" tester check1", " "  + sharedPreferences.getBoolean("isquizdone"+userKey
                        + Global.Appid + i + j, false));
                // Only quiz flags count here, so finished flashcard or video items do not raise
                // the percentage.
                if (sharedPreferences
                        .getBoolean("isquizdone"+userKey
                                + Global.Appid + i + j, false) == true) {
                    allhalfoutercount = allhalfoutercount + 1;
                    Log.d("true "," isquizdone"
                            + Global.Appid + i + j);

                }
            }
        }
        // allhalfoutercount * 100 is integer arithmetic, then the result is divided by the double
        // total; for example, 3 of 8 quizzes gives 300 / 8.0 = 37.5.
        float totalpercentage = (float) (allhalfoutercount * 100 / totalquiz);
        // The cast drops the fraction, so 20.9 is stored as 20.
        editor.putInt("totalincreasevalue_" + userKey, (int) Global.onecent);
        // Math.round turns 37.5 into 38.
        editor.putInt("totalincreasepercent_" + userKey, Math.round(totalpercentage));
        editor.commit();
        Log.i("totalincreasepercent_ @@@@@@@@@"
                + sharedPreferences.getInt("totalincreasepercent_" + userKey,
                0), " userKey @@@@@@@" + userKey);

    }

    /**
     * Recomputes chapter and category flags like settaskColor does, but writes false as well as
     * true. When checking tasks it only recognises the titles alphabets, numbers,
     * VisualDictionary, phrasebook and vocabulary. After each chapter it reads back that chapter's
     * flag and stops at the first chapter that is not done. It then writes the category flag for
     * every title except alphabets and numbers.
     */
    public void setmoduleprogress() {

        int alldonecount = 0;
        int allhalfouterdonecount = 0;
        Log.d("setmoduleprogress",
                " " + app_class_global.getCategoriesSize() + " i=");
        for (int i = 0; i < app_class_global
                .getCategoriesSize(); i++) {
            Log.d("",
                    " "
                            + Global.xmlArray.get(i)
                            .getChepterlist().size()
                            + " i="
                            + i
                            + " Global.xmlArray.get(i).getTaskTitle() "
                            + Global.xmlArray
                            .get(i).getTaskTitle());

            for (int j = 0; j < Global.xmlArray
                    .get(i).getChepterlist().size(); j++) {
                int sublength = Global.xmlArray
                        .get(i).getChepterlist().get(j)
                        .getTasklist().size();
                Log.d(" sublength is", " " + sublength);
                int containerid = Global.xmlArray
                        .get(i).getChepterlist().get(j)
                        .getContainerId();
                Log.d(" map contains this container id", " "
                        + containerid);
                for (int k = 0; k < sublength; k++) {

                    if (Global.xmlArray.get(i).getTaskTitle()
                            .equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers")) {
                        // Alphabets and numbers use the key without a chapter index, the same way
                        // settaskColor reads it.
                        if ((sharedPreferences.getBoolean(
                                "halfinnerdone" + Global.Appid + i + k,
                                false))) {
                            Log.d(" Alphabet looop  ", "  " + j);
                            alldonecount = 1;
                        } else {
                            alldonecount = 0;
                            break;
                        }
                    } else if (Global.xmlArray.get(i).getTaskTitle()
                            .equalsIgnoreCase("VisualDictionary")) {
                        // VisualDictionary, phrasebook and vocabulary all check the per-chapter
                        // key; a title that matches none of these branches leaves alldonecount as
                        // it was.
                        if ((sharedPreferences
                                .getBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + k, false))) {
                            Log.d(" VisualDictionary looop  ", "  "
                                    + j);
                            alldonecount = 1;
                        } else {
                            alldonecount = 0;
                            break;
                        }
                    } else if (Global.xmlArray.get(i).getTaskTitle()
                            .equalsIgnoreCase("phrasebook")) {
                        if ((sharedPreferences
                                .getBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + k, false))) {
                            Log.d(" phrasebook looop  ", "  " + j);
                            alldonecount = 1;
                        } else {
                            alldonecount = 0;
                            break;
                        }
                    } else if (Global.xmlArray.get(i).getTaskTitle()
                            .equalsIgnoreCase("vocabulary")) {
                        if ((sharedPreferences
                                .getBoolean("halfinnerdone"
                                        + Global.Appid + i + j
                                        + k, false))) {
                            Log.d(" vocabulary looop  ", "  " + j);
                            alldonecount = 1;
                        } else {
                            alldonecount = 0;
                            break;
                        }
                    }

                    // This write sits inside the task loop, so it runs after each task whose flag
                    // is true; the break on an unset flag leaves the loop before reaching it.
                    if (alldonecount == 1) {
                        if (Global.xmlArray.get(i).getTaskTitle()
                                .equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers")) {

                            Log.d(" Alphabet ", "  " + alldonecount);
                            // alphabets and numbers are tracked at category level
                            editor.putBoolean("allhalfouterdone"
                                    + Global.Appid + i, true);
                            editor.commit();

                        } else {
                            // other categories are tracked per chapter
                            editor.putBoolean("allhalfinnerdone"
                                    + Global.Appid + i + j, true);
                            editor.commit();
                            Log.d(" all half done alldonecount ", " true");
                        }

                    } else {

                        // Reached only when no title branch above matched and alldonecount is
                        // still 0.
                        if (Global.xmlArray.get(i).getTaskTitle()
                                .equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers")) {

                            Log.d(" Alphabet ", "  " + alldonecount);
                            editor.putBoolean("allhalfouterdone"
                                    + Global.Appid + i, false);
                            editor.commit();

                        } else {
                            editor.putBoolean("allhalfinnerdone"
                                    + Global.Appid + i + j, false);
                            editor.commit();

                        }

                    }
                }

                // a category is done only while every chapter so far is done
                if (!(Global.xmlArray.get(i).getTaskTitle()
                        .equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers"))) {
                    // Reads back the chapter flag written just above or by settaskColor; one
                    // unfinished chapter leaves the count at 0 and skips the remaining chapters.
                    if (sharedPreferences.getBoolean("allhalfinnerdone"
                            + Global.Appid + i + j, false)) {
                        allhalfouterdonecount = 1;
                    } else {
                        allhalfouterdonecount = 0;
                        break;
                    }
                }
            }
            Log.d(" allhalfouterdonecount",
                    " @@@@@   i=     " + i + "        "
                            + allhalfouterdonecount);

            // Alphabets and numbers are left out here because their category flag was already
            // written inside the task loop.
            if (allhalfouterdonecount == 1) {
                if (!(Global.xmlArray.get(i).getTaskTitle()
                        .equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers"))) {

                    editor.putBoolean("allhalfouterdone" + Global.Appid + i,
                            true);
                    editor.commit();
                }
            } else {
                if (!(Global.xmlArray.get(i).getTaskTitle()
                        .equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers"))) {
                    editor.putBoolean("allhalfouterdone" + Global.Appid + i,
                            false);
                    editor.commit();
                }
            }
        }
    }
}
