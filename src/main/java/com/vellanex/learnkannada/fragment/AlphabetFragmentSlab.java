/*
 * Shows a grid of alphabet or number items for the current module, where the kind is chosen by the
 * task title of the Global.xmlArray entry at App.getModuletag_Id(). On view creation the matching
 * global list is used if it already holds items; otherwise it is restored from a Gson-serialised
 * MyObject in shared preferences, or, failing that, parsed from an XML file by the parseXml
 * background task. firstFillmenu then turns each parsed bean into a MyBean with an image name and
 * a preference-stored URL and sets a new grid adapter. In combo mode, getAllLink runs once per
 * list before the grid is filled. onActivityResult refills the grid when either of two preference
 * flags keyed by Global.inappkey is set.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.adapter.AlphabetAdapter;
import com.vellanex.learnkannada.adapter.NumberAdapter;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.AlphabetBean;
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.models.MyObject;
import com.vellanex.learnkannada.models.transparentdialog;
import com.vellanex.learnkannada.parser.AwsLinkcall;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AlphabetFragmentSlab extends Fragment{
	
	ModuleCommunicator module_communicator;
	View view;
	Map<String, Object> data;
	Map<String, Object> data1;

	String soundlocal;

	List<String> ListSelectImage;
	
	List<Map<String, Object>> titles1;
	
	
	int lengthalphabet = 0;
	int lengthnumber = 0;
	int visibletyflag = 0;
	int DEFAULT_STROKE=20;
	Boolean deletedflag=true,viewflag=true,colorflag=true,selectbuttonflag=true,soundflag=true;
	boolean iscolorclick=false;
	boolean isviewclick=false;
	boolean iseyeviewclick=false;
	int currentpage=0,small_or_capital=0;
	float lastX =0;
	LinearLayout mainLinearLayout;
	ImageView previous;
	Boolean deletSel=false,picSel=false,colorSel=false,eyeSel=false,soundSel=false,writer_touch=false;
	private TextView totalcountinfo;
	ImageButton delete,view1,eye;
	String imageIdName;
	GestureDetector gestureScanner;
	
	String firsttextfield1,secondtextfield1,thirdtextfield1,viewImage1,soundImage1;
	
	public ArrayList<MyBean> AlphabetList = new ArrayList<MyBean>();
	public ArrayList<MyBean> NumberList = new ArrayList<MyBean>();
	
	
	
	GridView list2;
	
	AlphabetAdapter AlphabetAdapter;
	SimpleAdapter listadap;

	
	private TextView title;
	NodeList items;
	
	LinearLayout linearLayout11;

	ImageView next;
	
	ImageView sound;
	

	LinearLayout anotherl;
	
	List<Map<String, Object>> titles;
	
	int getColorset;
	
	int numberarg2;
	
	ProgressDialog pldg;
	
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	
	int View_width;
	int View_height;
	
	App app_class_global;
	
	Boolean nextAlpha;
	Boolean backAlpha;	

	
	String soundbyte1,subviewNum1,viewimage1,centerimage1,subviews1;

	private TextView header;
	
	ImageButton color;
	
	ImageButton sound1;
	
	int totalCount_of_Info;
	MyObject  mygetObject;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast makes the host activity responsible for implementing ModuleCommunicator; any
		// other host fails here with a ClassCastException.
		module_communicator = (ModuleCommunicator) activity;
		app_class_global=(App) activity.getApplicationContext();
		// The preferences and the single editor are shared by getObject, saveObject, getAllLink
		// and firstFillmenu, so every cache key and flag in this class lives in
		// GLB_sharedPreferences.
		sharedPreferences=getActivity().getSharedPreferences("GLB_sharedPreferences",Context.MODE_PRIVATE);
	    editor= sharedPreferences.edit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.writer_slab, container, false);
		Log.e("AlphabetFragmentSlab", "AlphabetFragmentSlab");
		
		totalcountinfo=(TextView)view.findViewById(R.id.totalcountinfo);

		next = (ImageView) view.findViewById(R.id.next);

		previous = (ImageView) view.findViewById(R.id.previous);
		title = (TextView) view.findViewById(R.id.title);
	
		sound =(ImageView) view.findViewById(R.id.sound);

		list2 = (GridView) view.findViewById(R.id.list2);
		
		mygetObject =new MyObject();

		Global.home.setVisibility(View.VISIBLE);
		
		// Global.home is a shared view, so this listener replaces whatever listener an earlier
		// screen set on it.
		Global.home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				module_communicator.goToModuleZigzag();
			}
		});
		

		totalcountinfo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));

		sound.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		// These flags are set false before the lists load and set true again just before the
		// header text is chosen.
		module_communicator.FromQuiz(false);
		module_communicator.FromSearch(false);
		
		Global.player=new MediaPlayer();
		
		if (Global.xmlArray.get(App.getModuletag_Id())
				.getTaskTitle()
				.equalsIgnoreCase("alphabets")) {

			try {
				// The global lists outlive this fragment, so an empty list means nothing has been
				// loaded yet in this process, and a non-empty one is reused without reading the
				// cache or the XML.
				if (Global.xmlalphabetArray.size() == 0) {
					// Use the cached parse result if one was saved, otherwise parse the XML
					MyObject obj = getObject(Global.Appid+"alphabet");
					// getObject returns null when nothing is cached under this key, and only then
					// is the XML parsed.
					if(obj != null)
					{
						Global.xmlalphabetArray = obj.getWritingList();
						firstFillmenu();
					}else{
						// The parse argument is the lowercased task title, which becomes the file
						// name: a title of Alphabets reads alphabets.xml.
						new parseXml(getActivity()).execute(Global.xmlArray.get(App.getModuletag_Id())
								.getTaskTitle().toLowerCase());
					}
				} else {
					Log.d(" xml alredy parsed ", " "
							+ Global.xmlalphabetArray.size());

					
					title.setTypeface(Typeface.createFromAsset(
							getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
					title.setText(Global.xmlArray.get(App.getModuletag_Id())
							.getTaskTitle());

					firstFillmenu();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if (app_class_global.getCategories().equalsIgnoreCase(
				"Numbers")) {

			try {

				Log.e(" Numbers 11111111111111111", " "
						+ App.getModuletag_Id());
				if (Global.xmlNumberArray.size() == 0) {
					
					MyObject obj = getObject(Global.Appid+"number");
					if(obj != null)
					{
						Global.xmlNumberArray =obj.getWritingNumList();
										
						firstFillmenu();
						
					}else{
							new parseXml(getActivity()).execute(Global.xmlArray
									.get(App.getModuletag_Id()).getTaskTitle()
									.toLowerCase());	
					}
				} else {
					Log.d(" xml alredy parsed ", " "
							+ Global.xmlNumberArray.size()
							+ "App.getModuletag_Id() "
							+ App.getModuletag_Id() + "  ");

					
					title.setTypeface(Typeface.createFromAsset(
							getActivity().getAssets(), "fonts/Roboto-Light_0.ttf"));
					title.setText(Global.xmlArray.get(App.getModuletag_Id())
							.getTaskTitle());
					firstFillmenu();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		

		module_communicator.FromQuiz(true);
		module_communicator.FromSearch(true);
		
		// The header shows Writing only when App.getTasktitle() is writing, ignoring case; any
		// other title shows Flashcard.
		if(App.getTasktitle().equalsIgnoreCase("writing"))
		{
			module_communicator.setHeaderText("Writing");
		}else{
			
			module_communicator.setHeaderText("Flashcard");
		}

		return view;
	}

	View.OnClickListener writer_controll = new View.OnClickListener() {

		@Override
		public void onClick(View v) {


		}
	};

	/**
	 * Reads the JSON stored under MyObject followed by the reference, so a reference of Appid plus
	 * alphabet matches the key saveObject writes for the alphabet list. When no value is stored,
	 * the result is null instead of an empty MyObject.
	 */
	public MyObject getObject(final String reference) 
	{
		Gson gson = new Gson();
		String json =sharedPreferences.getString("MyObject"+reference,"");
		MyObject obj = gson.fromJson(json,MyObject.class);
		Log.d("obj @@@@@@@@@@@@@@@@@  ","  "+obj);
		return obj;
	}
	
	/**
	 * Parses the XML for the current module on a background thread and appends one AlphabetBean
	 * per phrase element to the matching global list. The constructor runs on the calling thread
	 * and clears that list first, so a repeated parse does not append duplicates. The
	 * case-insensitive comparisons with Alphabets and Numbers pick which list is cleared.
	 */
	private class parseXml extends AsyncTask<String, Void, Void> {
		Activity ctx;
		transparentdialog dialog;
		public parseXml(Activity ctx) {
			this.ctx = ctx;
			
			if(Global.xmlArray.get(App.getModuletag_Id())
				.getTaskTitle().equalsIgnoreCase("Alphabets"))
			{
				Global.xmlalphabetArray.clear();
			}else
				if(Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("Numbers"))
				{		
					Global.xmlNumberArray.clear();
				}
		}

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			
			// The transparent dialog covers the screen while parsing and is dismissed in
			// onPostExecute; a touch outside it can also cancel it.
			dialog = new transparentdialog(ctx,
					R.drawable.enviant);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {

				InputStream stream;
				
				// In combo mode the file comes from external storage rather than assets. The path
				// is the storage root, then the package name with every @ and dot removed, then
				// android, then the name plus .xml; com.a.b gives comab/android/alphabets.xml.
				if(Global.comboornot)
				{
					
					final String devicedir = Environment
							.getExternalStorageDirectory().getAbsolutePath();

					File file = new File(devicedir + "/"
							+ getActivity().getPackageName().replaceAll("[@.]*", "")
							+ "/android/"+Url[0]+".xml");
					// Only the parent directories are created when the file is absent, so opening
					// the stream then throws and the outer catch ends the parse with an empty
					// list.
					if (!file.exists())
						file.getParentFile().mkdirs();
					stream = new FileInputStream(file.getPath());
					
				}else{
					
					AssetManager assetManager = ctx.getAssets();
					String filename = Url[0] + ".xml";
					stream = assetManager.open(filename);
					Log.d("filename ", " " + filename);
				}

				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();

				// ---get a new instance of document builder---
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document dom = db.parse(stream);
				Element docEle = dom.getDocumentElement();

				dom.getDocumentElement().normalize();
				// Every phrase element becomes one bean, and its value attribute is stored through
				// setFromserver.
				NodeList items = docEle.getElementsByTagName("phrase");
				Log.d("tag node item length", " " + items.getLength());
				for (int i = 0; i < items.getLength(); i++) {

					AlphabetBean alhaobj = new AlphabetBean();
					NodeList properties = items.item(i).getChildNodes();

					Node elemNode = items.item(i);
					Log.d("node.getNodeName() ", " " + elemNode.getNodeName());
					if (elemNode.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) elemNode;

						Log.d("check for is activeis active ", " "
								+ eElement.getAttribute("value"));
						
						alhaobj.setFromserver( eElement.getAttribute("value"));

						// Child elements are matched by name, ignoring case: p_id, sideimages,
						// mainimage, sound1, image, sound2, phr, trans and pron. Unknown names are
						// skipped.
						for (int j = 0; j < properties.getLength(); j++) {
							Node property = properties.item(j);
							String name = property.getNodeName();

							Log.d("tag xml", "j loop node name " + name);
							
							if (name.equalsIgnoreCase("p_id")) {
								// An empty element has no first child, so getFirstChild() yields
								// null and the call throws. The catch then stores 0 for p_id, or a
								// single space for the text fields. A non-numeric p_id also falls
								// back to 0.
								try {
									int itemid = Integer.parseInt(property
											.getFirstChild().getNodeValue());
									alhaobj.setitemid(itemid);
									Log.d("item id",
											"itemid name " + itemid);
								} catch (Exception e) {
									alhaobj.setitemid(0);
									e.printStackTrace();
								}

							}
							if (name.equalsIgnoreCase("sideimages")) {

								try {
									String sideimage = property.getFirstChild()
											.getNodeValue();
									alhaobj.setsideimage(sideimage);
									Log.d("sideimage",
											"sideimage  " + sideimage);
								} catch (Exception e) {
									String sideimage = " ";
									alhaobj.setsideimage(sideimage);
									e.printStackTrace();
								}

							}
							if (name.equalsIgnoreCase("mainimage")) {

								try {
									String mainimage = property.getFirstChild()
											.getNodeValue();
									alhaobj.setmainimage(mainimage);
									Log.d("mainimage",
											"mainimage  " + mainimage);
								} catch (Exception e) {
									String mainimage = " ";
									alhaobj.setmainimage(mainimage);
									e.printStackTrace();
								}

							}
							if (name.equalsIgnoreCase("sound1")) {

								try {
									String mainsound = property.getFirstChild()
											.getNodeValue();
									alhaobj.setmainsound(mainsound);
									Log.d("mainsound",
											"mainsound  " + mainsound);
								} catch (Exception e) {
									String mainsound = " ";
									alhaobj.setmainsound(mainsound);
									e.printStackTrace();
								}

							}
							if (name.equalsIgnoreCase("image")) {

								try {
									String exampleimage = property
											.getFirstChild().getNodeValue();
									alhaobj.setexampleimage(exampleimage);
									Log.d("exampleimage",
											"exampleimage  " + exampleimage);
								} catch (Exception e) {
									String exampleimage = " ";
									alhaobj.setexampleimage(exampleimage);
									e.printStackTrace();
								}

							}
							if (name.equalsIgnoreCase("sound2")) {

								try {
									String examplesound = property
											.getFirstChild().getNodeValue();
									alhaobj.setexamplesound(examplesound);
									Log.d("examplesound",
											"examplesound  " + examplesound);
								} catch (Exception e) {
									String examplesound = " ";
									alhaobj.setexamplesound(examplesound);
									e.printStackTrace();
								}

							}
							if (name.equalsIgnoreCase("phr")) {
								
								try {
									String text1 = property.getFirstChild()
											.getNodeValue();
									alhaobj.settext1(text1);
									Log.d("text1", "text1  " + text1);
								} catch (Exception e) {
									String text1 = " ";
									alhaobj.settext1(text1);
									e.printStackTrace();
								}

							}
							if (name.equalsIgnoreCase("trans")) {

								try {
									String text2 = property.getFirstChild()
											.getNodeValue();
									alhaobj.settext2(text2);
									Log.d("text2", "text2  " + text2);
								} catch (Exception e) {
									String text2 = " ";
									alhaobj.settext2(text2);
									e.printStackTrace();
								}

							}
							if (name.equalsIgnoreCase("pron")) {

								try {
									String text3 = property.getFirstChild()
											.getNodeValue();
									alhaobj.settext3(text3);
									Log.d("text3", "text3  " + text3);
								} catch (Exception e) {
									String text3 = " ";
									alhaobj.settext3(text3);
									e.printStackTrace();
								}

							}

						}
					}

					

					// The whole list so far is re-serialised and committed after each phrase, so n
					// phrases cause n writes. Only the last write holds the full list, and a parse
					// that stops early leaves a partial list cached.
					if (Global.xmlArray.get(App.getModuletag_Id())
							.getTaskTitle().equalsIgnoreCase("Alphabets")) {

						Global.xmlalphabetArray.add(alhaobj);
						mygetObject.setWritingList(Global.xmlalphabetArray);
						saveObject(mygetObject,Global.Appid+"alphabet");
						
						
					} else if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers")) 
					{
						
						Log.d(" for numbers ", " yess");
						Global.xmlNumberArray.add(alhaobj);
						mygetObject.setWritingNumList(Global.xmlNumberArray);
						saveObject(mygetObject,Global.Appid+"number");
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try{
			// The counter shows the current page, counted from one, over the list size; with
			// currentpage 0 and 26 parsed items it reads 1/26.
			totalCount_of_Info = (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("numbers") ? Global.xmlNumberArray : Global.xmlalphabetArray).size();
			String count =(currentpage+1)+"/"+totalCount_of_Info;
			totalcountinfo.setText(count);

			
				title.setTypeface(Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/forumregular.ttf"));
				title.setText(Global.xmlArray.get(App.getModuletag_Id())
						.getTaskTitle());

				firstFillmenu();
				dialog.dismiss();
			}catch(OutOfMemoryError e){System.gc();}
		}
		
		/**
		 * Stores the object as JSON under MyObject plus the reference, the same key scheme
		 * getObject reads. commit writes synchronously, which is acceptable because this runs from
		 * doInBackground.
		 */
		private void saveObject(MyObject myobject,String reference) 
		{
			Gson gson = new Gson();
			Log.e("myobject ", ""+myobject);
			String json = gson.toJson(myobject);
			editor.putString("MyObject"+reference,json);
			editor.commit();
			Log.e("Phrases object saved obj @@@@@@@@@@@@@@@@@"," obj @@@@@@@@@@@@@@@@@"+json);
		}


	}

	/**
	 * Scales a bitmap to exact dimensions through a scaling matrix; note that the height comes
	 * before the width in the parameters. A 200x100 bitmap asked for height 50 and width 100 gets
	 * a 0.5 scale on both axes. The final false means no filtering is applied while scaling.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

		int width = bm.getWidth();

		int height = bm.getHeight();

		// The cast to float keeps the ratio fractional; integer division would turn 100/200 into
		// 0.
		float scaleWidth = ((float) newWidth) / width;

		float scaleHeight = ((float) newHeight) / height;

		// CREATE A MATRIX FOR THE MANIPULATION

		Matrix matrix = new Matrix();

		// RESIZE THE BIT MAP

		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP

		Bitmap resizedBitmap = Bitmap.createBitmap(bm,0,0, width, height, matrix, false);

		return resizedBitmap;
	}

	
	/**
	 * In combo mode, requests a link from AwsLinkcall for every side image name plus .png in the
	 * current list. It then sets a preference flag so firstFillmenu does not call it again, and
	 * hands this fragment's urlList to the App object.
	 */
	public void getAllLink()
	{
		AwsLinkcall awscalllinkobj = new AwsLinkcall(getActivity());
		
		if (Global.xmlArray.get(App.getModuletag_Id())
				.getTaskTitle()
				.equalsIgnoreCase("alphabets")) 
		{
			
			for(int i= 0 ;i < Global.xmlalphabetArray.size(); i++)
			{
				awscalllinkobj.getMyLink(Global.imageurl,Global.xmlalphabetArray.get(i).getsideimage()+".png");
			}
			// This flag is the only guard against repeating the link requests; it stays set across
			// launches because it is committed to preferences.
			editor.putBoolean("alphabetlistimage", true);
			editor.commit();
			
			app_class_global.setImageurlAlphabet(urlList);
		}
		else 
			if (Global.xmlArray.get(App.getModuletag_Id())
					.getTaskTitle()
					.equalsIgnoreCase("numbers")) 
				{
					for(int i= 0 ;i < Global.xmlNumberArray.size(); i++)
					{
						// Unlike the alphabet loop, this one keeps the returned link, but only to
						// log it.
						String imageLink = awscalllinkobj.getMyLink(Global.imageurl,Global.xmlNumberArray.get(i).getsideimage()+".png");

						Log.e("aws generated link "+imageLink, " ");
					}
				editor.putBoolean("numberlistimage", true);
				editor.commit();
				
				app_class_global.setImageurlNumber(urlList);
				
				}
		
	}
	
	public ArrayList<String> urlList = new ArrayList<String>();
	
	int length=0;	
	
	/**
	 * Rebuilds the grid from the current global list. It is called after a cache restore, after
	 * parsing, and from onActivityResult, so it must be safe to repeat.
	 */
	public void firstFillmenu() {

		System.gc();

		try {
			Log.d(" inside fill first menu", " " + App.getModuletag_Id()
					+ "   title "
					+ Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle());
			
			if (Global.xmlArray.get(App.getModuletag_Id())
					.getTaskTitle()
					.equalsIgnoreCase("alphabets")) 
			{
				// The list is cleared first so that a repeated call does not double the grid
				// entries.
				AlphabetList.clear();
				
				// Outside combo mode no link pass happens, and each URL comes from whatever is
				// already stored in preferences.
				if(Global.comboornot)
				{
					boolean loadimage = sharedPreferences.getBoolean("alphabetlistimage", false);
					
					if(!loadimage)
					{
						getAllLink();
					}
				
				}
				
				for (int i = 0; i < Global.xmlalphabetArray.size(); i++)
				{
					MyBean bean = new MyBean();
					bean.setImagename(Global.xmlalphabetArray.get(i).getsideimage());
					// The URL is looked up under the side image name plus .png, the same name
					// getAllLink requests. A single space is stored when no entry exists.
					bean.setImageUrl(sharedPreferences.getString(Global.xmlalphabetArray.get(i).getsideimage()+".png", " "));
					Log.d("Global.xmlalphabetArray.get(i).getsideimage()", ""+Global.xmlalphabetArray.get(i).getsideimage());
					AlphabetList.add(bean);
					
				}

				Log.d("AlphabetList size is ", " " + AlphabetList.size());
				// A new adapter is set on each call instead of refreshing the old one, so the grid
				// always shows the list just built.
				list2.setAdapter(new AlphabetAdapter(AlphabetList,
						getActivity()));
				Log.i("111111111111111111",
						"after list adapter ");

			}
			else
				if (Global.xmlArray.get(App.getModuletag_Id())
						.getTaskTitle()
						.equalsIgnoreCase("numbers")) {

					Log.d(" inside for numbers", "");
					// Numbers follow the same steps as alphabets, but with the number list, the
					// numberlistimage flag and NumberAdapter.
					NumberList.clear();

					if(Global.comboornot)
					{
						boolean loadimage = sharedPreferences.getBoolean("numberlistimage", false);
						
						if(!loadimage)
						{
							getAllLink();
						}
					
					}
					
					for (int i = 0; i < Global.xmlNumberArray.size(); i++)
					{
						MyBean bean = new MyBean();
						bean.setImagename(Global.xmlNumberArray.get(i).getsideimage());
						bean.setImageUrl(sharedPreferences.getString(Global.xmlNumberArray.get(i).getsideimage()+".png", " "));
						Log.d("Global.xmlalphabetArray.get(i).getsideimage()", ""+Global.xmlNumberArray.get(i).getsideimage());
						NumberList.add(bean);
						
					}

					Log.d("AlphabetList size is ", " " + NumberList.size());
					list2.setAdapter(new NumberAdapter(NumberList,
							getActivity()));
					Log.i("111111111111111111",
							"after list adapter");

				}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d(" onActivityResult  module tag id", "  " + App.getModuletag_Id());

		App.setModuletag_Id(App.getModuletag_Id());

		super.onActivityResult(requestCode, resultCode, data);

		// The grid is refilled when the Global.inappkey flag is set for either the app id or the
		// writing subject key. When neither flag is set, the grid is left as it was.
		if(sharedPreferences.getBoolean(Global.inappkey+Global.Appid, false))
		{
			firstFillmenu();
		}
		else if(sharedPreferences.getBoolean(Global.inappkey+Global.subject_key_writing, false))
		{
			firstFillmenu();
		}
	}
	
}
