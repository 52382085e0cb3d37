/*
 * Loads a vocabulary XML file in the background, turns it into topic beans that each hold their
 * phrase beans, and stores the result as Gson JSON in shared preferences. doInBackground takes the
 * file's base name as params[0]. It reads the file from external storage for combo builds and from
 * the app assets otherwise, and fills Global.vocabsubclasslist. The parsed flag is set only when
 * the whole read and parse finish without an exception. onPostExecute saves only then, so a
 * missing or malformed file writes nothing. Missing or unparsable values fall back to 0 for ids
 * and to a single space for text.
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

public class VocabData extends AsyncTask<String, Void, Void>{
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	/**
	 * Created in doInBackground and read in onPostExecute; AsyncTask runs these two in order, so
	 * the object is set whenever parsed is true.
	 */
	MyObject mygetObject;
	String filename;
	boolean parsed;

	Context cont;

	public VocabData(Context cont) {

		this.cont = cont;
		sharedPreferences = cont.getSharedPreferences(
				"GLB_sharedPreferences", 0);
		editor = sharedPreferences.edit();

	}

	@Override
	protected Void doInBackground(String... params) {

		InputStream istr = null;

		try {

			mygetObject = new MyObject();
			AssetManager assetManager;
			if(Global.comboornot){
				// combo builds read the XML from external storage instead of the assets
				String root = Environment.getExternalStorageDirectory().getAbsolutePath();

				// The package name loses every '.' and '@', so a package a.b.c gives the path
				// <external root>/abc/android/<name>.xml.
				File myDir = new File(root + "/" + cont.getPackageName().replaceAll("[@.]*", "") + "/"
						+ "android" + "/" + params[0]  + ".xml");

				// Only the parent folders are created; if the file itself is absent,
				// FileInputStream throws, the outer catch runs and parsed stays false.
				if(!myDir.exists()){
					myDir.getParentFile().mkdirs();
				}
				istr = new FileInputStream(myDir.getPath());

			}else{
				assetManager = cont.getAssets();
				filename = params[0] + ".xml";
				istr=assetManager.open(filename);
				Log.d("filename "," "+filename);
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// A malformed document throws here, so neither list is built and nothing is saved.
			Document dom =builder.parse(istr);
			Element element = dom.getDocumentElement();

			dom.getDocumentElement().normalize();

			// Matches elements named exactly topic at any depth under the root; this match is
			// case-sensitive, unlike the child-name checks below.
			NodeList lstNodes = element.getElementsByTagName("topic");

			Log.d("tag node item length"," "+lstNodes.getLength());

			// The global list is replaced before the loop, so a failure part-way leaves it holding
			// only the topics read before the failure.
			Global.vocabsubclasslist=new ArrayList<VisualDictionaryuBean>();
			for(int i=0;i<lstNodes.getLength();i++){
				Node fstNode = lstNodes.item(i);
				VisualDictionaryuBean vdflashobj=new VisualDictionaryuBean();

				NodeList lstNodes1 = fstNode.getChildNodes();
				// A new phrase list is made for each topic, so after the loop the global points at
				// the last topic's list.
				Global.vocabsubclasslist1=new ArrayList<VisualDictionaySubBean>();
				for(int j=0;j<lstNodes1.getLength();j++)
				{

					Node lstNode2 = lstNodes1.item(j);

					// Child names are compared case-insensitively; whitespace text nodes, named
					// #text, match no check and are skipped.
					String elementname = lstNode2.getNodeName();

					try {
						if (elementname.equalsIgnoreCase("id")){
							// An id element with no text or non-numeric text, e.g. <id>x</id>,
							// throws and sets the topic id to 0.
							int topicid=Integer.parseInt(lstNode2.getFirstChild().getNodeValue());
							vdflashobj.settopicid(topicid);
						}

					} catch (Exception e) {
						vdflashobj.settopicid(0);
					}

					try {
					if(elementname.equalsIgnoreCase("title")){
						String title=lstNode2.getFirstChild().getNodeValue();
						vdflashobj.settitle(title);
					}
					} catch (Exception e) {
						vdflashobj.settitle(" ");
					}

					// Each Phrase child becomes one VisualDictionaySubBean built from its p_id,
					// phr, trans, pron, sound1, sound2 and image children.
					if(elementname.equalsIgnoreCase("Phrase")){

						NodeList lstNodes2 = lstNode2.getChildNodes();

						VisualDictionaySubBean vdsubobj=new VisualDictionaySubBean();
						for(int k=0;k<lstNodes2.getLength();k++)
						{

							Node lstNode3 = lstNodes2.item(k);
							String subelementname = lstNode3.getNodeName();

							if(subelementname.equalsIgnoreCase("p_id")){

								try {
									// Follows the topic id rule: missing or non-numeric text gives
									// 0.
									int phid=Integer.parseInt(lstNode3.getFirstChild().getNodeValue());
									vdsubobj.setid(phid);
								} catch (Exception e) {
									vdsubobj.setid(0);
								}

							}
							if(subelementname.equalsIgnoreCase("phr")){
								try{	
									// An empty element such as <phr/> has no first child, so the
									// call throws and the text falls back to a single space.
									String pharname=lstNode3.getFirstChild().getNodeValue().toString();
									vdsubobj.setitemname(pharname);
								}catch (Exception e) {
									vdsubobj.setitemname(" ");
								}
							}
							if(subelementname.equalsIgnoreCase("trans")){

								try {
									String translate=lstNode3.getFirstChild().getNodeValue().toString();
									vdsubobj.settransname(translate);	
								} catch (Exception e) {
									vdsubobj.settransname(" ");
								}

							}
							if(subelementname.equalsIgnoreCase("pron")){
								try{
									String pron=lstNode3.getFirstChild().getNodeValue().toString();
									vdsubobj.setpronunciation(pron);	
								}catch (Exception e) {
									vdsubobj.setpronunciation(" ");
								}

							}

							if(subelementname.equalsIgnoreCase("sound1")){

								try{
									String sound1=lstNode3.getFirstChild().getNodeValue().toString();
									vdsubobj.setsound1(sound1);	
								}catch (Exception e) {
									vdsubobj.setsound1(" ");
								}

							}
							if(subelementname.equalsIgnoreCase("sound2")){

								try{
									String sound2=lstNode3.getFirstChild().getNodeValue().toString();
									vdsubobj.setsound2(sound2);	
								}catch (Exception e) {
									vdsubobj.setsound2(" ");
								}

							}
							if (subelementname.equalsIgnoreCase("image")){

								try {
									String imagename = lstNode3.getFirstChild().getNodeValue().toString();
									vdsubobj.setimagename(imagename);
								} catch (Exception e) {
									vdsubobj.setimagename(" ");
								}

							}
						}

						// The phrase is added even when none of its known fields were present.
						Global.vocabsubclasslist1.add(vdsubobj);
					}

				}
				vdflashobj.setvdsublist(Global.vocabsubclasslist1);
				Global.vocabsubclasslist.add(vdflashobj);

			}
			parsed = true;

		} catch (Exception e){e.printStackTrace();

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread; a failed load returns before preferences are touched.
		if (!parsed) {
			return;
		}
		mygetObject.setVocabList(Global.vocabsubclasslist);
		// The stored key becomes MyObject<Appid>Vocabulary, e.g. MyObject7Vocabulary for app id 7.
		saveObject(mygetObject, Global.Appid+"Vocabulary");
	}

	private void saveObject(MyObject myobject, String reference) {

		Gson gson = new Gson();
		Log.e("myobject ", "" + myobject);
		String json = gson.toJson(myobject);
		editor.putString("MyObject" + reference, json);

		// commit writes synchronously on the calling thread, here the UI thread, and replaces any
		// earlier JSON stored under the same key.
		editor.commit();
		Log.e("object saved obj @@@@@@@@@@@@@@@@@", " obj @@@@@@@@@@@@@@@@@"
				+ json);

	}

}
