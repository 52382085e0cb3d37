/*
 * Turns the server's XML replies for one user into Java objects and copies task completion state
 * into SharedPreferences. getResult reads the profile fields and builds one Chepter per item
 * element, each with four subchepter lists, and records each task id with its status in statusmap.
 * It then calls setprogress, which matches those task ids against the course held in
 * Global.xmlArray and writes a "halfinnerdone" flag for each task. setprogress then calls
 * setmoduleprogress, which writes a per-category "allhalfouterdone" flag, and then
 * setprogresspercentage, which stores the overall percentage. Every method that reads
 * app_class_global, sharedPreferences or editor needs the one-argument constructor, because the
 * no-argument one leaves those fields null.
 */
package com.vellanex.learnkannada.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.activity.SplashScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlParserNew {

	/**
	 * Each successful parse replaces this with a new bean. If a parse throws before that point,
	 * the getter returns whatever bean was here before, or null on a fresh parser.
	 */
	public ResultBean resultbean;
	public ResultBeanInapp resultbeaninapp;
	Context ctx;
	/**
	 * These lists are created again for each item in getResult and passed to that item's Chepter,
	 * so each Chepter gets its own lists and the fields end up holding the last item's lists.
	 */
	ArrayList<subchepter> writersublist, quizsublist, videosublist,
			flashcardsublist;
	ArrayList<Chepter> listofchepter;
	ArrayList<ResultBeanInapp> inappresultarray;
	/**
	 * Maps Taskid to Status for every writing, quiz, video and flashcard entry in the last
	 * getResult call. A later entry with the same task id overwrites an earlier one. setprogress
	 * reads only this map.
	 */
	HashMap<Integer, Integer> statusmap;
	/**
	 * Filled only from writing entries, under keys of the form
	 * "status_<itemIndex>_<subid>_<taskid>".
	 */
	HashMap<String, Integer> statusmapinner;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	/**
	 * Read once in the constructor and defaults to "" when no user key is stored. It becomes part
	 * of the "isquizdone" keys and of the stored totals.
	 */
	String userKey;

	App app_class_global;

	/**
	 * Needs a Context whose application object is App, because the cast on the next line depends
	 * on it.
	 */
	public XmlParserNew(Context context) {
		ctx = context;
		app_class_global = (App) ctx.getApplicationContext();
		sharedPreferences = ctx.getSharedPreferences("GLB_sharedPreferences",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// totalquiz is a double, so an empty quiz list divides by 0.0 and gives Infinity instead
		// of throwing.
		double totalquiz = Global.totalquizcount.size();
		// This constructor adds to onecent, while setprogresspercentage overwrites it. For
		// example, a width of 900 and 30 quizzes adds 30.0 each time a parser is built.
		Global.onecent += Global.width / totalquiz;
		Log.d("new value ", " totalquiz " + totalquiz + "  " + Global.onecent);
		userKey = sharedPreferences.getString("user_key", "");
	}

	public XmlParserNew() {

	}

	/**
	 * Returns a bean holding only the text of the first response element. The bean is created
	 * before that element is looked up, so a missing element makes item(0) return null and the
	 * NullPointerException is caught, leaving a new bean with a null response.
	 */
	public ResultBean getResultSuccessOrFail(String xml) {
		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder;

			builder = factory.newDocumentBuilder();
			Log.e("response ", "in ");
			StringReader sr = new StringReader(xml);
			InputSource inputSource = new InputSource(sr);
			Document XMLResponse = builder.parse(inputSource);
			resultbean = new ResultBean();
			Node node7 = XMLResponse.getElementsByTagName("response").item(0);
			resultbean.setResponse(node7.getTextContent());
			Log.e("response ", "getResultSuccessOrFail.. "
					+ node7.getTextContent());

			// The app-wide login flag is cleared only after the response element has been read. On
			// a parse failure the flag is left as it was.
			if (app_class_global.isLogin() == true) {
				app_class_global.setLogin(false);
			}
			Log.e("response ",
					"getResultSuccessOrFail " + node7.getTextContent());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultbean;
	}

	/**
	 * Builds a ResultBean from the profile elements, fills listofchepter and statusmap from the
	 * item elements, and then refreshes the stored progress flags through setprogress.
	 */
	public ResultBean getResult(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder;

			builder = factory.newDocumentBuilder();
			StringReader sr = new StringReader(xml);
			InputSource inputSource = new InputSource(sr);
			Document XMLResponse = builder.parse(inputSource);
			resultbean = new ResultBean();
			NodeList items1 = XMLResponse.getElementsByTagName("FirstName");
			Node node1 = items1.item(0);
			String firstname;
			// When an element is missing, item(0) returns null and getTextContent throws, so the
			// catch supplies a default. FirstName, LastName and EmailId each fall back this way to
			// a fixed placeholder.
			try {
				firstname = node1.getTextContent();
			} catch (Exception e) {
				firstname = "User";
			}
			resultbean.setFirstname(firstname);

			Log.e("First name", "Firstname" + firstname);

			NodeList items2 = XMLResponse.getElementsByTagName("LastName");
			Node node2 = items2.item(0);
			String lastname;
			try {
				lastname = node2.getTextContent();
			} catch (Exception e) {
				lastname = "user";
			}
			resultbean.setLastname(lastname);
			Log.e("LastName", "LastName" + lastname);
			NodeList items3 = XMLResponse.getElementsByTagName("EmailId");
			Node node3 = items3.item(0);
			String email;
			try {
				email = node3.getTextContent();
			} catch (Exception e) {
				email = "user@gmail.com";
			}

			resultbean.setEmailid(email);

			Log.e("LastName", "EmailId" + email);
			NodeList items4 = XMLResponse.getElementsByTagName("PhotoString");
			Node node4 = items4.item(0);

			String photostring;
			try {
				// On success the photo field holds Base64 JPEG text from getBitmapFromURL. A
				// missing or malformed URL, or data that does not decode to an image, throws out
				// of that method, so the fixed fallback URL string is stored here instead. A
				// network read failure is caught inside the method and gives "" rather than the
				// fallback.
				photostring = getBitmapFromURL(node4.getTextContent());
				Log.d("xml new parser ", "photostring " + photostring);
			} catch (Exception e) {
				photostring = "http://photos.example/UserPhotos/Logo.png";
			}
			resultbean.setPhotostring(photostring);
			Log.e("", "photostring " + photostring);
			NodeList items5 = XMLResponse.getElementsByTagName("Percentage");
			Node node5 = items5.item(0);

			int percentage;
			try {
				// A missing or non-numeric Percentage element gives 0.
				percentage = Integer.parseInt(node5.getTextContent());
			} catch (Exception e) {
				percentage = 0;
			}
			resultbean.setPercentage(percentage);

			Log.e("LastName", "Percentage" + percentage);
			// Matches item elements anywhere in the document, not only direct children of the
			// root. Each match becomes one Chepter, in document order.
			NodeList items6 = XMLResponse.getElementsByTagName("item");
			Log.e("LastName", "LastName" + items6.getLength());
			listofchepter = new ArrayList<Chepter>();
			statusmap = new HashMap<Integer, Integer>();
			statusmapinner = new HashMap<String, Integer>();
			for (int i = 0; i < items6.getLength(); i++) {
				Node child = items6.item(i);
				// These are reset for each item, so an item without id, containerId or subid
				// children keeps 0 for that value.
				int iid = 0;
				int containerid = 0;
				int subid = 0;
				Chepter chepterobj = new Chepter();
				writersublist = new ArrayList<subchepter>();
				quizsublist = new ArrayList<subchepter>();
				videosublist = new ArrayList<subchepter>();
				flashcardsublist = new ArrayList<subchepter>();
				NodeList property = child.getChildNodes();
				Log.e("child size", "child size" + property.getLength());
				for (int j = 0; j < property.getLength(); j++) {
					Node subchild = property.item(j);
					String name = subchild.getNodeName();
					if (name.equalsIgnoreCase("id")) {
						Log.e("name", "id "
								+ subchild.getFirstChild().getNodeValue()
										.toString());
						// An id that is not a number becomes 1. A bad containerId or subid becomes
						// 0.
						try {
							iid = Integer.parseInt(subchild.getFirstChild()
									.getNodeValue());
						} catch (Exception e) {
							iid = 1;
						}
					}
					if (name.equalsIgnoreCase("containerId")) {
						Log.e("name", "containerId "
								+ subchild.getFirstChild().getNodeValue()
										.toString());
						try {
							containerid = Integer.parseInt(subchild
									.getFirstChild().getNodeValue());
						} catch (Exception e) {
							containerid = 0;
						}
					}
					// Children are read in document order, so subid must come before the item's
					// writing elements to appear in their statusmapinner keys. Otherwise those
					// keys use 0.
					if (name.equalsIgnoreCase("subid")) {
						Log.e("name",
								"subid "
										+ subchild.getFirstChild()
												.getNodeValue().toString());
						try {
							subid = Integer.parseInt(subchild.getFirstChild()
									.getNodeValue());
							Log.d("subid  ", " " + subid);
						} catch (Exception e) {
							subid = 0;
						}

					}
					// These locals are declared again for each child. taskid is reset to 0 in each
					// branch, so a Status that comes before its Taskid is filed in statusmap under
					// task id 0.
					int status;
					int id;
					int taskid;
					subchepter ob;
					int t;
					// Each writing element produces one subchepter. An Itemid or Taskid that is
					// not a number becomes 1.
					if (name.equalsIgnoreCase("writing")) {
						id = 0;
						taskid = 0;
						ob = new subchepter();
						NodeList tutorialsubchild = subchild.getChildNodes();
						for (t = 0; t < tutorialsubchild.getLength(); t++) {
							Node tutorialchild = tutorialsubchild.item(t);
							String tutorialsubname = tutorialchild.getNodeName();
							if (tutorialsubname.equalsIgnoreCase("Itemid")) {
								try {
									id = Integer.parseInt(tutorialchild
											.getFirstChild().getNodeValue());
								} catch (Exception e) {
									id = 1;
								}
								ob.setId(id);
								Log.e("turtorial id", "turtorial id " + id);
							}
							if (tutorialsubname.equalsIgnoreCase("Taskid")) {
								try {
									taskid = Integer.parseInt(tutorialchild
											.getFirstChild().getNodeValue());
								} catch (Exception e) {
									taskid = 1;
								}
								ob.setTaskid(taskid);
								Log.e("flashcard id", "flashcard id " + id);
							}
							if (tutorialsubname.equalsIgnoreCase("Status")) {
								try {
									status = Integer.parseInt(tutorialchild
											.getFirstChild().getNodeValue());
									// The put runs only when the status parses. An unparseable
									// status is stored on the object as 0 but leaves any earlier
									// statusmap value for that task id unchanged.
									statusmap.put(taskid, status);
								} catch (Exception e) {
									status = 0;
								}

								ob.setStatus(status);
								// Example: item index 2, subid 5 and taskid 17 give the key
								// "status_2_5_17".
								statusmapinner.put("status_" + i + "_" + subid
										+ "_" + taskid, status);
								Log.e("turtorial status", "turtorial status "
										+ status);
							}
						}
						writersublist.add(ob);
					}
					// Parsed the same way as writing, but no statusmapinner entry is made.
					if (name.equalsIgnoreCase("quiz")) {
						taskid = 0;
						ob = new subchepter();
						NodeList quizsubchild = subchild.getChildNodes();
						for (t = 0; t < quizsubchild.getLength(); t++) {
							Node quizchild = quizsubchild.item(t);
							String quizsubname = quizchild.getNodeName();
							if (quizsubname.equalsIgnoreCase("Itemid")) {
								try {
									id = Integer.parseInt(quizchild
											.getFirstChild().getNodeValue());
								} catch (Exception e) {
									id = 1;
								}
								ob.setId(id);
								Log.e("Quiz id", "Quiz id " + id);
							}
							if (quizsubname.equalsIgnoreCase("Taskid")) {
								try {
									taskid = Integer.parseInt(quizchild
											.getFirstChild().getNodeValue());
								} catch (Exception e) {
									taskid = 1;
								}
								ob.setTaskid(taskid);
								Log.e("flashcard task id", "flashcard task id "
										+ taskid);
							}
							if (quizsubname.equalsIgnoreCase("Status")) {
								try {
									status = Integer.parseInt(quizchild
											.getFirstChild().getNodeValue());
									statusmap.put(taskid, status);
								} catch (Exception e) {
									status = 0;
								}
								ob.setStatus(status);
								Log.e("Quiz status", "Quiz status " + status);
							}

						}
						quizsublist.add(ob);
					}
					// Parsed the same way as quiz. The loop index t is logged only to trace the
					// position of each child.
					if (name.equalsIgnoreCase("video")) {
						taskid = 0;
						ob = new subchepter();
						NodeList videosubchild = subchild.getChildNodes();
						for (t = 0; t < videosubchild.getLength(); t++) {
							Node vidoechild = videosubchild.item(t);
							String vidoesubname = vidoechild.getNodeName();
							if (vidoesubname.equalsIgnoreCase("Itemid")) {
								try {
									id = Integer.parseInt(vidoechild
											.getFirstChild().getNodeValue());
								} catch (Exception e) {
									id = 1;
								}
								ob.setId(id);
								Log.e("video id", "video id " + id + " t is "
										+ t);
							}
							if (vidoesubname.equalsIgnoreCase("Taskid")) {
								try {
									taskid = Integer.parseInt(vidoechild
											.getFirstChild().getNodeValue());
								} catch (Exception e) {
									taskid = 1;
								}
								ob.setTaskid(taskid);
								Log.e("flashcard tak id ", "flashcard task id "
										+ taskid);
							}

							if (vidoesubname.equalsIgnoreCase("Status")) {
								try {
									status = Integer.parseInt(vidoechild
											.getFirstChild().getNodeValue());
									statusmap.put(taskid, status);
								} catch (Exception e) {
									status = 0;
								}
								ob.setStatus(status);
								Log.e("video status", "video status " + status
										+ " t is " + t);
							}

						}
						videosublist.add(ob);
					}
					// Parsed the same way as quiz. Each flashcard element adds one entry to this
					// item's flashcard list.
					if (name.equalsIgnoreCase("flashcard")) {
						taskid = 0;
						ob = new subchepter();
						NodeList flashcardsubchild = subchild.getChildNodes();
						for (t = 0; t < flashcardsubchild.getLength(); t++) {
							Node flashcardchild = flashcardsubchild.item(t);
							String flashcardsubname = flashcardchild
									.getNodeName();
							if (flashcardsubname.equalsIgnoreCase("Itemid")) {
								try {
									id = Integer.parseInt(flashcardchild
											.getFirstChild().getNodeValue());
								} catch (Exception e) {
									id = 1;
								}
								ob.setId(id);
								Log.e("flashcard id", "flashcard id " + id);

							}
							if (flashcardsubname.equalsIgnoreCase("Taskid")) {
								try {
									taskid = Integer.parseInt(flashcardchild
											.getFirstChild().getNodeValue());
								} catch (Exception e) {
									taskid = 1;
								}
								ob.setTaskid(taskid);
								Log.e("flashcard task id", "flashcard  task id "
										+ taskid);
							}
							if (flashcardsubname.equalsIgnoreCase("Status")) {
								try {
									status = Integer.parseInt(flashcardchild
											.getFirstChild().getNodeValue());
									statusmap.put(taskid, status);
								} catch (Exception e) {
									status = 0;
								}
								ob.setStatus(status);
								Log.e("flashcard status", "flashcard status "
										+ status);
							}

						}
						flashcardsublist.add(ob);
					}

				}

				// The finished chapter is added to this parser's listofchepter field. setTutorial
				// receives the writing entries.
				chepterobj.setId(iid);
				chepterobj.setContainerid(containerid);
				chepterobj.setSubid(subid);
				chepterobj.setTutorial(writersublist);
				chepterobj.setQuiz(quizsublist);
				chepterobj.setVideo(videosublist);
				chepterobj.setFlashcard(flashcardsublist);
				listofchepter.add(chepterobj);
				Log.d("listofchepter  ", " " + listofchepter.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// statusmap is created only once parsing reaches the item section. On a fresh parser a
		// failed read therefore skips setprogress. On a reused parser the previous call's map is
		// used.
		if (statusmap != null) {
			setprogress();
		}
		return resultbean;
	}

	/**
	 * Copies ServerUserName and ServerPassword from each credential element into static fields on
	 * Global and returns nothing. With several credential elements the last value wins. A failure
	 * partway through keeps any values already assigned and only prints the stack trace.
	 */
	public void getAuthKeys(String xml) {

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			StringReader sr = new StringReader(xml);
			InputSource inputSource = new InputSource(sr);
			Document XMLResponse = builder.parse(inputSource);

			NodeList items6 = XMLResponse.getElementsByTagName("credential");
			Log.e("credential", "credential" + items6.getLength());
			for (int i = 0; i < items6.getLength(); i++) {
				Node child = items6.item(i);

				NodeList property = child.getChildNodes();
				Log.e("child size", "child size" + property.getLength());
				for (int j = 0; j < property.getLength(); j++) {
					Node subchild = property.item(j);
					String name = subchild.getNodeName();
					if (name.equalsIgnoreCase("ServerUserName")) {
						Log.e("ServerUserName ",
								"ServerUserName "
										+ subchild.getFirstChild()
												.getNodeValue().toString());
						Global.AuthUserName = subchild.getFirstChild()
								.getNodeValue().toString();
					}
					if (name.equalsIgnoreCase("ServerPassword")) {
						// Only the fact that a password arrived is logged, not its value.
						Log.e("ServerPassword", "ServerPassword received");
						Global.AuthPassword = subchild.getFirstChild()
								.getNodeValue().toString();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns one ResultBeanInapp per SubscriptionInfo element. An AppId that is not a number
	 * throws out of the loop, so the list keeps only the entries added before it. On a fresh
	 * parser whose XML cannot be parsed, the result is null.
	 */
	public ArrayList<ResultBeanInapp> getInappResult(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder;

			builder = factory.newDocumentBuilder();
			StringReader sr = new StringReader(xml);
			InputSource inputSource = new InputSource(sr);
			Document XMLResponse = builder.parse(inputSource);

			NodeList items1 = XMLResponse
					.getElementsByTagName("SubscriptionInfo");
			Log.e("LastName", "LastName" + items1.getLength());

			inappresultarray = new ArrayList<ResultBeanInapp>();
			for (int i = 0; i < items1.getLength(); i++) {
				Node child = items1.item(i);
				// This field is overwritten on every pass, so after the loop it refers to the last
				// subscription entry.
				resultbeaninapp = new ResultBeanInapp();
				NodeList property = child.getChildNodes();
				Log.e("child size", "child size" + property.getLength());
				for (int j = 0; j < property.getLength(); j++) {
					Node subchild = property.item(j);
					String name = subchild.getNodeName();
					if (name.equalsIgnoreCase("PackageId")) {
						Log.e("PackageId", "PackageId "
								+ subchild.getFirstChild().getNodeValue()
										.toString());
						String sku = subchild.getFirstChild().getNodeValue()
								.toString();

						resultbeaninapp.setSku(sku);

					}
					if (name.equalsIgnoreCase("AppId")) {
						Log.e("AppId", "AppId "
								+ subchild.getFirstChild().getNodeValue()
										.toString());
						int appid = Integer.parseInt(subchild.getFirstChild()
								.getNodeValue());

						resultbeaninapp.setAppid(appid);

					}
					if (name.equalsIgnoreCase("PrimaryEmailId")) {
						Log.e("primaryemailid",
								"primaryemailid "
										+ subchild.getFirstChild()
												.getNodeValue().toString());

						String primaryemailid = subchild.getFirstChild()
								.getNodeValue().toString();
						resultbeaninapp.setPrimaryemailid(primaryemailid);
					}

				}
				inappresultarray.add(resultbeaninapp);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inappresultarray;
	}

	/**
	 * Downloads the image at src, rescales it to a 75x75 JPEG and returns it as Base64 text. It
	 * also saves that text under an "image_data_" key for the stored user. A read failure returns
	 * "" and still overwrites the saved value.
	 */
	public String getBitmapFromURL(String src) {
		Log.d("tag bitmap fro url", "inside url method");
		String myBitmapStr = "";
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(src);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream inputStream = conn.getInputStream();

			// encode image to base64 string

			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int nRead;
			// Reads the body in chunks of up to 16 KB into a growable buffer, so images of any
			// size are read in full.
			byte[] data = new byte[16384];

			while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}

			buffer.flush();
			// decodeByteArray returns null for bytes that are not an image. The scaling call then
			// throws a NullPointerException, which is not caught here and reaches the caller.
			Bitmap raw_image = BitmapFactory.decodeByteArray(
					buffer.toByteArray(), 0, buffer.size());

			// Scales to exactly 75 by 75 pixels with filtering, without keeping the aspect ratio.
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(raw_image, 75, 75,
					true);

			try {

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] imageBytes = baos.toByteArray();

				// Base64.DEFAULT inserts line breaks into the output, so the stored string
				// contains newlines.
				myBitmapStr = Base64.encodeToString(imageBytes, Base64.DEFAULT);
				scaledBitmap = null;

				System.gc();

			} catch (OutOfMemoryError e) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				byte[] imageBytes = baos.toByteArray();

				Base64.encode(imageBytes, Base64.DEFAULT);
				Log.e("getBitmapFromURL", "Out of memory error catched");
			} catch (Exception e) {
				Log.e("getBitmapFromURL", "Exception");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		// The key is built from the user key read fresh from preferences, not from the cached
		// userKey, so both are written under the same user only if that preference has not
		// changed.
		editor.putString("image_data_" + sharedPreferences.getString("user_key", ""), myBitmapStr);
		editor.commit();
		return myBitmapStr;
	}

	/**
	 * An inner, non-static class, so instances need an enclosing XmlParserNew. It holds one
	 * subscription's package id (kept as sku), app id and email.
	 */
	public class ResultBeanInapp {
		public String sku;
		public int appid;
		public String primaryemailid;

		public String getSku() {
			return sku;
		}

		public void setSku(String sku) {
			this.sku = sku;
		}

		public int getAppid() {
			return appid;
		}

		public void setAppid(int appid) {
			this.appid = appid;
		}

		public String getPrimaryemailid() {
			return primaryemailid;
		}

		public void setPrimaryemailid(String primaryemailid) {
			this.primaryemailid = primaryemailid;
		}

	}

	/**
	 * An inner class holding the login response or the profile fields from getResult. getResult
	 * never fills id or listofchepter.
	 */
	public class ResultBean {
		public String response, firstname, lastname, emailid, photostring;
		public int percentage, id;

		public int getPercentage() {
			return percentage;
		}

		public void setPercentage(int percentage) {
			this.percentage = percentage;
		}

		public ArrayList<Chepter> listofchepter;

		public ArrayList<Chepter> getListofchepter() {
			return listofchepter;
		}

		public void setListofchepter(ArrayList<Chepter> listofchepter) {
			this.listofchepter = listofchepter;
		}

		public String getResponse() {
			return response;
		}

		public void setResponse(String response) {
			this.response = response;
		}

		public String getFirstname() {
			return firstname;
		}

		public void setFirstname(String firstname) {
			this.firstname = firstname;
		}

		public String getLastname() {
			return lastname;
		}

		public void setLastname(String lastname) {
			this.lastname = lastname;
		}

		public String getEmailid() {
			return emailid;
		}

		public void setEmailid(String emailid) {
			this.emailid = emailid;
		}

		public String getPhotostring() {
			return photostring;
		}

		public void setPhotostring(String photostring) {
			this.photostring = photostring;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

	}

	/**
	 * One writing, quiz, video or flashcard entry. setprogress treats a status of 1 as done and
	 * any other value as not done.
	 */
	public class subchepter {
		public int id, taskid, status;

		public int getTaskid() {
			return taskid;
		}

		public void setTaskid(int taskid) {
			this.taskid = taskid;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

	}

	/**
	 * One parsed item. The writer list is exposed through getTutorial and setTutorial.
	 */
	public class Chepter {
		public int id, containerid, subid;
		public ArrayList<subchepter> writer, quiz, video, flashcard;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getContainerid() {
			return containerid;
		}

		public void setContainerid(int containerid) {
			this.containerid = containerid;
		}

		public int getSubid() {
			return subid;
		}

		public void setSubid(int subid) {
			this.subid = subid;
		}

		public ArrayList<subchepter> getTutorial() {
			return writer;
		}

		public void setTutorial(ArrayList<subchepter> writer) {
			this.writer = writer;
		}

		public ArrayList<subchepter> getQuiz() {
			return quiz;
		}

		public void setQuiz(ArrayList<subchepter> quiz) {
			this.quiz = quiz;
		}

		public ArrayList<subchepter> getVideo() {
			return video;
		}

		public void setVideo(ArrayList<subchepter> video) {
			this.video = video;
		}

		public ArrayList<subchepter> getFlashcard() {
			return flashcard;
		}

		public void setFlashcard(ArrayList<subchepter> flashcard) {
			this.flashcard = flashcard;
		}

	}

	// Stores per-task completion flags from the server status map, then
	// refreshes module and overall progress.
	public void setprogress() {

		// Categories are counted from App, but their data is read from Global.xmlArray at the same
		// index, so that list must have at least getCategoriesSize entries.
		Log.d("app_class_global.getCategoriesSize() ", " "
				+ app_class_global.getCategoriesSize());
		for (int i = 0; i < app_class_global.getCategoriesSize(); i++) {
			Log.d("", " " + Global.xmlArray.get(i).getChepterlist().size()
					+ " i=" + i + " Global.xmlArray.get(i).getTaskTitle() "
					+ Global.xmlArray.get(i).getTaskTitle());
			for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {

				int sublength = Global.xmlArray.get(i).getChepterlist().get(j)
						.getTasklist().size();
				Log.d(" sublength is", " " + sublength);
				int containerid = Global.xmlArray.get(i).getChepterlist()
						.get(j).getContainerId();
				Log.d(" map contains this container id", " " + containerid);
				// k is used only in a log line. An empty task list writes nothing for that
				// chapter, and otherwise each pass writes the same keys again.
				for (int k = 0; k < sublength; k++) {
					// Three layouts are handled. Alphabets and numbers use the writer, video and
					// flashcard tasks with keys without j. Vocabulary uses the flashcard and video
					// tasks. Every other category also uses the quiz task. The first entry of each
					// list must exist, or get(0) throws.
					if (!(Global.xmlArray.get(i).getTaskTitle()
							.equalsIgnoreCase("alphabets") || Global.xmlArray
							.get(i).getTaskTitle().equalsIgnoreCase("numbers"))) {
						if (Global.xmlArray.get(i).getTaskTitle()
								.equalsIgnoreCase("Vocabulary")) {
							int taskid = Global.xmlArray.get(i)
									.getChepterlist().get(j).getFlashCardList()
									.get(0).gettaskId();
							int orderno = Global.xmlArray.get(i)
									.getChepterlist().get(j).getFlashCardList()
									.get(0).getorderNo();
							// Tasks missing from statusmap keep whatever flag was stored before.
							// Only server-reported tasks are overwritten.
							if (statusmap.containsKey(taskid)) {
								Log.d("  title is  "
										+ Global.xmlArray.get(i).getTaskTitle(),
										" i=" + i + "  j=" + j + "  taskid "
												+ taskid + "order id " + orderno);
								if (statusmap.get(taskid) == 1) {

									// The parts are joined as text. For example, Appid 3, i=1, j=2
									// and orderno 1 give "halfinnerdone3120". These keys are what
									// setmoduleprogress reads as i, j and k for VisualDictionary.
									editor.putBoolean(
											"halfinnerdone" + Global.Appid + i
													+ j + (orderno - 1), true);
									editor.commit();
								} else {
									editor.putBoolean(
											"halfinnerdone" + Global.Appid + i
													+ j + (orderno - 1), false);
									editor.commit();
								}
							}

							taskid = Global.xmlArray.get(i).getChepterlist()
									.get(j).getVideolist().get(0).gettaskId();
							orderno = Global.xmlArray.get(i).getChepterlist()
									.get(j).getVideolist().get(0).getorderNo();

							if (statusmap.containsKey(taskid)) {
								Log.d("  title is  "
										+ Global.xmlArray.get(i).getTaskTitle(),
										" i=" + i + "  j=" + j + "  taskid "
												+ taskid + "order id " + orderno);
								if (statusmap.get(taskid) == 1) {
									editor.putBoolean(
											"halfinnerdone" + Global.Appid + i
													+ j + (orderno - 1), true);
									editor.commit();
								} else {
									editor.putBoolean(
											"halfinnerdone" + Global.Appid + i
													+ j + (orderno - 1), false);
									editor.commit();
								}
							}

						} else {
							int taskid = Global.xmlArray.get(i)
									.getChepterlist().get(j).getFlashCardList()
									.get(0).gettaskId();
							int orderno = Global.xmlArray.get(i)
									.getChepterlist().get(j).getFlashCardList()
									.get(0).getorderNo();
							if (statusmap.containsKey(taskid)) {
								Log.d("  title is  "
										+ Global.xmlArray.get(i).getTaskTitle(),
										" i=" + i + "  j=" + j + "  taskid "
												+ taskid + "order  id "
												+ orderno);
								if (statusmap.get(taskid) == 1) {

									editor.putBoolean(
											"halfinnerdone" + Global.Appid + i
													+ j + (orderno - 1), true);
									editor.commit();
								} else {
									editor.putBoolean(
											"halfinnerdone" + Global.Appid + i
													+ j + (orderno - 1), false);
									editor.commit();
								}
							}

							taskid = Global.xmlArray.get(i).getChepterlist()
									.get(j).getVideolist().get(0).gettaskId();
							orderno = Global.xmlArray.get(i).getChepterlist()
									.get(j).getVideolist().get(0).getorderNo();

							if (statusmap.containsKey(taskid)) {
								if (statusmap.get(taskid) == 1) {
									Log.d("  title is  "
											+ Global.xmlArray.get(i)
													.getTaskTitle(), " i=" + i
											+ "  j=" + j + "  taskid " + taskid
											+ "order id " + orderno);
									Log.d(" key ishalfinnerdone"
											+ Global.Appid + i, " ");
									editor.putBoolean(
											"halfinnerdone" + Global.Appid + i
													+ j + (orderno - 1), true);
									editor.commit();
								} else {
									editor.putBoolean(
											"halfinnerdone" + Global.Appid + i
													+ j + (orderno - 1), false);
									editor.commit();
								}
							}
							taskid = Global.xmlArray.get(i).getChepterlist()
									.get(j).getQuizList().get(0).gettaskId();
							orderno = Global.xmlArray.get(i).getChepterlist()
									.get(j).getQuizList().get(0).getorderNo();

							if (statusmap.containsKey(taskid)) {
								if (statusmap.get(taskid) == 1) {
									Log.d("  title is  "
											+ Global.xmlArray.get(i)
													.getTaskTitle(), " i=" + i
											+ "  j=" + j + "  taskid " + taskid
											+ "server id "
											+ statusmap.get(taskid));

									editor.putBoolean(
											"halfinnerdone" + Global.Appid + i
													+ j + (orderno - 1), true);
									editor.commit();

									// This put is not committed here. It goes out with the next
									// commit on the shared editor, and setmoduleprogress commits
									// at least once before setprogresspercentage reads the flag.
									editor.putBoolean("isquizdone" + userKey
											+ Global.Appid + i + j, true);
								} else {
									editor.putBoolean(
											"halfinnerdone" + Global.Appid + i
													+ j + (orderno - 1), false);
									editor.commit();
								}
							}
						}
					} else {
						// Alphabet and number keys leave out the chapter index j. This matches the
						// "halfinnerdone"+Appid+i+k lookup in setmoduleprogress.
						int taskid = Global.xmlArray.get(i).getChepterlist()
								.get(0).getwriterlist().get(0).getwritertaskId();
						int orderno = Global.xmlArray.get(i).getChepterlist()
								.get(j).getwriterlist().get(0)
								.getwriterorderNo();
						if (statusmap.containsKey(taskid)) {
							if (statusmap.get(taskid) == 1) {
								Log.d("  title is  "
										+ Global.xmlArray.get(i).getTaskTitle(),
										" i=" + i + "  j=" + j + "  taskid "
												+ taskid + "order id " + orderno);

								editor.putBoolean("halfinnerdone"
										+ Global.Appid + i + (orderno - 1),
										true);
								editor.commit();

							} else {

								editor.putBoolean("halfinnerdone"
										+ Global.Appid + i + (orderno - 1),
										false);
								editor.commit();

							}
						}

						taskid = Global.xmlArray.get(i).getChepterlist()
								.get(j).getVideolist().get(0).gettaskId();
						orderno = Global.xmlArray.get(i).getChepterlist()
								.get(j).getVideolist().get(0).getorderNo();
						if (statusmap.containsKey(taskid)) {
							if (statusmap.get(taskid) == 1) {
								Log.d("  title is  "
										+ Global.xmlArray.get(i).getTaskTitle(),
										" i=" + i + "  j=" + j + "  taskid "
												+ taskid + "order id " + orderno);
								editor.putBoolean("halfinnerdone"
										+ Global.Appid + i + (orderno - 1),
										true);
								editor.commit();

							} else {
								editor.putBoolean("halfinnerdone"
										+ Global.Appid + i + (orderno - 1),
										false);
								editor.commit();

							}
						}
						orderno = Global.xmlArray.get(i).getChepterlist()
								.get(j).getFlashCardList().get(0).getorderNo();

						taskid = Global.xmlArray.get(i).getChepterlist()
								.get(j).getFlashCardList().get(0).gettaskId();
						if (statusmap.containsKey(taskid)) {
							if (statusmap.get(taskid) == 1) {
								Log.d("  title is  "
										+ Global.xmlArray.get(i)
												.getChepterlist().get(j)
												.getTasklist().get(k), " i="
										+ i + "  j=" + j + "  taskid " + taskid
										+ "order id " + orderno);
								editor.putBoolean("halfinnerdone"
										+ Global.Appid + i + (orderno - 1),
										true);
								editor.commit();

							} else {
								editor.putBoolean("halfinnerdone"
										+ Global.Appid + i + (orderno - 1),
										false);
								editor.commit();

							}
						}

					}
				}

			}

		}
		// Module flags are computed from the halfinnerdone values just committed, and the
		// percentage is computed after them.
		setmoduleprogress();
		setprogresspercentage();
	}

	/**
	 * Counts chapters whose "isquizdone" flag is set for this user and stores onecent and the
	 * completion percentage under keys that include the user key.
	 */
	public void setprogresspercentage() {

		double totalquiz = Global.totalquizcount.size();

		Log.d("totalquiz ", " " + totalquiz);
		// Unlike the constructor, this assigns onecent instead of adding to it.
		Global.onecent = Global.width / totalquiz;
		int doneCount = 0;
		Log.d("app_class_global.getCategoriesSize() ", " " + app_class_global.getCategoriesSize());
		for (int i = 0; i < app_class_global.getCategoriesSize(); i++) {
			for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {

				Log.d(" robin check1", " "
						+ sharedPreferences.getBoolean("isquizdone" + userKey
								+ Global.Appid + i + j, false));
				if (sharedPreferences.getBoolean("isquizdone" + userKey + Global.Appid + i + j, false)) {
					Log.d("true ", " isquizdone" + Global.Appid + i + j);
					doneCount++;
				}
			}
		}
		// doneCount*100 is computed as an int and then divided as a double. For example, 6 done
		// out of 24 gives 25.0, stored as 25. With no quizzes at all, 0/0.0 is NaN, which
		// Math.round turns into 0.
		float totalPercentage = (float) ((doneCount * 100) / totalquiz);
		Log.d("totalPercentage ", " " + totalPercentage + " doneCount "
				+ doneCount);
		// The cast drops the fraction of onecent. An infinite onecent from zero quizzes becomes
		// Integer.MAX_VALUE.
		editor.putInt("totalincreasevalue_"+userKey, (int) Global.onecent);
		editor.putInt("totalincreasepercent_"+userKey, Math.round(totalPercentage));
		editor.commit();
	}

	/**
	 * For each category, writes "allhalfouterdone" true only when every checked halfinnerdone flag
	 * is set, stopping at the first flag that is not set. Categories that are neither
	 * VisualDictionary nor alphabets or numbers never set alldonecount, so they are always stored
	 * as false.
	 */
	public void setmoduleprogress() {

		int alldonecount = 0;

		Log.d("setmoduleprogress", " " + app_class_global.getCategoriesSize()
				+ " i=");
		for (int i = 0; i < app_class_global.getCategoriesSize(); i++) {
			// Resetting to 0 for each category means a category whose first chapter has no tasks
			// counts as not done.
			alldonecount = 0;
			Log.d("", " " + Global.xmlArray.get(i).getChepterlist().size()
					+ " i=" + i + " Global.xmlArray.get(i).getTaskTitle() "
					+ Global.xmlArray.get(i).getTaskTitle());
			for (int j = 0; j < Global.xmlArray.get(i).getChepterlist().size(); j++) {

				int sublength = Global.xmlArray.get(i).getChepterlist().get(j)
						.getTasklist().size();
				Log.d(" sublength is", " " + sublength);
				int containerid = Global.xmlArray.get(i).getChepterlist()
						.get(j).getContainerId();
				Log.d(" map contains this container id", " " + containerid);

				for (int k = 0; k < sublength; k++) {

					if (!(Global.xmlArray.get(i).getTaskTitle()
							.equalsIgnoreCase("alphabets") || Global.xmlArray
							.get(i).getTaskTitle().equalsIgnoreCase("numbers"))) {

						// for Visual Dictionary (Category)
						if (Global.xmlArray.get(i).getTaskTitle()
								.equalsIgnoreCase("VisualDictionary")) {

							// VisualDictionary flags are looked up with the chapter index j and
							// the task index k, matching the j and orderno-1 parts of the keys
							// written in setprogress.
							if (sharedPreferences.getBoolean("halfinnerdone"
									+ Global.Appid + i + j + k, false)) {
								alldonecount = 1;
								Log.d(" VisualDictionary looop  ", "  " + j);
							} else {
								alldonecount = 0;
								break;
							}

						}

					} else {
						// for Alphabet(category)
						if (sharedPreferences.getBoolean("halfinnerdone"
								+ Global.Appid + i + k, false)) {
							alldonecount = 1;
							Log.d(" Alphabet looop  ", "  " + j);
							continue;
						} else {
							alldonecount = 0;
							break;
						}
					}

				}
				// One incomplete chapter is enough to stop scanning the category. The value left
				// in alldonecount then decides the flag written below.
				if (alldonecount == 0) {
					break;
				}
			}
			if (alldonecount == 1) {
				editor.putBoolean("allhalfouterdone" + Global.Appid + i,
						true);
				editor.commit();
			} else {
				editor.putBoolean("allhalfouterdone" + Global.Appid + i,
						false);
				editor.commit();
			}
		}

	}
}
