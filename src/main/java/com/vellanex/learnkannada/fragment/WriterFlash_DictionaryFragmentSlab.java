/*
 * Downloads an XML list of flash-card items for the current module, parses each item element into
 * an AlphabetFlash record, and shows the example images in a grid. onAttach caches the App object,
 * the activity as a ModuleCommunicator, the shared preferences and a context. onCreateView then
 * starts the parseXMl task and sets the header and home button. The task clears the static
 * xmlalphabetArray, fills it on a background thread, and when it finishes fills the grid only if a
 * preference flag is true, then closes its progress dialog. onAttach must run before the task,
 * because the dialog uses ctx and the completion step reads sharedPreferences.
 */
package com.vellanex.learnkannada.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.adapter.FlashDictionaryAdapter;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.MyBean;
import com.vellanex.learnkannada.models.transparentdialog;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WriterFlash_DictionaryFragmentSlab extends Fragment{
	
	View view;
	ImageView next,previous;
	
	/**
	 * Static, so every instance of this fragment shares it. onPreExecute clears it, doInBackground
	 * fills it, and calltofilldata reads it on the UI thread.
	 */
	public static ArrayList<AlphabetFlash> xmlalphabetArray = new ArrayList<AlphabetFlash>();
	/**
	 * calltofilldata appends one bean per parsed item to this list and does not clear it first.
	 */
	ArrayList<MyBean> gridlist=new ArrayList<MyBean>();
	ArrayList<String> sublistItemImageName;
	ArrayList<String> sublistProName;
	ArrayList<String> sublistSoundName;
	ArrayList<String> sublistItemTransName;
	ArrayList<String> sublistItemName;
	int totalsizelist,totalmainlist;
	Bitmap bitmap;
	SimpleAdapter adapternew;
	ImageView drop_downImage;
	GridView list2;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Boolean nextAlpha,backAlpha;
	Context ctx;
	App app_class_global;
	NodeList items;
	ModuleCommunicator module_communicator;
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException unless the application class is App and the activity
		// implements ModuleCommunicator.
		app_class_global = (App) activity.getApplicationContext();
		module_communicator = (ModuleCommunicator)activity ; 
		sharedPreferences = getActivity().getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ctx=getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.writer_slab, container, false);
		
		list2      = (GridView)view.findViewById(R.id.list2);
		Log.e("AlphabetFragmentSlab", "AlphabetFragmentSlab");
		// The file name is the current module's task title, and the whole URL is lowercased before
		// execution. For example, the title "Alphabets" requests alphabets.xml.
		String url = "http://content.example/subject/117/Xml/Android/" + Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle()+ ".xml";
		new parseXMl(getActivity()).execute(url.toLowerCase());
		Log.d("inside Flash_DictionaryFragmentSlab ", "Flash_DictionaryFragmentSlab");
	    
		// These calls tell the hosting activity which mode it is in and set the header to "Flash
		// Card".
		module_communicator.FromQuiz(true);
	    module_communicator.FromSearch(true);
	    module_communicator.setHeaderText("Flash Card");
	       
		Global.home.setVisibility(View.VISIBLE);
		// The shared home button is made visible and sends the user back to the module screen
		// through the communicator.
		Global.home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				module_communicator.goToModuleZigzag();
			}
		});
		
		return view;
	}
		
	
	/**
	 * Builds one MyBean per parsed item, in list order, and binds them to the grid. The image name
	 * is the item's exampleimage plus ".png", so "ka" becomes "ka.png". If an item had no
	 * exampleimage element, the field is null and the name becomes "null.png" by string
	 * concatenation. This must run on the UI thread because it sets the adapter.
	 */
	public void calltofilldata() {
		totalsizelist = xmlalphabetArray.size();
		for (int j = 0; j < totalsizelist; j++) {
			MyBean bean = new MyBean();
			bean.setImagename(xmlalphabetArray.get(j).getexampleimage() + ".png");	
			gridlist.add(bean);
			bean.setText("");
		}
		Log.d("totalsizelist size is ", " " + gridlist.size());
		list2.setAdapter(new FlashDictionaryAdapter(gridlist, getActivity()));
		
		Log.i("111111111111111111", "after list adapter ");
	}

	/**
	 * Plain holder for one parsed item. The parser stores sourcestring in text1, targetstring in
	 * text2 and pron in text3.
	 */
	public class AlphabetFlash {
		  String sideimage;
		  int itemid;
		  String mainsound;
		  public int getitemid() {
			  return itemid;
		  }
		  public void setitemid(int itemid) {
			  this.itemid = itemid;
		  }
		public String getsideimage() {
			return sideimage;
		}
		public void setsideimage(String sideimage) {
			this.sideimage = sideimage;
		}
		public String getmainsound() {
			return mainsound;
		}
		public void setmainsound(String mainsound) {
			this.mainsound = mainsound;
		}
		String mainimage;
		  public String getmainimage() {
			return mainimage;
		}
		public void setmainimage(String mainimage) {
			this.mainimage = mainimage;
		}
		public String getexamplesound() {
			return examplesound;
		}
		public void setexamplesound(String examplesound) {
			this.examplesound = examplesound;
		}
		public String getexampleimage() {
			return exampleimage;
		}
		public void setexampleimage(String exampleimage) {
			this.exampleimage = exampleimage;
		}
		String examplesound;
		  String exampleimage;
		  String text1,text2,text3;
		public String gettext1() {
			return text1;
		}
		public void settext1(String text1) {
			this.text1 = text1;
		}
		public String gettext2() {
			return text2;
		}
		public void settext2(String text2) {
			this.text2 = text2;
		}
		public String gettext3() {
			return text3;
		}
		public void settext3(String text3) {
			this.text3 = text3;
		}
	
	}
	
	/**
	 * Runs the download and parse off the UI thread. The Activity passed to the constructor is not
	 * stored.
	 */
	private class parseXMl extends AsyncTask<String, Void, Void> {
		transparentdialog pd;
		public parseXMl(Activity ctx) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog uses the fragment's ctx field set in onAttach, not the constructor
			// argument.
			pd = new transparentdialog(ctx, R.drawable.enviant);
			pd.show();
			// Clearing here, before the background fill, keeps a repeated load from stacking items
			// on top of the previous ones.
			xmlalphabetArray.clear();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				try {
					URL url = new URL(Url[0]);
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					// Refuse DOCTYPE declarations so no external entities are resolved
					try {
						dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (Exception e) {
						// Runs only if the parser rejects the feature above. Entity references are
						// then left unexpanded instead.
						dbf.setExpandEntityReferences(false);
					}
					DocumentBuilder db = dbf.newDocumentBuilder();

					// openStream performs the network request. That is why this work sits in
					// doInBackground.
					Document doc = db.parse(new InputSource(url.openStream()));
					// Normalizing merges adjacent text nodes, so getFirstChild below returns the
					// whole element text.
					doc.getDocumentElement().normalize();
					items = doc.getElementsByTagName("item");

					Log.d("tag node item length alphabet",
							" " + items.getLength());
					for (int i = 0; i < items.getLength(); i++) {
						AlphabetFlash alhaobj = new AlphabetFlash();
						Node item = items.item(i);
						// Child nodes include whitespace text nodes named "#text". They match none
						// of the names below and are skipped.
						NodeList properties = item.getChildNodes();
						for (int j = 0; j < properties.getLength(); j++) {
							Node property = properties.item(j);
							String name = property.getNodeName();
							Log.d("tag xml", "j loop node name " + name);

							// Names are compared ignoring case. An empty id element has no first
							// child, and a non-numeric id fails to parse. In either case the catch
							// sets the id to 0.
							if (name.equalsIgnoreCase("id")) {
								int itemid = 0;
								try {
									itemid = Integer.parseInt(property
											.getFirstChild().getNodeValue());
									alhaobj.setitemid(itemid);

									Log.d("item id", "itemid name " + itemid);
								} catch (Exception e) {
									itemid = 0;
									alhaobj.setitemid(itemid);
									e.printStackTrace();
								}

							}

							if (name.equalsIgnoreCase("sideimage")) {
								// Every string field falls back to a single space when its element
								// is empty, so the getter returns " " rather than null.
								String sideimage = " ";
								try {
									sideimage = property.getFirstChild()
											.getNodeValue();
									alhaobj.setsideimage(sideimage);
									Log.d("sideimage", "sideimage  "
											+ sideimage);
								} catch (Exception e) {
									sideimage = " ";
									alhaobj.setsideimage(sideimage);
									e.printStackTrace();
								}

							}

							if (name.equalsIgnoreCase("mainimage")) {
								String mainimage = " ";
								try {
									mainimage = property.getFirstChild()
											.getNodeValue();
									alhaobj.setmainimage(mainimage);
									Log.d("mainimage", "mainimage  "
											+ mainimage);
								} catch (Exception e) {
									mainimage = " ";
									alhaobj.setmainimage(mainimage);
									e.printStackTrace();
								}
							}

							if (name.equalsIgnoreCase("mainsound")) {
								String mainsound = " ";
								try {
									mainsound = property.getFirstChild()
											.getNodeValue();
									alhaobj.setmainsound(mainsound);
									Log.d("mainsound", "mainsound  "
											+ mainsound);
								} catch (Exception e) {
									mainsound = " ";
									alhaobj.setmainsound(mainsound);
									e.printStackTrace();
								}
							}

							if (name.equalsIgnoreCase("exampleimage")) {
								String exampleimage = " ";
								try {
									exampleimage = property.getFirstChild()
											.getNodeValue();
									alhaobj.setexampleimage(exampleimage);
									Log.d("exampleimage", "exampleimage  "
											+ exampleimage);
								} catch (Exception e) {
									exampleimage = " ";
									alhaobj.setexampleimage(exampleimage);
									e.printStackTrace();
								}
							}

							if (name.equalsIgnoreCase("examplesound")) {
								String examplesound = " ";
								try {
									examplesound = property.getFirstChild()
											.getNodeValue();
									alhaobj.setexamplesound(examplesound);
									Log.d("examplesound", "examplesound  "
											+ examplesound);
								} catch (Exception e) {
									examplesound = " ";
									alhaobj.setexamplesound(examplesound);
									e.printStackTrace();
								}

							}

							// The source text, target text and pronunciation map to text1, text2
							// and text3 respectively.
							if (name.equalsIgnoreCase("sourcestring")) {
								String text1 = " ";
								try {
									text1 = property.getFirstChild()
											.getNodeValue();
									alhaobj.settext1(text1);
									Log.d("text1", "text1  " + text1);
								} catch (Exception e) {
									text1 = " ";
									alhaobj.settext1(text1);
									e.printStackTrace();
								}

							}

							if (name.equalsIgnoreCase("targetstring")) {
								String text2 = " ";
								try {
									text2 = property.getFirstChild()
											.getNodeValue();
									alhaobj.settext2(text2);
									Log.d("text2", "text2  " + text2);
								} catch (Exception e) {
									text2 = " ";
									alhaobj.settext2(text2);
									e.printStackTrace();
								}

							}

							if (name.equalsIgnoreCase("pron")) {
								String text3 = " ";
								try {
									text3 = property.getFirstChild()
											.getNodeValue();
									alhaobj.settext3(text3);
									Log.d("text3", "text3  " + text3);
								} catch (Exception e) {
									text3 = " ";
									alhaobj.settext3(text3);
									e.printStackTrace();
								}

							}

						}
						// The item is added even if none of its children matched. Its fields then
						// stay null, or 0 for the id.
						xmlalphabetArray.add(alhaobj);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;

		}

		protected void onPostExecute(Void result) {
			Log.e("  "+sharedPreferences.getBoolean("alphabetcardImage", false), " ");
			// A task title of "alphabets", in any case, checks the alphabetcardImage flag; any
			// other title checks numbercardImage. Both flags default to false, so the grid stays
			// empty until the matching flag is set.
			if (Global.xmlArray.get(App.getModuletag_Id()).getTaskTitle().equalsIgnoreCase("alphabets")) {
				if (sharedPreferences.getBoolean("alphabetcardImage", false) == true)
					calltofilldata();

			} else {
				
				if (sharedPreferences.getBoolean("numbercardImage", false) == true)
					calltofilldata();
			}
			// The dialog is cancelled whether or not the grid was filled.
			pd.cancel();

		}

	}

}
