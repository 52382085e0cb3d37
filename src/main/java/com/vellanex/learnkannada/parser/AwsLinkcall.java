/*
 * Produces time-limited Amazon S3 download links and remembers them. getMyLink picks a response
 * content type from the object name's extension and signs a URL with credentials taken from the
 * App object. It then saves the link in the GLB_sharedPreferences store under the object name and
 * keeps it in awUrl. GetMyLinkAsynk repeats that work on an AsyncTask background thread without
 * returning the link. getBucketName supplies the bucket for a module from Global.bucketlist. The
 * Context constructor must be used, since it sets up the preferences editor and App reference that
 * both link paths rely on.
 */
package com.vellanex.learnkannada.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ResponseHeaderOverrides;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;

import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AwsLinkcall {
	

	    URL url;
		Context cont;

	    int index;
	    String thisFileName;
	    String fileType;
	    String contentType;
	    String awUrl;
	    SharedPreferences sharedPreferences;
	    SharedPreferences.Editor editor;
		App app_class_global;
	Map<String,String> bucketmap;
		/**
		 * Leaves the editor and App reference unset, so getMyLink fails inside its try and returns
		 * null.
		 */
		public AwsLinkcall(){
	    	
	    }
		
		public AwsLinkcall(Context cont){
			this.cont = cont;
			sharedPreferences = cont.getSharedPreferences("GLB_sharedPreferences",Context.MODE_PRIVATE);
            editor  = sharedPreferences.edit();
        	app_class_global = (App)cont.getApplicationContext();
			bucketmap=new HashMap<String, String>();

			Log.e("gotohalfCircleOuter ","555");
	    	
	    }


		public String getAwUrl() {
			return awUrl;
		}

		public void setAwUrl(String awUrl) {
			this.awUrl = awUrl;
		}

		public String getMyLink(String bucketName, String imageNamee){
		
			Log.i("Result url ",bucketName+"     "+imageNamee);
			
		    System.gc();
		    
		   
		        
		    String thisFileName=imageNamee;
		    // The type is everything after the first dot: "a.png" gives "png", "x.tar.zip" gives
		    // "tar.zip", which matches nothing, and with no dot indexOf is -1 so the whole name is
		    // taken.
		    int index=thisFileName.indexOf(".");
		    String fileType=thisFileName.substring(index + 1, thisFileName.length());
		    // contentType is a field, so an unmatched type keeps the value from the previous call,
		    // or null before any match.
		    if(fileType.equalsIgnoreCase("zip")){
		        contentType="application/zip";
		    }
		    else if(fileType.equalsIgnoreCase("png")){
		        contentType="image/png";
		    }
		    else if(fileType.equalsIgnoreCase("xml")){
		        contentType="application/xml";
		    }
		    else if(fileType.equalsIgnoreCase("mp3")){
		        contentType="audio/mpeg3";
		    }
		    
		    try {

		        AmazonS3Client s3Client = new AmazonS3Client(
		                new BasicAWSCredentials(app_class_global.getAccessId(),
								app_class_global.getSecretKey()));

		        ResponseHeaderOverrides override = new ResponseHeaderOverrides();
		        override.setContentType(contentType);


		        // Generate the presigned URL, valid for 30 minutes.

		     

		        GeneratePresignedUrlRequest urlRequest = new GeneratePresignedUrlRequest(

		                bucketName, imageNamee);
		    	// 1800000 ms is 30 × 60 × 1000, counted from the device clock.
		    	urlRequest.setExpiration(new Date(System.currentTimeMillis() + 1800000));
		                urlRequest.setResponseHeaders(override);


		        url = s3Client.generatePresignedUrl(urlRequest);
		        Log.i("Resultant url----------------------- ",""+url.getPath());
		        
		       
				// Keyed by object name, so a later link for the same name replaces the earlier
				// one; commit writes before returning.
				editor.putString(imageNamee, url.toString());
				editor.commit();
		        
		        setAwUrl(url.toString());
		        
		        
		       
		    }
		    catch (Exception e) {

		    	
		    // After a failure no link is returned.
		    e.printStackTrace();
		    return null;

		    }
		    
		    return url.toString();

		}
		
		

		/**
		 * Inner task that shares the outer fields. It takes its parameters as bucket first, then
		 * object name, and its result reaches callers only through awUrl and the stored
		 * preference.
		 */
		class GetMyLinkAsynk extends AsyncTask<String, Void, Void> {
			
			
			
			
		    @Override
		    protected Void doInBackground(String... params) {
		        
		    	

				Log.i("Result url ",params[0]+"     "+params[1]);
				
			    System.gc();
			    
			    String imageNamee=params[1];
			    String bucketName=params[0];
			        
			    String thisFileName=imageNamee;
			    int index=thisFileName.indexOf(".");
			    String fileType=thisFileName.substring(index + 1, thisFileName.length());
			    if(fileType.equalsIgnoreCase("zip")){
			        contentType="application/zip";
			    }
			    else if(fileType.equalsIgnoreCase("png")){
			        contentType="image/png";
			    }
			    else if(fileType.equalsIgnoreCase("xml")){
			        contentType="application/xml";
			    }
			    else if(fileType.equalsIgnoreCase("mp3")){
			        contentType="audio/mpeg3";
			    }
			    
			    try {

			        AmazonS3Client s3Client = new AmazonS3Client(
			                new BasicAWSCredentials(app_class_global.getAccessId(),
									app_class_global.getSecretKey()));

			        ResponseHeaderOverrides override = new ResponseHeaderOverrides();
			        override.setContentType(contentType);


			        // Generate the presigned URL, valid for 30 minutes.

			     

			        GeneratePresignedUrlRequest urlRequest = new GeneratePresignedUrlRequest(

			                bucketName, imageNamee);
			    	urlRequest.setExpiration(new Date(System.currentTimeMillis() + 1800000));
			                urlRequest.setResponseHeaders(override);


			        url = s3Client.generatePresignedUrl(urlRequest);
			        Log.i("Resultant url----------------------- ",""+url.getPath());
			        
			       
					editor.putString(imageNamee, url.toString());
					editor.commit();
			        
			        setAwUrl(url.toString());
			        
			        
			       
			    }
			    catch (Exception e) {

			    	
			    // A failure is only logged; awUrl and the stored link keep their previous values.
			    e.printStackTrace();

			    }
			    
			    return null;
		        
		       
		    }
		    
			
		}
	
	/**
	 * Only the module argument selects the bucket. It is looked up in the bucket-path map of the
	 * first bucketlist entry, which also replaces bucketmap. An unknown module gives null.
	 */
	public String getBucketName(String imageName,String module)
	{
		bucketmap = Global.bucketlist.get(0).getBucketPath();
		String bucket =bucketmap.get(module);
		Log.e("bucket name is"+bucket,"");
		return bucket;
	}
		


}
