/*
 * Keeps per-module learning progress in the shared preferences file GLB_sharedPreferences, using
 * the module, chapter and task indices of Global.xmlArray as keys. percentCalculation and
 * resetProgress walk that tree and clear the task, chapter and module done flags.
 * callForModulePercent reads the task flags back and stores one percentage per module and user.
 * calculateQuizPercentage counts finished chapter quizzes, passes the result to the hosting screen
 * through ModuleCommunicator, stores it, then starts a background sync. Each branch picks its key
 * shape by the module title, because alphabet and number modules are handled differently from the
 * rest.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.asynk.UpdatedSynkString;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;

public class ModuleTracker {
	Activity activ;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	ModuleCommunicator module_communicator;
	App app_class_global;
	int dividedby;
	int donecount;
	Context context;
	/**
	 * Read once when the tracker is built, so per-user keys use the value stored at that moment.
	 */
	String userKey;
	/**
	 * The context must implement ModuleCommunicator and its application must be App, or the casts
	 * throw ClassCastException; activ stays null on this path.
	 */
	public ModuleTracker(Context activofcontext) {
		context=activofcontext;
		sharedPreferences = context.getSharedPreferences("GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();
		module_communicator = (ModuleCommunicator) context;
		app_class_global = (App) context.getApplicationContext();
		userKey = sharedPreferences.getString("user_key", "");	
	}
	/**
	 * Same setup as the Context constructor, but it also keeps the Activity in activ.
	 */
	public ModuleTracker(Activity activ) {
		this.activ=activ;
		this.context = activ;
		sharedPreferences = activ.getSharedPreferences("GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();
		module_communicator = (ModuleCommunicator) activ;
		app_class_global = (App) activ.getApplicationContext();
		userKey = sharedPreferences.getString("user_key", "");	
	}
	/**
	 * Clears every task, chapter and module flag for all modules in Global.xmlArray without
	 * computing anything. Indices are appended to the key as plain decimal text: module 2, chapter
	 * 0, task 5 gives halfinnerdone + Appid + "205".
	 */
	public void percentCalculation() {
		for (int i = 0; i < Global.xmlArray.size(); i++) {
			
			if (Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers")) {
				for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {
					int sublength=Global.xmlArray.get(i).getChepterlist().get(j).getTasklist().size();
					for (int k = 0; k < sublength; k++) {
						editor.putBoolean("halfinnerdone"+ Global.Appid + i + j +k, false);
						// Each commit writes the pending edits synchronously before the loop moves
						// on.
						editor.commit();
					}
				}
				// Alphabet and number modules get no per-chapter allhalfinnerdone flag here, only
				// the module-level one.
				editor.putBoolean("allhalfouterdone"+ Global.Appid + i, false);
				editor.commit();
			} else if(Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("vocabulary")){
					for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {
						
							int  sublength=Global.xmlArray.get(i).getChepterlist().get(j).getTasklist().size();
							for (int k = 0; k < sublength; k++) {						
								editor.putBoolean("halfinnerdone" + Global.Appid + i + j + k, false);
								editor.commit();
							}
						
						editor.putBoolean("allhalfinnerdone" + Global.Appid + i + j, false);
						editor.commit();
						
					}
					editor.putBoolean("allhalfouterdone"+ Global.Appid + i, false);
					editor.commit();
			}
		else {
				for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {
					
						int  sublength=Global.xmlArray.get(i).getChepterlist().get(j).getTasklist().size();
						// The key has no chapter index, so each chapter overwrites it and the last
						// chapter's task count is the one kept.
						editor.putInt("halfinnercount"+ Global.Appid + i,sublength );
						donecount=0;
						for (int k = 0; k < sublength; k++) {						
							editor.putBoolean("halfinnerdone"+ Global.Appid + i + j + k, false);
							editor.commit();
						}
					
					editor.putBoolean("allhalfinnerdone"+ Global.Appid + i + j, false);
					editor.commit();
					
				}
				
				editor.putBoolean("allhalfouterdone"+ Global.Appid + i, false);
				editor.commit();
		}
		}
	}
	/**
	 * Iterates the first getCategoriesSize() modules and indexes Global.xmlArray with the same
	 * index, so that size must not exceed the array's. Each module's result overwrites
	 * moduledonepercent_<module>_<userKey>.
	 */
	public void callForModulePercent() {   
		
		for (int i = 0; i < app_class_global.getCategoriesSize(); i++) {
			
			int countdone=0;
			
			if (!Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("alphabets") && !Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers")) {
					
				int sublength=0;
				int totallength=0;
					for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {
						
						 sublength=Global.xmlArray.get(i).getChepterlist().get(j).getTasklist().size();
						 // Example: chapters of 4 and 6 tasks with 5 flags set give 500 / 10 = 50,
						 // which is stored.
						 totallength+=sublength;
						Log.d(" sublength is"+Global.xmlArray.get(i).getTaskTitle(), " "+sublength);
						
					for (int k = 0; k < sublength; k++) {	
							Log.d(" before countdone ", " "+countdone );
							if (sharedPreferences.getBoolean("halfinnerdone" + Global.Appid + i + j  + k, false)) {
								countdone=countdone+1;
								Log.d("countdone ", " "+countdone);
							}
						}
					
				}
					// Total is the sum of every chapter's task count
					Float divvariable=(float) (totallength);
					
					Log.d("divvariable   ", "  "+divvariable);
					Log.d("total   ","  "+Global.xmlArray.get(i).getChepterlist().size());
					
					// countdone*100 is an int, but dividing by the Float makes this float
					// division; with no tasks 0/0f is NaN, which Math.round turns into 0.
					float modulepercent=((countdone*100 )/(divvariable));
					
					Log.d("countdone ", " "+countdone +" (countdone*100) ="+ countdone*100+" module percent   "+Math.round(modulepercent));
				     editor.putFloat("moduledonepercent_"+ i+"_"+userKey, Math.round(modulepercent));
	                 editor.commit();				
				
			} else{
				int maxlength=0;
				for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {
					
					 int sublength=Global.xmlArray.get(i).getChepterlist().get(j).getTasklist().size();
					 Log.d(" sublength is",  " "+sublength);
					 // Chapters no longer than the longest seen so far are skipped. With 3, 5 and
					 // 5 tasks, chapter 0 and then chapter 1 write a percentage, chapter 2 is
					 // skipped, and the last write is the one kept.
					 if (sublength <= maxlength) {
						 continue;
					 }
					 maxlength=sublength;
					 // Reset for each chapter that is measured, because the count covers only that
					 // chapter's flags.
					 countdone=0;
					 
					// Alphabet and number progress keys omit the chapter index
					for (int k = 0; k < sublength; k++) {
						Boolean temp=sharedPreferences.getBoolean("halfinnerdone" + Global.Appid + i + k, false);
						
							Log.d(" before countdone ", " "+countdone );
						Log.d(" alphabet k="+k, "  "+temp);
						if (temp) {
							countdone=countdone+1;
								Log.d("countdone ", " "+countdone);
							}
					}	
					 
					// Float division keeps the fractional part, so 2 of 3 done does not store
					// 66.0. Only the chapter with the most tasks is counted, since every chapter
					// reads the same flags.
					float modulepercent=(countdone*100f )/(sublength);
					Log.d("countdone ", " "+countdone+  "  module percent   "+modulepercent);
					editor.putFloat("moduledonepercent_"+ i+"_"+userKey, modulepercent);
	             	editor.commit();
					}		
				}			
			}
		}
		
	/**
	 * Runs the progress sync off the main thread. It marks the App as being in update mode before
	 * UpdatedSynkString runs, and nothing is done with the result.
	 */
	public class updateprograss extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {

            app_class_global.setUpdateOrReset("update");
            UpdatedSynkString x = new UpdatedSynkString(context);
            x.UpdatedSynkStringCall();
            return null;
        }

        @Override
        protected void onPostExecute(String resultset) {
            super.onPostExecute(resultset);
        }
    }
	
	
	/**
	 * Shows a toast, then clears the same flag tree as percentCalculation, except that alphabet
	 * and number tasks use the key without the chapter index that callForModulePercent reads.
	 */
	public void resetProgress() {
		Toast.makeText(context, "resetProgress "
				, Toast.LENGTH_LONG).show();
		for (int i = 0; i < Global.xmlArray.size(); i++) {


			if (Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("alphabets") || Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("numbers")) {
				for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {
					int sublength=Global.xmlArray.get(i).getChepterlist().get(j).getTasklist().size();
					Log.d(" sublength is"+Global.xmlArray.get(i).getTaskTitle(), " "+sublength);
					for (int k = 0; k < sublength; k++) {
						// Every chapter writes the same k-indexed keys, so the longest chapter
						// decides how many are cleared.
						editor.putBoolean("halfinnerdone" + Global.Appid + i + k, false);
						editor.commit();
					}
				}
				editor.putBoolean("allhalfouterdone" + Global.Appid + i, false);
				editor.commit();

			} else if(Global.xmlArray.get(i).getTaskTitle().equalsIgnoreCase("vocabulary")){
				

					for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {
						
							int  sublength=Global.xmlArray.get(i).getChepterlist().get(j).getTasklist().size();
							for (int k = 0; k < sublength; k++) {						
								editor.putBoolean("halfinnerdone" + Global.Appid + i + j + k, false);
								editor.commit();
							}
						
						editor.putBoolean("allhalfinnerdone" + Global.Appid + i + j, false);
						editor.commit();
						
					}
					editor.putBoolean("allhalfouterdone" + Global.Appid + i, false);
					editor.commit();
					
		}
		else
		{
			
				for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {
					
					
						// Stores a fixed count of 3 per module here, where percentCalculation
						// stores the chapter's task count.
						editor.putInt("halfinnercount"+ Global.Appid + i,3 );
						donecount=0;
						int sublength=Global.xmlArray.get(i).getChepterlist().get(j).getTasklist().size();
						for (int k = 0; k < sublength; k++) {						
							editor.putBoolean("halfinnerdone" + Global.Appid + i + j + k, false);
							editor.commit();
						}
					
					editor.putBoolean("allhalfinnerdone" + Global.Appid + i + j, false);
					editor.commit();
				
				
			}
				editor.putBoolean("allhalfouterdone"+ Global.Appid + i, false);
				editor.commit(); 
			}
		}

	}
	
	public void calculateWriterPercentage(){
		for(int i=0;i<app_class_global.getCategoriesSize();i++){
			
		    }
	}
	
	public void calculateQuizPercentage(){
		
		// Read as a double so that both divisions below are floating point.
		double totalquiz = sharedPreferences.getInt("TotalQuizCount", 0);
		Log.d("totalquiz "," "+totalquiz);
		// Global.onecent grows by one width share on each call, so it accumulates across calls
		// rather than being recomputed.
		Global.onecent += (Global.width/totalquiz);
		
		int doneCount = 0;
		float totalPercentage = 0;
		
		Log.d ("app_class_global.getCategoriesSize() "," "+app_class_global.getCategoriesSize());
		
		for(int i=0;i<app_class_global.getCategoriesSize();i++){
			
			for(int j=0;j<Global.xmlArray.get(i).getChepterlist().size();j++){
				Log.d(" tester check1", " "+sharedPreferences.getBoolean("isquizdone" + userKey + Global.Appid+i+j, false));
				// Quiz keys put userKey before Appid, unlike the task flags, and count one quiz
				// per chapter.
				if(sharedPreferences.getBoolean(	"isquizdone" + userKey + Global.Appid+i+j, false)){
					Log.d ("true "," isquizdone"+Global.Appid+i+j);
				doneCount++;
				}
			}
			
			
			
		}
		// Example: 3 done out of 12 quizzes gives 300 / 12.0 = 25.0.
		totalPercentage = (float) ((doneCount*100)/totalquiz);
		Log.d ("totalPercentage "," "+totalPercentage+" doneCount "+doneCount);
		
		module_communicator.setPercentage(Global.onecent, Math.round(totalPercentage));
		
		// The int cast drops the fractional part of onecent when it is stored.
		editor.putInt("totalincreasevalue_" + userKey, (int) Global.onecent);
		editor.putInt("totalincreasepercent_" + userKey, Math.round(totalPercentage));
		editor.commit();
		// Started after commit, which has already written these values to the preferences file.
		new updateprograss().execute();
	}

}
