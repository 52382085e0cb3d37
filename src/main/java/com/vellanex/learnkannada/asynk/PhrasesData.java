/*
 * Parses a phrase-book XML file into topic beans and saves them as JSON in shared preferences.
 * doInBackground opens params[0] + ".xml" either from external storage or from the app assets,
 * depending on Global.comboornot. It turns every "topic" element into a VisualDictionaryuBean
 * holding an id, a title and a list of VisualDictionaySubBean phrase entries. The lists are built
 * in fields of Global rather than in this task. Only after a complete parse does onPostExecute
 * wrap the topic list in MyObject and store it with Gson under a key built from Global.Appid.
 */
package com.vellanex.learnkannada.asynk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PhrasesData extends AsyncTask<String, Void, Void> {

	Context cont;
	
	MyObject mygetObject;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	String  filename;
	/**
	 * Set true only after every topic has been read; any exception leaves it false, so
	 * onPostExecute saves nothing.
	 */
	boolean parsed;

	public PhrasesData(Context cont) {
		this.cont = cont;
		sharedPreferences = cont.getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	@Override
	protected Void doInBackground(String... params) {
		
		try {
			mygetObject= new MyObject();
			InputStream stream = null;
			// External path example: a package com.example.app with params[0] of "phrases" gives
			// the storage root plus /comexampleapp/android/phrases.xml, since the regex removes
			// every dot and at sign.
			if (Global.comboornot) {
				String rootPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				File dir = new File(rootPath
						+ "/"
						+ cont.getPackageName().replaceAll("[@.]*", "")
						+ "/android/" + params[0] + ".xml");
				// Creates the parent folders but not the file; a missing file makes
				// FileInputStream throw, which ends the parse with parsed still false.
				if (!dir.getParentFile().exists())
					dir.getParentFile().mkdirs();
				stream = new FileInputStream(dir.getPath());
			} else {
				AssetManager assetManager = cont.getAssets();
				String filename = params[0] + ".xml";
				stream = assetManager.open(filename);
				Log.d("filename "," "+filename);
			}
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			
			DocumentBuilder db = dbFactory.newDocumentBuilder();
			Document dom = db.parse(stream);
			Element docEle = dom.getDocumentElement();
			dom.getDocumentElement().normalize();
			// getElementsByTagName matches topic elements at any depth, in document order.
			NodeList nodeItemlist = docEle.getElementsByTagName("topic");
			Log.d("tag node item length phrasebook", " "+nodeItemlist.getLength());
		// Replaced on every run, so a new parse never appends to the results of an earlier one.
		Global.phrasesubclasslist=new ArrayList<VisualDictionaryuBean>();
			for (int i = 0; i < nodeItemlist.getLength(); i++) {
				VisualDictionaryuBean vdflashobj=new VisualDictionaryuBean();
				
				
				// Child nodes include whitespace text nodes named #text, which match none of the
				// names below and are skipped.
				NodeList nodeItemIdsublist = nodeItemlist.item(i).getChildNodes();
				Log.d("tag node item length phrasebook", " "+nodeItemIdsublist.getLength());
			  // A fresh list is made for each topic; after the loop, Global.phrasesubclasslist1
			  // still points at the last topic's list.
			  Global.phrasesubclasslist1=new ArrayList<VisualDictionaySubBean>();
				for (int j = 0; j < nodeItemIdsublist.getLength(); j++) {

					Node nodeSubItem = nodeItemIdsublist.item(j);
					String checknullname = nodeSubItem.getNodeName();
					boolean checkid = false;
					int topicid=0;
					String tittlename=" ";
					// Fails when the id element is empty or its text is not an integer, e.g.
					// "abc", and the topic id then becomes 0.
					try {
					if (checknullname.equalsIgnoreCase("id"))
					{
							 topicid=Integer.parseInt(nodeSubItem.getFirstChild()
									.getNodeValue());
							vdflashobj.settopicid(topicid);
						}
					}catch (Exception e) {
						checkid = true;
					}
					if (checkid) {
						 topicid=0;	
						
						vdflashobj.settopicid(topicid);
					}
					
					// Only a title element with no text can throw here, and that topic then gets a
					// single space as its title.
					try {
						if (checknullname.equalsIgnoreCase("title"))
						{
								tittlename=nodeSubItem.getFirstChild()
										.getNodeValue();
								vdflashobj.settitle(tittlename);
							}
						}catch (Exception e) {
						
						tittlename=" ";
						vdflashobj.settitle(tittlename);
						}
					
					
					// Each Phrase element yields one sub bean, filled from its p_id, phr, trans,
					// pron, sound1, sound2 and image children; a child with no text gets 0 or a
					// single space instead.
					if (checknullname.equalsIgnoreCase("Phrase")) {
						NodeList nodeItemlist1 = nodeSubItem.getChildNodes();
						
						Log.d("SUB LIST SIZE TAG", " " + nodeItemlist1.getLength());
						VisualDictionaySubBean vdsubobj = new VisualDictionaySubBean();
						for (int k = 0; k < nodeItemlist1.getLength(); k++) {
							int id=0;
							Node nodeSubItemId = nodeItemlist1.item(k);
							String nodename = nodeSubItemId.getNodeName();
							if (nodename.equalsIgnoreCase("p_id")) {
								try {
									id =Integer.parseInt(nodeSubItemId.getFirstChild().getNodeValue());
									vdsubobj.setid(id);
									} catch (Exception e) {
									vdsubobj.setid(id);
									}
							}
							String itemname=" ";
							if (nodename.equalsIgnoreCase("phr")) {
								try {
									itemname =nodeSubItemId.getFirstChild().getNodeValue().toString();
									vdsubobj.setitemname(itemname);
									Log.d("itemname","itemname....... "+itemname);
									} catch (Exception e) {
									itemname = " ";
									vdsubobj.setitemname(itemname);
									}
							}
							
							String transname=" ";
							if (nodename.equalsIgnoreCase("trans")) {
								try {
									transname =nodeSubItemId.getFirstChild().getNodeValue().toString();
									
									vdsubobj.settransname(transname);
									Log.d("transname","transname....... "+transname);
									} catch (Exception e) {
									transname = " ";
									vdsubobj.settransname(transname);
									}
							}
							
							String pronname=" ";
							
							
							
							if (nodename.equalsIgnoreCase("pron")) {
								try {
									pronname =nodeSubItemId.getFirstChild().getNodeValue().toString();
									vdsubobj.setpronunciation(pronname);
									Log.d("pronname","pronname....... "+pronname);
									} catch (Exception e) {
									pronname = " ";
									vdsubobj.setpronunciation(pronname);
									}
							}
							String sound1=" ";
							if (nodename.equalsIgnoreCase("sound1")) {
								try {
									sound1 = nodeSubItemId.getFirstChild().getNodeValue().toString();
									vdsubobj.setsound1(sound1);
									} catch (Exception e) {
										sound1 = " ";
									vdsubobj.setsound1(sound1);
									}
							}
							String sound2=" ";
							if (nodename.equalsIgnoreCase("sound2")) {
								try {
									sound2 = nodeSubItemId.getFirstChild().getNodeValue().toString();
									vdsubobj.setsound2(sound2);
									} catch (Exception e) {
									sound2 = " ";
									vdsubobj.setsound2(sound2);
									}
							}
							if (nodename.equalsIgnoreCase("image")) {
								String imagename = null;
								try {
									imagename =nodeSubItemId.getFirstChild().getNodeValue()
											.toString();
									vdsubobj.setimagename(imagename);
									} catch (Exception e) {
										imagename = " ";
									vdsubobj.setimagename(imagename);
									}
							}
							
							
						} 
						
						// Added even when the Phrase element had none of the expected children, in
						// which case the entry keeps the bean's own defaults.
						Global.phrasesubclasslist1.add(vdsubobj);
						
					}
					
				}
				// The topic gets the list created for it at its start, so a topic without Phrase
				// children carries an empty list.
				vdflashobj.setvdsublist(Global.phrasesubclasslist1);
		Global.phrasesubclasslist.add(vdflashobj);

			}
			parsed = true;
				
				
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	
	
	return null;
	}

	 @Override
	protected void onPostExecute(Void result) {
		 // Skips saving after a failed parse, which leaves any earlier saved copy in place.
		 if (!parsed) {
			 return;
		 }
		 mygetObject.setPhrasesList(Global.phrasesubclasslist);
		 // The key becomes "MyObject" + Global.Appid + "Phrases"; Gson writes the whole object,
		 // including the phrases list, as one JSON string.
		 saveObject(mygetObject, Global.Appid+"Phrases");
	}

	  private void saveObject(MyObject myobject,String reference) {
			
			Gson gson = new Gson();
			
			Log.e("myobject ",""+myobject);
			
			
			String json = gson.toJson(myobject);
			
			//Saving the activity shared preference object
			editor.putString("MyObject"+reference, json);
			editor.commit();
		   	
			Log.e("Phrases object saved obj @@@@@@@@@@@@@@@@@"," obj @@@@@@@@@@@@@@@@@" + json);
		}

}
