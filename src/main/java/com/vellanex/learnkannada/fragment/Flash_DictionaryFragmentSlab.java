/*
 * Shows a grid of visual-dictionary items for the topic App reports (getHalf_outer_TagId) inside
 * the current module (getModuletag_Id). Items come from the shared Global.vdsubclasslist. If that
 * list is empty, the fragment restores it from Gson JSON in preferences or else starts
 * GetDictionaryData, and it does not build the grid in that pass. calltofilldata turns the topic's
 * items into MyBean rows; each image URL is read from preferences under "<imagename>.png". When
 * Global.comboornot is set, AwsLinkcall is asked for those links once per module/topic pair.
 * onActivityResult rebuilds the grid when a purchase flag is set.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.adapter.FlashDictionaryAdapter;
import com.vellanex.learnkannada.asynk.GetDictionaryData;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.models.MyObject;
import com.vellanex.learnkannada.models.VisualDictionaryuBean;
import com.vellanex.learnkannada.models.VisualDictionaySubBean;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.util.ArrayList;

import org.w3c.dom.NodeList;

public class Flash_DictionaryFragmentSlab extends Fragment {

	Bitmap bitmap;
	ArrayList<VisualDictionaySubBean> vdsubclasslist1 ;
	ArrayList<VisualDictionaryuBean> vdsubclasslist;
	ArrayList<String> sublistItemName;
	ArrayList<String> sublistItemTransName;
	ArrayList<String> sublistProName;
	ArrayList<String> sublistItemImageName;
	ArrayList<String> sublistSoundName;
	Boolean nextAlpha,backAlpha;

	SimpleAdapter adapternew;
	GridView list2;
	View view;
	ImageView next,previous,drop_downImage;
	/**
	 * Reused across calls; calltofilldata clears it before refilling.
	 */
	ArrayList<MyBean> gridlist = new ArrayList<MyBean>();
	App app_class_global;
	ModuleCommunicator module_communicator;
	Context ctx;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	NodeList items;
	/**
	 * totalsizelist holds the item count of the current topic, set in calltofilldata.
	 */
	int totalmainlist,totalsizelist; 

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		app_class_global = (App)activity.getApplicationContext();
		module_communicator = (ModuleCommunicator)activity;
		sharedPreferences = getActivity().getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// The activity context, passed to GetDictionaryData.
		ctx=getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.writer_slab, container, false);
		list2 = (GridView) view.findViewById(R.id.list2);

		// The grid is filled only when data is already in memory; after a restore or a fetch it
		// stays empty until calltofilldata runs again.
		if(Global.vdsubclasslist.size() != 0)
		{
			calltofilldata();
		}
		else
		{
			Gson gson1 = new Gson();
			// An empty string makes Gson return null, which leads to the network fetch below.
			String storedmydictionary  = sharedPreferences.getString("MyObjectMYDictionary", "");
			MyObject myObject = gson1.fromJson(storedmydictionary,  MyObject.class );
			if(myObject != null){
				Global.vdsubclasslist = new ArrayList<VisualDictionaryuBean>();
				Global.vdsubclasslist = myObject.getDictionaryList();
			}
			else
			{
				// The task is asked for the "visualdictionary" data set.
				new GetDictionaryData(ctx).execute("visualdictionary");
			}

		}

		// Shared header views are made visible, and Home leads back to the half-circle menu.
		Global.globalsearch_button.setVisibility(View.VISIBLE);
		Global.progresslayout.setVisibility(View.VISIBLE);	
		Global.home.setVisibility(View.VISIBLE);
		Global.home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				module_communicator.gotohalfCircleOuter();
			}
		});

		Log.d("inside Flash_DictionaryFragmentSlab ", "Flash_DictionaryFragmentSlab ");
		module_communicator.FromQuiz(true);
		return view;
	}
	
	/**
	 * Asks AwsLinkcall for the link of each item image (image name + ".png") under
	 * Global.imageurl. It then stores a flag keyed by module id and topic id, for example module 2
	 * and topic 5 give "dictionarylistimage25", so calltofilldata won't ask again.
	 */
	public void getAllLink()
	{
		AwsLinkcall awscalllinkobj = new AwsLinkcall(getActivity().getApplicationContext());
		for(int i=0;i<Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();i++)
		{
			awscalllinkobj.getMyLink(Global.imageurl, Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(i).getimagename()+".png");
		}
		editor.putBoolean("dictionarylistimage"+app_class_global.getModuletag_Id()+app_class_global.getHalf_outer_TagId(), true);
		// commit writes synchronously, so the flag is on disk before the grid is built.
		editor.commit();
	}

	

	public void calltofilldata()
	{	

		// Cleared first so repeated calls don't duplicate rows.
		gridlist.clear();
		// The module's task title picks the branch; only "visualdictionary" fills the grid, and
		// the phrasebook and vocabulary branches leave it empty.
		if(Global.xmlArray.get(app_class_global.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("visualdictionary"))	
		{

			//				fill visual dict here
			totalsizelist = Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().size();
			Log.d("totalsizelist ", " "+totalsizelist);

			try {

				// Link fetching runs only when Global.comboornot is set and the flag for this
				// module/topic pair is absent.
				if(Global.comboornot)
				{
					if(!sharedPreferences.getBoolean("dictionarylistimage"+app_class_global.getModuletag_Id()+app_class_global.getHalf_outer_TagId(), false))
					{
						
						getAllLink();
					}
				}

				for (int i = 0; i < totalsizelist; i++) 
				{
					MyBean mybean = new MyBean();
					mybean.setImagename(Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(i).getimagename());	
					mybean.setText(Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(i).getitemname());	
					// Uses the URL stored under "<imagename>.png", or a single space when none is
					// stored.
					mybean.setImageUrl(sharedPreferences.getString(Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(i).getimagename()+".png", " "));
					gridlist.add(mybean);
					Log.d("totalsizelist size is ", " "+gridlist.size());

					Log.i("111111111111111111", "after list adapter "+ sharedPreferences.getString(Global.vdsubclasslist.get(app_class_global.getHalf_outer_TagId()).getvdsublist().get(i).getimagename()+".png" , " "));
					// A new adapter is set on every pass, so after the last pass the grid shows
					// every item.
					list2.setAdapter(new FlashDictionaryAdapter(gridlist,getActivity()));

				}
			} catch (Exception e) {

				// Any exception stops the loop, so the grid keeps only the rows added before it.
				e.printStackTrace();
			}

		}

		else if(Global.xmlArray.get(app_class_global.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("phrasebook")){

		}	

		else if(Global.xmlArray.get(app_class_global.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("vocabulary")){

		}	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(" onActivityResult  module tag id", "  "+app_class_global.getModuletag_Id());
		app_class_global.setModuletag_Id(app_class_global.getModuletag_Id());
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds the grid if either purchase flag is set: Global.inappkey plus the app id, or
		// Global.inappkey plus the dictionary subject key.
		if(sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false)){
			calltofilldata();
		}
		else if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_dictionary, false)){
			calltofilldata();
		}
	}

	
	/**
	 * Plain holder for one item: id, item name, translated name, pronunciation, two sound names
	 * and image name. Being a non-static inner class, it needs an enclosing fragment instance to
	 * be created.
	 */
	public class VisualDictSubClass
	{
		private int id;	
		private String itemname;
		private String transname;
		private String pronunciation;	
		private String sound1;
		private String sound2;
		private String imagename;

		public int getid()
		{return id;}	
		public void setid(int id)
		{this.id=id;}

		public String getitemname()
		{return itemname;}	
		public void setitemname(String itemname)
		{this.itemname=itemname;}

		public String gettransname()
		{return transname;}	
		public void settransname(String transname)
		{this.transname=transname;}

		public String getpronunciation()
		{return pronunciation;}	
		public void setpronunciation(String pronunciation)
		{this.pronunciation=pronunciation;}

		public String getsound1()
		{return sound1;}	
		public void setsound1(String sound1)
		{this.sound1=sound1;}

		public String getsound2()
		{return sound2;}	
		public void setsound2(String sound2)
		{this.sound2=sound2;}

		public String getimagename()
		{return imagename;}	
		public void setimagename(String imagename)
		{this.imagename=imagename;}

	}

	/**
	 * Groups a topic id and title with its list of VisualDictSubClass items; also a non-static
	 * inner class.
	 */
	public class VisualDictionaryFlash
	{
		private int topicid;
		private String title;
		ArrayList<VisualDictSubClass> vdsubclasslist;

		public int gettopicid()
		{return topicid;}
		public void settopicid(int id)
		{this.topicid=id;}

		public String gettitle()
		{return title;}	
		public void settitle(String title)
		{this.title=title;}

		public void setvdsublist(ArrayList<VisualDictSubClass> listvdsub)
		{vdsubclasslist=listvdsub;}

		public ArrayList<VisualDictSubClass> getvdsublist() 
		{return vdsubclasslist;}	
	}
}
