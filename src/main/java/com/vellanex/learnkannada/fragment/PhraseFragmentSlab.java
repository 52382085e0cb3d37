/*
 * Shows the item names of one phrase-book or vocabulary subgroup as a list. The App's current
 * category picks the source list and adapter, and getHalf_outer_TagId picks the subgroup. onAttach
 * caches the App, the host's ModuleCommunicator and the shared preferences. onCreateView inflates
 * the list, fills it, calls FromQuiz(true) on the host and shows the global search, progress and
 * home controls. onActivityResult refills the list when either of two stored flags is set.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.adapter.PhraseBookAdapter;
import com.vellanex.learnkannada.adapter.VocublaryAdapter;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.MyBean;

import java.util.ArrayList;

import org.w3c.dom.NodeList;

public class PhraseFragmentSlab extends Fragment{
	
	App app_class_global;
	
	ImageView previous,next;
	
	View view;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	int totalsizelist,totalmainlist;
	ModuleCommunicator module_communicator;

	NodeList items;
	SimpleAdapter adapternew;
			
	
	ArrayList<MyBean> gridlist = new ArrayList<MyBean>();
	
	ImageView drop_downImage;
	ArrayList<VisualDictionaryFlash>vdsubclasslist;
	ArrayList<String> sublistItemName;
	ArrayList<String> sublistItemImageName;
	ListView list2;
	ArrayList<String> sublistSoundName;
	ArrayList<String> sublistProName;
	Bitmap bitmap;
	ArrayList<VisualDictSubClass>vdsubclasslist1;
	
	ArrayList<String> sublistItemTransName;
	
	Boolean nextAlpha, backAlpha;
	
	Context ctx;
	
	/**
	 * The host activity must implement ModuleCommunicator and its application must be App, or the
	 * casts throw; calltofilldata relies on these fields being set before it runs.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		app_class_global = (App)activity.getApplicationContext();
		module_communicator = (ModuleCommunicator) activity;
		sharedPreferences = getActivity().getSharedPreferences("GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();
		ctx = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// list2 must be found before calltofilldata runs, because that method sets the adapter on
		// it.
		view= inflater.inflate(R.layout.phraselistlayout, container, false);
		
		list2=(ListView) view.findViewById(R.id.listinflate);
		Log.e("Phrase fragment", "Phrase FragmentSlab");
		
		calltofilldata();
	module_communicator.FromQuiz(true);
		
		Global.globalsearch_button.setVisibility(View.VISIBLE);
		Global.progresslayout.setVisibility(View.VISIBLE);
		Global.home.setVisibility(View.VISIBLE);
		// The home control is a shared Global view, so this listener replaces any listener an
		// earlier screen set.
		Global.home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				module_communicator.goToModuleZigzag();
				
			}
		});
		
	return view;
		
	}
	
	public class VisualDictionaryFlash {		
	}
	
    public class VisualDictSubClass{		
		
	}	
		
		/**
		 * Clearing gridlist first stops a refill from appending duplicate rows. For a category
		 * other than pb or vocab the list is emptied but no new adapter is set.
		 */
		public void calltofilldata()
		{
			gridlist.clear();
			if(app_class_global.getCategories().equalsIgnoreCase("pb"))
			{
				// Example: with tag id 2, row i shows the item name of entry i in
				// phrasesubclasslist.get(2).
				totalsizelist = Global.phrasesubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();
				Log.d("totalsizelist phrase book", " "+totalsizelist);
				for (int i = 0; i < totalsizelist; i++) {
					MyBean bean = new MyBean();
					
					bean.setText(Global.phrasesubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(i).getitemname());
					gridlist.add(bean);

				}
				Log.d("totalsizelist size is ", " "+gridlist.size());
				list2.setAdapter(new PhraseBookAdapter(gridlist, getActivity()));
				list2.setClickable(true);
				Log.i("111111111111111111","after list adapter " );

			}
			else if(app_class_global.getCategories().equalsIgnoreCase("vocab"))
			{
				totalsizelist = Global.vocabsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();
				Log.d("totalsizelist phrase book", " "+totalsizelist);
				for (int i = 0; i < totalsizelist; i++) {
					MyBean bean = new MyBean();
					
					bean.setText(Global.vocabsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(i).getitemname());
					gridlist.add(bean);

				}
				Log.d("totalsizelist size is ", " "+gridlist.size());
				list2.setAdapter(new VocublaryAdapter(gridlist, getActivity()));
				list2.setClickable(true);
				Log.i("111111111111111111","after list adapter " );

			}
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			Log.d(" onActivityResult  module tag id", "  "+App.getModuletag_Id());
			App.setModuletag_Id(App.getModuletag_Id());

			super.onActivityResult(requestCode, resultCode, data);
					
			
			// The first flag is keyed with Appid and the second with the vocabulary subject key;
			// the first one found set triggers a refill, and nothing else changes.
			if(sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false)){
				
				calltofilldata();
			}else if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_vocab, false)){
				
				calltofilldata();
				
				
			}

		}
	
}
