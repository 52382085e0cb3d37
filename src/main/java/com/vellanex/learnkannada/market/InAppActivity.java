/*
 * Shows a purchase screen for the app's paid content and starts an Amazon in-app purchase for one
 * SKU. onCreate picks one of four layouts from Global.comboornot and App.isTablet(). In combo
 * mode, four checkboxes each map to a SKU string resource, and ownership is read from the
 * "GLB_sharedPreferences" file under Global.inappkey plus a per-item key. In single mode, the SKU
 * comes from Global.filecategory. The field skuString is the shared state: the checkbox listeners
 * or the category branch write it, and makePurchase sends it. onStart registers an InAppObserver
 * and onResume requests the user id, so purchase responses reach that observer.
 */
package com.vellanex.learnkannada.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.R;

public class InAppActivity extends Activity {
	
	/**
	 * Dialog id handled by onCreateDialog; it is the only id that method builds a dialog for.
	 */
	private static final int DIALOG_ALERT = 10;
    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private String userKey;
    /**
     * The SKU sent by makePurchase. It is overwritten by each checkbox listener or by the
     * filecategory branch, so it holds only one item at a time.
     */
    String skuString="";
    ImageButton okbtn,canclebtn;
    private Context mContext;
    CheckBox ch1,ch2,ch3,ch4;
    private RelativeLayout mylay;
    private App app_class_global; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app_class_global = (App) getApplicationContext();
        
        // Two flags give four layouts. The combo layouts must contain checkbox1 to checkbox4,
        // otherwise the findViewById calls below return null and setTypeface throws.
        if(com.vellanex.learnkannada.Global.comboornot){
            if(app_class_global.isTablet()){
          	  setContentView(com.vellanex.learnkannada.R.layout.inappdialog);
          	  
            }else{
          	  setContentView(com.vellanex.learnkannada.R.layout.inappdialog_slab);
            }
         }else{
          if(app_class_global.isTablet()){
        	  setContentView(com.vellanex.learnkannada.R.layout.inappdialog_single);
        	  
          }else{
        	  setContentView(com.vellanex.learnkannada.R.layout.inappdialog_single_slab);
          }
           
         }
        mContext=this;
        Resources appR = getBaseContext().getResources();
	     Configuration cfg = appR.getConfiguration();
	     int orientation = cfg.orientation;  
        // Default SKU. In single mode with a filecategory other than vd, writer or vocab, no
        // branch replaces it, so OK requests sku1.
        skuString=getString(R.string.sku1);
        // Purchase state lives here as booleans keyed by Global.inappkey concatenated with an item
        // key; a missing key reads as false, meaning not bought.
        sharedPreferences = getSharedPreferences("GLB_sharedPreferences", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        okbtn=(ImageButton)findViewById(R.id.okbtn);
        canclebtn=(ImageButton)findViewById(R.id.canclebtn);
     
        if(com.vellanex.learnkannada.Global.comboornot){
        	ch1=(CheckBox) findViewById(R.id.checkbox1);
        	ch2=(CheckBox) findViewById(R.id.checkbox2);
        	ch3=(CheckBox) findViewById(R.id.checkbox3);
        	ch4=(CheckBox) findViewById(R.id.checkbox4);
        	
        	ch1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/forumregular.ttf"));
        	ch2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/forumregular.ttf"));
        	ch3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/forumregular.ttf"));
        	ch4.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/forumregular.ttf"));
        	
        	okbtn=(ImageButton)findViewById(R.id.okbtn);
            canclebtn=(ImageButton)findViewById(R.id.canclebtn);
            // OK starts disabled and half transparent (128 of 255) until a checkbox selects an
            // unbought item; 225 is used later as the near-opaque enabled value.
            okbtn.setEnabled(false);
            okbtn.setAlpha(128);
            
            // Box 1 maps to Global.Appid and sku1. If that item is owned, the click is undone by
            // forcing the box checked, dimming it to 0.4 and toasting, so owned items can't be
            // deselected or bought again. Otherwise, a newly checked box becomes the only selected
            // unbought item, and unchecking it disables OK.
            ch1.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if (sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.Appid, false)) {
    					ch1.setChecked(true);
    					ch1.setAlpha((float) 0.4);
    					Toast.makeText(mContext,"you have already purchased", Toast.LENGTH_LONG).show();
    				}else{
    					if(ch1.isChecked()){
    						
    						// Only unowned boxes are cleared: owned ones stay checked because
    						// their check mark shows ownership, not selection. Example: if writing
    						// is owned, ticking box 1 leaves box 2 checked but clears boxes 3 and
    						// 4.
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_writing, false))) {
    							ch2.setChecked(false);
    						}
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_dictionary, false))) {
    							ch3.setChecked(false);
      						}
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_vocab, false))) {
    							ch4.setChecked(false);
      						}
    						
    						okbtn.setEnabled(true);
    						okbtn.setAlpha(225);
    						
    						skuString=getString(R.string.sku1);
    						// The Global.inappN flags are only set to true in these listeners,
    						// never cleared. Ticking box 1 and then box 2 leaves both inapp1 and
    						// inapp2 true, while skuString holds sku2.
    						com.vellanex.learnkannada.Global.inapp1=true;
    						
    					}else{
    						okbtn.setEnabled(false);
    						okbtn.setAlpha(128);
    					}
    				}
    			}
    		}); 
            
            // Box 2 uses the same pattern as box 1, with subject_key_writing, sku2 and
            // Global.inapp2.
            ch2.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if (sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_writing, false)) {
    					ch2.setChecked(true);
    					ch2.setAlpha((float) 0.4);
    					Toast.makeText(mContext,"you have already purchased", Toast.LENGTH_LONG).show();
    				}else{
    					if(ch2.isChecked()){
    						
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.Appid, false))) {
    							ch1.setChecked(false);
    						}
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_dictionary, false))) {
    							ch3.setChecked(false);
      						}
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_vocab, false))) {
    							ch4.setChecked(false);
      						}
    						okbtn.setEnabled(true);
    						okbtn.setAlpha(225);
    						
    						skuString=getString(R.string.sku2);
    						com.vellanex.learnkannada.Global.inapp2=true;
    					}else{
    						okbtn.setEnabled(false);
    						okbtn.setAlpha(128);
    					}
    				}
    			}
    		}); 
            // Box 3 uses the same pattern, with subject_key_dictionary, sku3 and Global.inapp3.
            ch3.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if (sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_dictionary, false)) {
    					ch3.setChecked(true);
    					ch3.setAlpha((float) 0.4);
    					Toast.makeText(mContext,"you have already purchased", Toast.LENGTH_LONG).show();
    				}else{
    					if(ch3.isChecked()){
    						
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_writing, false))) {
    							ch2.setChecked(false);
    						}
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.Appid, false))) {
    							ch1.setChecked(false);
      						}
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_vocab, false))) {
    							ch4.setChecked(false);
      						}
    						okbtn.setEnabled(true);
    						okbtn.setAlpha(225);
    						
    						skuString=getString(R.string.sku3);
    						com.vellanex.learnkannada.Global.inapp3=true;
    					}else{
    						okbtn.setEnabled(false);
    						okbtn.setAlpha(128);
    					}
    				}
    			}
    		}); 
            // Box 4 uses the same pattern, with subject_key_vocab, sku4 and Global.inapp4.
            ch4.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if (sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_vocab, false)) {
    					ch4.setChecked(true);
    					ch4.setAlpha((float) 0.4);
    					
    					Toast.makeText(mContext,"you have already purchased", Toast.LENGTH_LONG).show();
    				}else{
    					if(ch4.isChecked()){
    						
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_writing, false))) {
    							ch2.setChecked(false);
    						}
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_dictionary, false))) {
    							ch3.setChecked(false);
      						}
    						if (!(sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.Appid, false))) {
    							ch1.setChecked(false);
      						}
    						
    						okbtn.setEnabled(true);
    						okbtn.setAlpha(225);
    						
    						skuString=getString(R.string.sku4);
    						com.vellanex.learnkannada.Global.inapp4=true;
    					}else{
    						okbtn.setEnabled(false);
    						okbtn.setAlpha(128);
    					}
    				}
    			}
    		}); 
            
            // Mark already purchased items as checked and dimmed
            if (sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.Appid, false)) {
            	// setChecked doesn't fire the OnClickListeners above, so restoring owned boxes
            	// here shows no toast and leaves OK disabled. If every item is owned, OK stays
            	// disabled.
            	ch1.setChecked(true);
    			ch1.setAlpha((float) 0.4);
    		}
            if (sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_writing, false)) {
    			ch2.setChecked(true);
    			ch2.setAlpha((float) 0.4);
    		}
            if (sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_dictionary, false)) {
    			ch3.setChecked(true);
    			ch3.setAlpha((float) 0.4);
    		}
            if (sharedPreferences.getBoolean(com.vellanex.learnkannada.Global.inappkey+com.vellanex.learnkannada.Global.subject_key_vocab, false)) {
    			ch4.setChecked(true);
    			ch4.setAlpha((float) 0.4);
    		}
  
        }else{
        	
         okbtn=(ImageButton)findViewById(R.id.okbtn);
     	 canclebtn=(ImageButton)findViewById(R.id.canclebtn);
     	 
     	 	// In single mode the category string decides the SKU; equalsIgnoreCase makes "VD" and
     	 	// "vd" equal. Each matched branch resets inapp1 to false and sets the one flag for its
     	 	// item. A null Global.filecategory would throw a NullPointerException here.
     	 	if(com.vellanex.learnkannada.Global.filecategory.equalsIgnoreCase("vd")){
     	 		
     	 		android.util.Log.d(" @@@@@@"+com.vellanex.learnkannada.Global.filecategory,"");
     	 		
     	 		skuString=getString(R.string.sku3);
     	 		com.vellanex.learnkannada.Global.inapp1=false;
     	 		com.vellanex.learnkannada.Global.inapp3=true;
     	 		
     	 	}else if (com.vellanex.learnkannada.Global.filecategory.equalsIgnoreCase("writer")){
     	 		skuString=getString(R.string.sku2);
     	 		com.vellanex.learnkannada.Global.inapp1=false;
     	 		com.vellanex.learnkannada.Global.inapp2=true;
     	 		
     	 	}else if(com.vellanex.learnkannada.Global.filecategory.equalsIgnoreCase("vocab")){
     	 		
     	 		skuString=getString(R.string.sku4);
     	 		com.vellanex.learnkannada.Global.inapp1=false;
     	 		com.vellanex.learnkannada.Global.inapp4=true;
     	 		
     	 	}
        }	
           
        // OK sends the current skuString straight to makePurchase, without the confirmation
        // dialog.
        okbtn.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
            	 Log.e("call dailgo","call dailog");
                  makePurchase();
               
            }
        }); 
 
       // Cancel gives feedback and closes the screen, with no purchase request.
       canclebtn.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                Toast.makeText(mContext,"Purchase cancel",Toast.LENGTH_LONG).show();
                finish();
            }
        }); 
     }

     @Override
     protected Dialog onCreateDialog(int id) {
        switch (id) {
           case DIALOG_ALERT:
                     	
              final AlertDialog.Builder builder = new AlertDialog.Builder(this);
              builder.setMessage(R.string.PURCHASE_MESSAGE);
              builder.setCancelable(true);
              builder.setPositiveButton("Yes", new OkOnClickListener());
              builder.setNegativeButton("No", new CancelOnClickListener());
              final AlertDialog alert = builder.create();
              
              alert.show();
              
              break; 
        }
        return super.onCreateDialog(id);
     }
            
          
     
     @Override
     public void onStart() {
        super.onStart();
        // A new observer tied to this activity is registered on every onStart, so responses from
        // PurchasingManager are routed to it.
        InAppObserver observer = new InAppObserver(this);
        PurchasingManager.registerObserver(observer);
     }
     

     public void makePurchase() {
        // The request is asynchronous with the Amazon purchasing API: the result comes back
        // through the registered observer, not as a return value here.
        PurchasingManager.initiatePurchaseRequest(skuString);
     }
     
     @Override
      protected void onResume() {
         super.onResume();
         // Asks for the user id on every resume; the answer is delivered to the observer
         // registered in onStart, which runs before onResume.
         PurchasingManager.initiateGetUserIdRequest();
      }
     @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	 	super.onConfigurationChanged(newConfig);
	 	
	 }
     
      private final class OkOnClickListener implements
         DialogInterface.OnClickListener {
         /**
          * Starts the purchase for the current skuString and then dismisses the dialog.
          */
         public void onClick(final DialogInterface dialog, final int which) {
            final InAppActivity quiz = InAppActivity.this;
 
            quiz.makePurchase();
            dialog.dismiss();
         }
      }
      
      private final class CancelOnClickListener implements
         DialogInterface.OnClickListener {
         /**
          * Finishing the activity ends the flow with no purchase request; the dialog goes away
          * with the activity.
          */
         public void onClick(final DialogInterface dialog, final int which) {
            final InAppActivity quiz = InAppActivity.this;
            quiz.finish();
         }
      }

   
}
