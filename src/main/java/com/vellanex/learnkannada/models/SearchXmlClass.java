/*
 * Loads three XML content files (phrasebook, visual dictionary and vocabulary) from a fixed folder
 * on external storage. Each load runs in a background AsyncTask and becomes a list of topics kept
 * in static fields of Global. Each getdata method picks an executor by API level and starts one
 * task with the file's base name. The task builds the full path, parses the file with DOM, walks
 * every topic element and its Phrase children, and fills one bean per topic that holds a list of
 * phrase beans. No task overrides onPostExecute, so the Global lists are the only output, and a
 * reader that looks during a load can see a list that is still being filled.
 */
package com.vellanex.learnkannada.models;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;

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

public class SearchXmlClass {

	/**
	 * Context given to the constructor; it is used only to reach the application object.
	 */
	Context cont;
	
	App app_class_global;

	public SearchXmlClass(Context context) {
		cont = context;
		// getApplicationContext must return the App subclass, otherwise this cast throws
		// ClassCastException and the object is never built.
		app_class_global = (App) cont.getApplicationContext();
		
		// Each new SearchXmlClass replaces the shared Mainlist, so lists set on the previous one
		// can no longer be reached through Global.mainobj. Being an inner class, the new Mainlist
		// also keeps a reference to this SearchXmlClass.
		Global.mainobj = new Mainlist();
	}

	/**
	 * Holds three lists of topic objects. Each field stays null until its setter is called, and
	 * each getter returns the stored list itself, so a caller's changes to it show up here.
	 */
	public class Mainlist{
		public ArrayList<VisualDictionaryFlash> getVdsubclasslistinner() {
			return vdsubclasslistinner;
		}
		public void setVdsubclasslistinner(
				ArrayList<VisualDictionaryFlash> vdsubclasslistinner) {
			this.vdsubclasslistinner = vdsubclasslistinner;
		}
		
		ArrayList<VisualDictionaryFlash> vdsubclasslistinner;
		ArrayList<VisualDictionaryFlash> phrasesubclasslist;
		/**
		 * @return the phrasesubclasslist
		 */
		public ArrayList<VisualDictionaryFlash> getPhrasesubclasslist() {
			return phrasesubclasslist;
		}
		/**
		 * @param phrasesubclasslist the phrasesubclasslist to set
		 */
		public void setPhrasesubclasslist(ArrayList<VisualDictionaryFlash> phrasesubclasslist) {
			this.phrasesubclasslist = phrasesubclasslist;
		}
		ArrayList<VisualDictionaryFlash> vocabsubclasslist;
		/**
		 * @return the vocabsubclasslist
		 */
		public ArrayList<VisualDictionaryFlash> getVocabsubclasslist() {
			return vocabsubclasslist;
		}
		/**
		 * @param vocabsubclasslist the vocabsubclasslist to set
		 */
		public void setVocabsubclasslist(ArrayList<VisualDictionaryFlash> vocabsubclasslist) {
			this.vocabsubclasslist = vocabsubclasslist;
		}
	}
	/**
	 * Starts the phrasebook load and returns at once; the result lands in
	 * Global.phrasesubclasslist when the task ends. From API 11, plain execute() queues AsyncTasks
	 * on one serial executor, so THREAD_POOL_EXECUTOR lets this load run alongside other tasks.
	 * Older releases lack executeOnExecutor, hence execute() there.
	 */
	public void getdatapb() {

    if (Build.VERSION.SDK_INT >= 11)

    {

       PhrasesData getdata = new PhrasesData();
 
       getdata.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "phrasebook");

       // The log tags only trace which branch ran.
       Log.d(" in thread pool", "  ");
    } else {
    	PhrasesData getdata = new PhrasesData();
    	getdata.execute("phrasebook");
       Log.d(" in thread pool", "  else not ");
    }
   
}
	/**
	 * Same dispatch as getdatapb, for visualdictionary.xml, which GetDictionaryData parses into
	 * Global.vdsubclasslist. Every call that parses successfully adds to App.totalCount again.
	 */
	public void getdatavd() {

	    if (Build.VERSION.SDK_INT >= 11)

	    {

	       GetDictionaryData getdata = new GetDictionaryData();

	       getdata.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "visualdictionary");

	       Log.d(" in thread pool", "  ");
	    } else {
	    	GetDictionaryData getdata = new GetDictionaryData();
	    	getdata.execute("visualdictionary");
	       Log.d(" in thread pool", "  else not ");
	    }
	   
	}
	/**
	 * Same dispatch as getdatapb, for vocabulary.xml, which vocabData parses into
	 * Global.vocabsubclasslist.
	 */
	public void getdatavocab() {

	    if (Build.VERSION.SDK_INT >= 11)

	    {

	       vocabData getdata = new vocabData();

	       getdata.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "vocabulary");

	       Log.d(" in thread pool", "  ");
	    } else {
	    	vocabData getdata = new vocabData();
	    	getdata.execute("vocabulary");
	       Log.d(" in thread pool", "  else not ");
	    }
	   
	}
	   
		/**
		 * Parses the vocabulary file. Only filename[0], a base name without folder or extension,
		 * is read.
		 */
		class vocabData extends AsyncTask<String, Void, Void> {

			@Override
			protected Void doInBackground(String... filename) {
				try {
					// For the name "vocabulary", the path becomes the external storage root +
					// "/languagesunzip/xml/vocabulary.xml".
					String devicedir =Environment.getExternalStorageDirectory().getAbsolutePath();
					File file = new File(devicedir+"/languagesunzip/xml/"+filename[0]+".xml");
					// If the file is absent, only its parent folders are created. The open below
					// then throws, the outer catch prints the exception, and
					// Global.vocabsubclasslist keeps its previous value, because it is replaced
					// only after parsing.
					if (!file.exists())
					file.getParentFile().mkdirs();
						InputStream inputStream = new FileInputStream(file.getPath());
						Log.d("filename ", " "+file);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder;
						builder = factory.newDocumentBuilder();
						Document document;

						document = builder.parse(inputStream);

						Element rootElement = document.getDocumentElement();
						// normalize merges adjacent text nodes, so each leaf tag's text is a
						// single first child. Every getFirstChild().getNodeValue() read below
						// relies on that.
						document.getDocumentElement().normalize();

						// getElementsByTagName matches topic elements at any depth under the root,
						// in document order.
						NodeList nodeList = rootElement
								.getElementsByTagName("topic");
						Log.d("tag node item length", " " + nodeList.getLength());
						// A fresh list replaces the shared one only once the file has parsed. From
						// here on, other threads see this new list while it is still growing.
						Global.vocabsubclasslist = new ArrayList<VisualDictionaryuBean>();

						for (int i = 0; i < nodeList.getLength(); i++) {
							VisualDictionaryuBean vdflashobj = new VisualDictionaryuBean();

							// Child nodes include whitespace text nodes named "#text". They match
							// none of the tag names tested below, so they are skipped.
							NodeList childlist = nodeList.item(i)
									.getChildNodes();
							// Each topic gets its own new phrase list, and the topic keeps a
							// reference to it. After the loop this Global field points at the last
							// topic's list.
							Global.vocabsubclasslist1 = new ArrayList<VisualDictionaySubBean>();
							for (int j = 0; j < childlist.getLength(); j++) {

								Node childnode = childlist.item(j);

								String tagname = childnode.getNodeName();
								// set when the topic id cannot be parsed
								boolean IsDigit;
								int topicid;
								// Only the id branch can throw here. A non-numeric value raises
								// NumberFormatException, and an empty id element has no first
								// child, so it raises NullPointerException. Either way topicid
								// becomes 0: an id of 12 sets 12, while x or an empty id sets 0.
								try {
									if (tagname.equalsIgnoreCase("id")) {
										topicid = Integer.parseInt(childnode
												.getFirstChild().getNodeValue());
										vdflashobj.settopicid(topicid);
										IsDigit = false;
									} else
										IsDigit = false;

								} catch (Exception e) {
									IsDigit = true;
								}
								if (IsDigit) {

									topicid = 0;
									vdflashobj.settopicid(topicid);
								}
								// An empty title element has no first child, so the read throws
								// and the title becomes a single space.
								try {
									if (tagname.equalsIgnoreCase("title")) {
										String title = childnode
												.getFirstChild().getNodeValue();
										vdflashobj.settitle(title);
									}
								} catch (Exception e) {
									String title = " ";
									vdflashobj.settitle(title);
								}

								// Each Phrase child adds exactly one phrase bean, in document
								// order, so a topic with three Phrase elements gets a list of
								// three.
								if (tagname.equalsIgnoreCase("Phrase")) {

									NodeList subnode = childnode
											.getChildNodes();
									VisualDictionaySubBean vdsubobj = new VisualDictionaySubBean();
									// Inside a Phrase, each known tag calls one setter. A repeated
									// tag overwrites the earlier value, and an absent tag leaves
									// its setter uncalled.
									for (int k = 0; k < subnode.getLength(); k++) {
										
										Node node = subnode.item(k);

										tagname = node.getNodeName();

										// A missing or non-numeric p_id becomes 0, the same
										// fallback as the topic id.
										if (tagname.equalsIgnoreCase("p_id")) {
											int p_id;
											try {
												p_id = Integer.parseInt(node
														.getFirstChild()
														.getNodeValue());
												vdsubobj.setid(p_id);
											} catch (Exception e) {
												p_id = 0;
												vdsubobj.setid(p_id);
											}
										}
										// From here on, each text field falls back to a single
										// space instead of null when its tag is empty.
										if (tagname.equalsIgnoreCase("phr")) {
											String itemname;
											try {
												itemname = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.setitemname(itemname);
											} catch (Exception e) {
												itemname = " ";
												vdsubobj.setitemname(itemname);
											}
										}
										if (tagname.equalsIgnoreCase("trans")) {
											String transname;
											try {
												transname = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.settransname(transname);
											} catch (Exception e) {
												transname = " ";
												vdsubobj.settransname(transname);
											}
										}
										if (tagname.equalsIgnoreCase("pron")) {
											String pronname;
											try {
												pronname = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.setpronunciation(pronname);
											} catch (Exception e) {
												pronname = " ";
												vdsubobj.setpronunciation(pronname);
											}
										}
										if (tagname.equalsIgnoreCase("sound1")) {
											String sound1;
											try {
												sound1 = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.setsound1(sound1);
											} catch (Exception e) {
												sound1 = " ";
												vdsubobj.setsound1(sound1);
											}
										}
										if (tagname.equalsIgnoreCase("sound2")) {
											String sound2;
											try {
												sound2 = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.setsound2(sound2);
											} catch (Exception e) {
												sound2 = " ";
												vdsubobj.setsound2(sound2);
											}
										}
										if (tagname.equalsIgnoreCase("image")) {
											String imagename;
											try {
												imagename = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.setimagename(imagename);
											} catch (Exception e) {
												imagename = " ";
												vdsubobj.setimagename(imagename);
											}
										}
									}
									// The bean is added even when none of its tags matched, so an
									// empty Phrase still takes a place in the list.
									Global.vocabsubclasslist1.add( vdsubobj);
								}
							}
							// Links the topic to the list built for it just now, before the next
							// topic replaces the Global reference.
							vdflashobj.setvdsublist(Global.vocabsubclasslist1);							
							Global.vocabsubclasslist.add( vdflashobj);
						}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The task has no result type, so completion is not signalled; callers must read
				// the Global list.
				return null;
			}

			}
		/**
		 * Holds one phrase entry, with the same fields and setter names as the phrase beans that
		 * the tasks fill.
		 */
		public class VisualDictSubClass {

			private int id;

			private String itemname;

			private String transname;

			private String pronunciation;

			private String sound1;

			private String sound2;

			private String imagename;

			public int getid() {
				return id;
			}

			public void setid(int id) {
				this.id = id;
			}

			public String getitemname() {
				return itemname;
			}

			public void setitemname(String itemname) {
				this.itemname = itemname;
			}

			public String gettransname() {
				return transname;
			}

			public void settransname(String transname) {
				this.transname = transname;

			}

			public String getpronunciation() {
				return pronunciation;
			}

			public void setpronunciation(String pronunciation) {
				this.pronunciation = pronunciation;

			}

			public String getsound1() {
				return sound1;
			}

			public void setsound1(String sound1) {
				this.sound1 = sound1;
			}

			public String getsound2() {
				return sound2;
			}

			public void setsound2(String sound2) {
				this.sound2 = sound2;

			}

			public String getimagename() {
				return imagename;
			}

			public void setimagename(String imagename) {
				this.imagename = imagename;
			}

		}

		/**
		 * Holds one topic: its id, its title and its list of phrase entries. getChepterlist
		 * returns whatever list was given to setvdsublist, or null before that.
		 */
		public class VisualDictionaryFlash {

			private int topicid;

			private String title;

			ArrayList<VisualDictSubClass> vdsubclasslist;

			public int gettopicid() {
				return topicid;
			}

			public void settopicid(int topicid) {
				this.topicid = topicid;
			}

			public String gettitle() {
				return title;
			}

			public void settitle(String title) {
				this.title = title;
			}

			public void setvdsublist(ArrayList<VisualDictSubClass> vdsubclasslist) {
				this.vdsubclasslist = vdsubclasslist;
			}

			public ArrayList<VisualDictSubClass> getChepterlist() {
				return vdsubclasslist;
			}

		}
		
		   
	/**
	 * Parses the visual dictionary file with the same rules as vocabData, plus two additions: each
	 * phrase records its Phrase element's value attribute, and the number of topics is added to
	 * App.totalCount.
	 */
	public class GetDictionaryData extends AsyncTask<String, Void, Void> {
 
		@Override
		protected Void doInBackground(String... filename) {
			try {
				String devicedir =Environment.getExternalStorageDirectory().getAbsolutePath();
				// Same path rule as vocabData; "visualdictionary" maps to the root +
				// "/languagesunzip/xml/visualdictionary.xml".
				File file = new File(devicedir+"/languagesunzip/xml/"+filename[0]+".xml");
				if (!file.exists())
				file.getParentFile().mkdirs();
					InputStream inputStream = new FileInputStream(file.getPath());
					Log.d("filename ", " "+file);
					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder builder;
					builder = factory.newDocumentBuilder();
					Document document;

					document = builder.parse(inputStream);

					Element rootElement = document.getDocumentElement();
					document.getDocumentElement().normalize();

					NodeList nodeList = rootElement
							.getElementsByTagName("topic");
					Log.d("tag node item length", " " + nodeList.getLength());
					// Replaced only after a successful parse, so a missing file leaves the
					// previous dictionary list in place.
					Global.vdsubclasslist = new ArrayList<VisualDictionaryuBean>();

					for (int i = 0; i < nodeList.getLength(); i++) {
						VisualDictionaryuBean vdflashobj = new VisualDictionaryuBean();

						NodeList childlist = nodeList.item(i)
								.getChildNodes();
						// A new list per topic, as in vocabData; only the last topic's list stays
						// reachable through this field.
						Global.vdsubclasslist1 = new ArrayList<VisualDictionaySubBean>();
						for (int j = 0; j < childlist.getLength(); j++) {

							Node childnode = childlist.item(j);

							String tagname = childnode.getNodeName();
							// set when the topic id cannot be parsed
							boolean IsDigit;
							int topicid;
							try {
								if (tagname.equalsIgnoreCase("id")) {
									topicid = Integer.parseInt(childnode
											.getFirstChild().getNodeValue());
									vdflashobj.settopicid(topicid);
									Log.d(" topicid",
											"topicid......." + topicid);
									IsDigit = false;
								} else
									IsDigit = false;

							} catch (Exception e) {
								IsDigit = true;
							}
							// The topic id falls back to 0 as in vocabData; the Log calls in this
							// task only trace the parsed values.
							if (IsDigit) {

								topicid = 0;
								vdflashobj.settopicid(topicid);
							}
							try {
								if (tagname.equalsIgnoreCase("title")) {
									String title = childnode
											.getFirstChild().getNodeValue();
									vdflashobj.settitle(title);
									Log.d("title", "title......." + title);
								}
							} catch (Exception e) {
								String title = " ";
								vdflashobj.settitle(title);
							}

							if (tagname.equalsIgnoreCase("Phrase")) {

								NodeList subnode = childnode
										.getChildNodes();
								VisualDictionaySubBean vdsubobj = new VisualDictionaySubBean();
								Element eElement = (Element) childnode;

								// elemNode is the same node as childnode, fetched again only for
								// the log line below.
								Node elemNode = childlist
										.item(j);

								Log.e("node.getNodeName()********************** ",
										" "
												+ elemNode.getNodeName());
								Log.d("check for is activeis active ", " "
										+ eElement
												.getAttribute("value"));
								// DOM getAttribute returns an empty string, not null, when the
								// attribute is absent, so setIsFromserver always receives a
								// string.
								vdsubobj.setIsFromserver(eElement
										.getAttribute("value"));

								for (int k = 0; k < subnode.getLength(); k++) {

									Node node = subnode.item(k);

									tagname = node.getNodeName();

									if (tagname.equalsIgnoreCase("p_id")) {
										int p_id;
										try {
											p_id = Integer.parseInt(node
													.getFirstChild()
													.getNodeValue());
											vdsubobj.setid(p_id);
										} catch (Exception e) {
											p_id = 0;
											vdsubobj.setid(p_id);
										}
									}
									if (tagname.equalsIgnoreCase("phr")) {
										String itemname;
										try {
											itemname = node
													.getFirstChild()
													.getNodeValue().toString();
											vdsubobj.setitemname(itemname);
											Log.d("itemname",
													"itemname....... "
															+ itemname);
										} catch (Exception e) {
											itemname = " ";
											vdsubobj.setitemname(itemname);
										}
									}
									if (tagname.equalsIgnoreCase("trans")) {
										String transname;
										try {
											transname = node
													.getFirstChild()
													.getNodeValue().toString();
											vdsubobj.settransname(transname);
											Log.d("transname",
													"transname....... "
															+ transname);
										} catch (Exception e) {
											transname = " ";
											vdsubobj.settransname(transname);
										}
									}
									if (tagname.equalsIgnoreCase("pron")) {
										String pronname;
										try {
											pronname = node
													.getFirstChild()
													.getNodeValue().toString();
											vdsubobj.setpronunciation(pronname);
											Log.d("pronname",
													"pronname....... "
															+ pronname);
										} catch (Exception e) {
											pronname = " ";
											vdsubobj.setpronunciation(pronname);
										}
									}
									if (tagname.equalsIgnoreCase("sound1")) {
										String sound1;
										try {
											sound1 = node
													.getFirstChild()
													.getNodeValue().toString();
											vdsubobj.setsound1(sound1);
											Log.d("sound1",
													"sound1....... " + sound1);
										} catch (Exception e) {
											sound1 = " ";
											vdsubobj.setsound1(sound1);
										}
									}
									if (tagname.equalsIgnoreCase("sound2")) {
										String sound2;
										try {
											sound2 = node
													.getFirstChild()
													.getNodeValue().toString();
											vdsubobj.setsound2(sound2);
											Log.d("sound2",
													"sound2....... " + sound2);
										} catch (Exception e) {
											sound2 = " ";
											vdsubobj.setsound2(sound2);
										}
									}
									if (tagname.equalsIgnoreCase("image")) {
										String imagename;
										try {
											imagename = node
													.getFirstChild()
													.getNodeValue().toString();
											vdsubobj.setimagename(imagename);
											Log.d("imagename",
													"imagename....... "
															+ imagename);
										} catch (Exception e) {
											imagename = " ";
											vdsubobj.setimagename(imagename);
										}
									}
								}
								// One bean per Phrase element, carrying its value attribute along
								// with the parsed fields.
								Global.vdsubclasslist1
										.add(vdsubobj);
							}
						}
						vdflashobj
								.setvdsublist(Global.vdsubclasslist1);
						Global.vdsubclasslist
								.add(vdflashobj);
					}
					// Adds the number of topics, not phrases: a file with 4 topics of 10 phrases
					// each adds 4. It runs after every successful parse, so loading twice counts
					// twice, and it is skipped when the file cannot be opened or parsed.
					App.totalCount+=Global.vdsubclasslist.size();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		}
	    /**
	     * Parses the phrasebook file into Global.phrasesubclasslist and
	     * Global.phrasesubclasslist1, with the same rules as vocabData and no attribute or count
	     * handling.
	     */
	    public class PhrasesData extends AsyncTask<String, Void, Void> {

			@Override
			protected Void doInBackground(String... filename) {
				try {
					String devicedir =Environment.getExternalStorageDirectory().getAbsolutePath();
					// "phrasebook" maps to the root + "/languagesunzip/xml/phrasebook.xml".
					File file = new File(devicedir+"/languagesunzip/xml/"+filename[0]+".xml");
					if (!file.exists())
					file.getParentFile().mkdirs();
						InputStream inputStream = new FileInputStream(file.getPath());
						Log.d("filename ", " "+file);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder;
						builder = factory.newDocumentBuilder();
						Document document;

						document = builder.parse(inputStream);

						Element rootElement = document.getDocumentElement();
						document.getDocumentElement().normalize();

						NodeList nodeList = rootElement
								.getElementsByTagName("topic");
						Log.d("tag node item length", " " + nodeList.getLength());
						// As in the other tasks, the old list survives a failed open or parse
						// because replacement happens here, after parsing.
						Global.phrasesubclasslist = new ArrayList<VisualDictionaryuBean>();

						for (int i = 0; i < nodeList.getLength(); i++) {
							VisualDictionaryuBean vdflashobj = new VisualDictionaryuBean();

							NodeList childlist = nodeList.item(i)
									.getChildNodes();
							Global.phrasesubclasslist1 = new ArrayList<VisualDictionaySubBean>();
							for (int j = 0; j < childlist.getLength(); j++) {

								Node childnode = childlist.item(j);

								String tagname = childnode.getNodeName();
								// set when the topic id cannot be parsed
								boolean IsDigit;
								int topicid;
								try {
									if (tagname.equalsIgnoreCase("id")) {
										topicid = Integer.parseInt(childnode
												.getFirstChild().getNodeValue());
										vdflashobj.settopicid(topicid);
										IsDigit = false;
									} else
										IsDigit = false;

								} catch (Exception e) {
									IsDigit = true;
								}
								if (IsDigit) {

									topicid = 0;
									vdflashobj.settopicid(topicid);
								}
								try {
									if (tagname.equalsIgnoreCase("title")) {
										String title = childnode
												.getFirstChild().getNodeValue();
										vdflashobj.settitle(title);
									}
								} catch (Exception e) {
									String title = " ";
									vdflashobj.settitle(title);
								}

								// Only children named Phrase, compared ignoring case, become
								// phrase beans; other tags under a topic are ignored.
								if (tagname.equalsIgnoreCase("Phrase")) {

									NodeList subnode = childnode
											.getChildNodes();
									VisualDictionaySubBean vdsubobj = new VisualDictionaySubBean();
								
									for (int k = 0; k < subnode.getLength(); k++) {
										
										Node node = subnode.item(k);

										tagname = node.getNodeName();

										if (tagname.equalsIgnoreCase("p_id")) {
											int p_id;
											try {
												p_id = Integer.parseInt(node
														.getFirstChild()
														.getNodeValue());
												vdsubobj.setid(p_id);
											} catch (Exception e) {
												p_id = 0;
												vdsubobj.setid(p_id);
											}
										}
										if (tagname.equalsIgnoreCase("phr")) {
											String itemname;
											try {
												itemname = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.setitemname(itemname);
											} catch (Exception e) {
												itemname = " ";
												vdsubobj.setitemname(itemname);
											}
										}
										if (tagname.equalsIgnoreCase("trans")) {
											String transname;
											try {
												transname = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.settransname(transname);
											} catch (Exception e) {
												transname = " ";
												vdsubobj.settransname(transname);
											}
										}
										if (tagname.equalsIgnoreCase("pron")) {
											String pronname;
											try {
												pronname = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.setpronunciation(pronname);
											} catch (Exception e) {
												pronname = " ";
												vdsubobj.setpronunciation(pronname);
											}
										}
										if (tagname.equalsIgnoreCase("sound1")) {
											String sound1;
											try {
												sound1 = node
													.getFirstChild()
													.getNodeValue().toString();
												vdsubobj.setsound1(sound1);
											
											} catch (Exception e) {
												sound1 = " ";
												vdsubobj.setsound1(sound1);
											}
										}
										if (tagname.equalsIgnoreCase("sound2")) {
											String sound2;
											try {
												sound2 = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.setsound2(sound2);
											} catch (Exception e) {
												sound2 = " ";
												vdsubobj.setsound2(sound2);
											}
										}
										if (tagname.equalsIgnoreCase("image")) {
											String imagename;
											try {
												imagename = node
														.getFirstChild()
														.getNodeValue().toString();
												vdsubobj.setimagename(imagename);
											} catch (Exception e) {
												imagename = " ";
												vdsubobj.setimagename(imagename);
											}
										}
									}
									Global.phrasesubclasslist1.add( vdsubobj);
								}
							}
							vdflashobj.setvdsublist(Global.phrasesubclasslist1);							
							// Topics are appended in document order, so index i of the list
							// matches the i-th topic element in the file.
							Global.phrasesubclasslist.add( vdflashobj);
						}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Nothing is returned; readers learn the result only from
				// Global.phrasesubclasslist.
				return null;
			}

			}
	    }
