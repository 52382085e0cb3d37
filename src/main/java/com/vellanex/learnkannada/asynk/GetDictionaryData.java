/*
 * Reads a dictionary XML file, either from external storage or from the app's assets, and turns
 * each topic element into a bean holding its id, title and list of phrase beans. Parsing runs in
 * doInBackground and fills the static lists on Global. onPostExecute then wraps the topic list in
 * a MyObject, stores it as Gson JSON in shared preferences and marks the file as parsed. The
 * parsed flag links the two steps, so nothing is saved when reading or parsing fails.
 */
package com.vellanex.learnkannada.asynk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.models.MyObject;
import com.vellanex.learnkannada.models.VisualDictionaryuBean;
import com.vellanex.learnkannada.models.VisualDictionaySubBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//xml parse for Dictionary(Generating xml to our predefined classes)
public class GetDictionaryData extends AsyncTask<String, Void, Void> {


	MyObject mygetObject;
	Context cont;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	String filename;
	boolean parsed;


	// constructor
	public GetDictionaryData(Context cont) {
		this.cont = cont;
		sharedPreferences = cont.getSharedPreferences(
				"GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	@Override
	protected Void doInBackground(String... params) {
		try {

			mygetObject = new MyObject();
			//Takes file name as a parameter
			filename = params[0];
			InputStream stream;
			if (Global.comboornot) {
				String devicedir = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				// Dots and at signs are stripped from the package name, so a package a.b.c reads
				// from <external storage>/abc/android/<name>.xml.
				File dir = new File(devicedir + "/" + cont.getPackageName().replaceAll("[@.]*", "") + "/android"
						+ "/" + params[0] + ".xml");
				// Only the parent directory is created; a missing file still makes FileInputStream
				// throw, leaving parsed false.
				if (!dir.getParentFile().exists()) {
					dir.getParentFile().mkdirs();
				}
				stream = new FileInputStream(dir.getPath());
			} else {
				AssetManager assetManager = cont.getAssets();
				final String filename = params[0] + ".xml";


				stream = assetManager.open(filename);
				Log.d("filename ", " "+filename);
			}

			//standard xml parsing
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// These features turn off loading of external entities; if the parser does not
				// support them, the exception is ignored and parsing goes on with its defaults.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// the platform parser does not support these features
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document dom = db.parse(stream);

			Element root = dom.getDocumentElement();

			// normalize text representation
			dom.getDocumentElement().normalize();

			NodeList items = root.getElementsByTagName("topic");

			Log.d("tag node item length"," "+items.getLength());

			// The topic list on Global is replaced at the start of each run, so it holds only this
			// file's topics.
			Global.vdsubclasslist = new ArrayList<VisualDictionaryuBean>();

			for (int i = 0; i < items.getLength(); i++) {
				VisualDictionaryuBean vdflashobj = new VisualDictionaryuBean();

				Node item = items.item(i);

				NodeList properties = item.getChildNodes();

				// A new phrase list is made for each topic and handed to that topic's bean below,
				// so each topic keeps its own phrases.
				Global.vdsubclasslist1 = new ArrayList<VisualDictionaySubBean>();

				for (int j = 0; j < properties.getLength(); j++) {
					Node property = properties.item(j);
					String name = property.getNodeName();
					int topicid;

					 //  getting topic id.
					boolean isexception;
					// Every child node passes through both the id and the title blocks.
					// isexception turns true only when a matching child has no text or, for id, a
					// non-numeric value; for example, <id>x</id> gives topic id 0.
					try {
						if (name.equalsIgnoreCase("id")) {
							isexception = false;
                           topicid = Integer.parseInt(property.getFirstChild().getNodeValue());
						vdflashobj.settopicid(topicid);
						} else {
						isexception = false;
						}
					} catch (Exception e) {
						isexception = true;


					}
					if(isexception)
					{
					topicid = 0 ;
					vdflashobj.settopicid(topicid);
					}
					// getting title
					String title ;
					try {
						if (name.equalsIgnoreCase("title")) {
							isexception = false;
							title = property.getFirstChild().getNodeValue();
                            vdflashobj.settitle(title);
						}else{
							isexception = false;

						}
					} catch (Exception e) {
						isexception = true;

					}
					// An empty title element makes getFirstChild() return null, and the resulting
					// exception sets the title to a single space.
					if (isexception)
					{
						title =" ";
						vdflashobj.settitle(title);
					}

              //getting phrase
					if (name.equalsIgnoreCase("Phrase")) {
						VisualDictionaySubBean vdsubobj = new VisualDictionaySubBean();
						NodeList sublist = property.getChildNodes();
						Element eElement = (Element) property;
					    Node subitem = properties.item(j);
					    // getAttribute returns an empty string when the phrase has no value
					    // attribute.
					    String isFromserver =  eElement.getAttribute("value");
					    vdsubobj.setIsFromserver(isFromserver);
						// Each known child tag fills one bean field. An empty element gives a
						// single space, or 0 for a p_id that is empty or not a number.
						for (int k = 0; k < sublist.getLength(); k++) {
							Node sub2item = sublist.item(k);
							String subname = sub2item.getNodeName();

							if (subname.equalsIgnoreCase("p_id")) {

								try{
									int p_id = Integer.parseInt(sub2item.getFirstChild().getNodeValue());
									vdsubobj.setid(p_id);
								}catch (Exception e) {
									   int p_id = 0;
										vdsubobj.setid(p_id);
								}

							}

							if (subname.equalsIgnoreCase("phr")) {
								String itemname ; 
								try{
									itemname = sub2item.getFirstChild()
											.getNodeValue().toString();
								vdsubobj.setitemname(itemname);
								}catch (Exception e) {
									itemname = " "; 
									vdsubobj.setitemname(itemname);
									
								}
								
							}

							if (subname.equalsIgnoreCase("trans")) {
								String transname; 
								try{
									transname = sub2item.getFirstChild()
											.getNodeValue().toString();
									vdsubobj.settransname(transname);
								}catch (Exception e) {
									transname = " "; 
									vdsubobj.settransname(transname);
								}

							}

							if (subname.equalsIgnoreCase("pron")) {
								String pronname ;
								try{
									pronname = sub2item.getFirstChild()
											.getNodeValue().toString();
								vdsubobj.setpronunciation(pronname);
								}catch (Exception e) {
									pronname = " ";
									vdsubobj.setpronunciation(pronname);
							
								}

							}

							if (subname.equalsIgnoreCase("sound1")) {
								String sound1; 
								try{
								sound1=sub2item.getFirstChild()
										.getNodeValue().toString();
								vdsubobj.setsound1(sound1);
								}catch (Exception e) {
									sound1 = " "; 
									vdsubobj.setsound1(sound1);
								}
							}

							if (subname.equalsIgnoreCase("sound2")) {
								String sound2 = " ";
								try{
									sound2 = sub2item.getFirstChild()
											.getNodeValue().toString();
								vdsubobj.setsound2(sound2);
								}catch (Exception e) {
									sound2 = " "; 
									vdsubobj.setsound2(sound2);
								}

							}

							if (subname.equalsIgnoreCase("image")) {
								String imagename;
								try{
								imagename=sub2item.getFirstChild()
										.getNodeValue().toString();
								vdsubobj.setimagename(imagename);
								}
								catch (Exception e) {
									imagename = " "; 
									vdsubobj.setimagename(imagename);
								}
							}

						}
						// Phrases are kept in document order; a topic with no Phrase children gets
						// an empty list.
						Global.vdsubclasslist1.add(vdsubobj); // phrase items
					}

				}
				vdflashobj.setvdsublist(Global.vdsubclasslist1); // phrase list

				Global.vdsubclasslist.add(vdflashobj);

			}
			// Adds the number of topics, not phrases, to App.totalCount; each run over a file with
			// 3 topics adds 3.
			App.totalCount+=Global.vdsubclasslist.size();
			// Set only after the whole file is read; any exception above skips it.
			parsed = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// saving object (xml to our predefined classes ex: MyObject)
	@Override
	protected void onPostExecute(Void result) {
		if (!parsed) {
			super.onPostExecute(result);
			return;
		}
		// The JSON is committed before the parsed flag, so once the flag reads true the stored
		// list is already present.
		mygetObject.setDictionaryList(Global.vdsubclasslist);
		saveObject(mygetObject, Global.Appid + "MYDictionary");
		// The flag key joins isxmlparsed, the app id and the file name, so each file is marked
		// separately.
		editor.putBoolean("isxmlparsed"+Global.Appid+filename, true);
		editor.commit();
		super.onPostExecute(result);
	}

	// saving object(userdefined objects, our predefined objects) in the form of Strings
	private void saveObject(MyObject myobject, String reference) {
		Gson gson = new Gson();
		Log.e("myobject ", myobject + "");
		String json = gson.toJson(myobject); // myObject - instance of MyObject
		// The full preference key is MyObject followed by the reference, e.g. MyObject +
		// Global.Appid + MYDictionary.
		editor.putString("MyObject" + reference, json);
		editor.commit();
	}

}
